/*
 * Shows download progress in a dialog that neither back nor touch-outside can cancel, then
 * switches to an install prompt. The views are looked up in onCreate, so setProgress and
 * showDownloadComplete must only be called after the dialog has been shown. The caller feeds
 * percentages and calls showDownloadComplete once the download is done. From then on, the install
 * button forwards its clicks to the InstallListener.
 */
package com.drarotia.sdk.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbevo.sdk.util.MResource;

public final class DownloadProgressDialog extends ProgressDialog implements View.OnClickListener {
    private Context context;
    private InstallListener installListener;
    private Button installButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView tipText;

    public DownloadProgressDialog(Context context) {
        // Resource ids are resolved by name at runtime, so the theme and layout must exist under
        // these names in the host app's resources.
        super(context, MResource.getIdByName(context, "style", "MyDialog"));
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this.context, "layout", "dysdk_sdk_progress_dialog"));
        this.progressBar = (ProgressBar) findViewById(MResource.getIdByName(this.context, "id", "progress_bar"));
        this.progressText = (TextView) findViewById(MResource.getIdByName(this.context, "id", "tv_progress"));
        this.tipText = (TextView) findViewById(MResource.getIdByName(this.context, "id", "tv_update_tip"));
        this.installButton = (Button) findViewById(MResource.getIdByName(this.context, "id", "btn_install"));
        this.installButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    
    /**
     * Overrides ProgressDialog.setProgress to drive the layout's own bar and label; for 42 the
     * label reads 42%.
     */
    public final void setProgress(int progress) {
        this.progressBar.setProgress(progress);
        this.progressText.setText(progress + "%");
    }
    
    public final void showDownloadComplete() {
        this.progressText.setVisibility(View.GONE);
        this.tipText.setText("下载完成");
        this.installButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * A null listener is ignored, so any earlier listener stays in place.
     */
    public final void setInstallListener(InstallListener listener) {
        if (listener != null) {
            this.installListener = listener;
        }
    }

    public final void onClick(View v) {
        if (this.installListener != null) {
            this.installListener.onInstall();
        }
    }
}
