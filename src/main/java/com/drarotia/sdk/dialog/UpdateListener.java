/*
 * Callback that UpdateDialog calls from its confirm button before dismissing.
 */
package com.drarotia.sdk.dialog;

public interface UpdateListener {
    void onUpdate();
}
