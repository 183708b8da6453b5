/*
 * Collects a real name and an ID number in two steps, inside a dialog that back and touch-outside
 * cannot cancel. The first confirm click hides the scroll view, shows the input layout and
 * relabels the button. Later clicks check both fields and the name's characters, then hand the
 * values to RealNameListener. The close button is shown only when the dialog was built as
 * closable. Its click reaches the CancelListener, if one is set, and that path also dismisses the
 * dialog.
 */
package com.drarotia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.belbevo.sdk.util.MResource;

public final class RealNameDialog extends Dialog implements View.OnClickListener {
    private Button closeButton;
    private boolean closable;
    private Button confirmButton;
    private Context context;
    private EditText idInput;
    private RealNameListener listener;
    private CancelListener cancelListener;
    private EditText nameInput;
    /**
     * Starts at 1, the intro view; the first confirm click moves it to 2, where it stays.
     */
    private int step = 1;
    private ScrollView verifyScroll;
    private LinearLayout verifyLayout;

    public RealNameDialog(Context context, boolean closable, RealNameListener listener) {
        super(context, MResource.getIdByName(context, "style", "MyDialog"));
        this.context = context;
        this.listener = listener;
        this.closable = closable;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this.context, "layout", "dysdk_sdk_certificate_dialog"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    
		verifyScroll = (ScrollView) findViewById(MResource.getIdByName(context, "id", "sv_verify"));
        verifyLayout = (LinearLayout) findViewById(MResource.getIdByName(this.context, "id", "ll_verify"));
        nameInput = (EditText) findViewById(MResource.getIdByName(this.context, "id", "et_real_name"));
        idInput = (EditText) findViewById(MResource.getIdByName(this.context, "id", "et_id_no"));
        confirmButton = (Button) findViewById(MResource.getIdByName(this.context, "id", "btn_confirm"));
        closeButton = (Button) findViewById(MResource.getIdByName(this.context, "id", "btn_close"));
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        if (this.closable) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }
    
    public final void onClick(View v) {
        // Any click that is not on the confirm button is treated as the close button, since those
        // are the only two views given this listener.
        if (v.getId() == this.confirmButton.getId()) {
            // Past step 1, nothing happens without a RealNameListener, and a successful onSubmit
            // does not dismiss the dialog here.
            if (this.step != 1) {
                if (this.listener != null) {
                    String realName = this.nameInput.getText().toString();
                    String idNo = this.idInput.getText().toString();
                    if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNo)) {
                        // Accepts only 2 to 8 characters from the range 一 to 龥. A three-character
                        // Chinese name passes, while a one-character, Latin or nine-character name
                        // gets the toast. The ID number is only checked for being non-empty.
                        if (realName.matches("[一-龥]{2,8}")) {
                            this.listener.onSubmit(realName, idNo);
                        } else {
                            Toast.makeText(this.context, "请输入2位以上中文", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this.context, "请填写完整信息", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                this.step = 2;
                this.verifyScroll.setVisibility(View.GONE);
                this.verifyLayout.setVisibility(View.VISIBLE);
                this.confirmButton.setText("确\t\t\t定");
            }
        } else if (this.cancelListener != null) {
        	this.cancelListener.onCancel();
            dismiss();
        }
    }
    
    public final void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }
}
