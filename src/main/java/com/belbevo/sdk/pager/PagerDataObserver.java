/*
 * Public interface that declares no methods.
 */
package com.belbevo.sdk.pager;

public interface PagerDataObserver {
}
