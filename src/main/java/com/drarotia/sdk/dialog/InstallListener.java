/*
 * Callback that DownloadProgressDialog fires when its install button is clicked.
 */
package com.drarotia.sdk.dialog;

public interface InstallListener {
    void onInstall();
}
