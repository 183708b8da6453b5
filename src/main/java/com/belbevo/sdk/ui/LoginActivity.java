/*
 * Login activity that builds a LoginManager with the static login and switch-account listeners and
 * shows its root view through the base view stack. Back presses step back through the pushed
 * views. At the last view the activity finishes and either cancels the account switch or reports a
 * login error with code 0. The static certification dialog is dismissed on destroy.
 */
package com.belbevo.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.drarotia.sdk.dialog.RealNameDialog;
import com.belbevo.sdk.charge.LoginManager;
import com.belbevo.sdk.domain.LoginErrorMsg;
import com.belbevo.sdk.domain.LoginResultCallback;
import com.belbevo.sdk.domain.OnLoginListener;

public class LoginActivity extends BaseActivity {
	public static OnLoginListener loginListener;
	public static LoginResultCallback switchAccountListener;
	private boolean isSwitchAccount;
	public static RealNameDialog cerDialog;// 实名制登陆dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		isSwitchAccount = getIntent().getBooleanExtra("isSwitchAccount", false);
		LoginManager manager = new LoginManager(this, loginListener,switchAccountListener);
		// clickListener is a field initializer, so it is already set when onCreate runs.
		manager.setClickListener(clickListener);
		pushView2Stack(manager.getRootView());
	}

	@Override
	public void onBackPressed() {
		
		if (!isTop()) {
			popViewFromStack();
		} else {
			LoginErrorMsg errorMsg=null;
			// At the top, this pop finishes the activity; a switch launched with isSwitchAccount
			// and a non-null listener is cancelled instead of being reported as an error.
			popViewFromStack();
			if(isSwitchAccount&&switchAccountListener!=null){
				switchAccountListener.cancel();
				return;
			}
			errorMsg = new LoginErrorMsg(0, "取消登录");
			loginListener.loginError(errorMsg);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		if(cerDialog!=null){
			cerDialog.dismiss();
			cerDialog=null;
			}
	}

	View.OnClickListener clickListener = new LoginClickListener(this);



}
