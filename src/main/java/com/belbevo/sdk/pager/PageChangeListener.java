/*
 * Package-private interface that declares no methods.
 */
package com.belbevo.sdk.pager;

interface PageChangeListener{
}
