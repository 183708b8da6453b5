/*
 * Asks the user to update, in a dialog that back and touch-outside cannot cancel. Confirm calls
 * the UpdateListener, if there is one, and both confirm and the close image then dismiss the
 * dialog.
 */
package com.drarotia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belbevo.sdk.util.MResource;

public final class UpdateDialog extends Dialog implements View.OnClickListener {
    private Button confirmButton;
    private Context context;
    private ImageView closeImage;
    /**
     * Stays null when the constructor gets null, in which case confirm only dismisses.
     */
    private UpdateListener updateListener;
    
    public UpdateDialog(Context context, UpdateListener listener) {
        // The theme and layout are resolved by name, so they must exist under these names in the
        // app's resources.
        super(context, MResource.getIdByName(context, "style", "MyDialog"));
        this.context = context;
        if (listener != null) {
            this.updateListener = listener;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this.context, "layout", "dysdk_sdk_update_dialog"));
        this.confirmButton = (Button) findViewById(MResource.getIdByName(this.context, "id", "btn_confirm"));
        this.confirmButton.setOnClickListener(this);
        this.closeImage = (ImageView) findViewById(MResource.getIdByName(this.context, "id", "iv_close"));
        this.closeImage.setOnClickListener(this);
        // Back and touch-outside cannot close the dialog, so the two click handlers are the way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Both views dismiss the dialog. Only confirm calls the listener (when there is one), and it
     * does so before dismissing.
     */
    public final void onClick(View v) {
        if (v.getId() == this.confirmButton.getId() && this.updateListener != null) {
        	this.updateListener.onUpdate();
        }
        dismiss();
    }
}
