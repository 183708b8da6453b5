/*
 * Marker interface declaring no methods, so implementing it requires nothing.
 */
package com.belbevo.sdk.ui;

public interface UiCallback {
}
