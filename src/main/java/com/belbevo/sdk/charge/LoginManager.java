package com.belbevo.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.domain.LoginResultCallback;
import com.belbevo.sdk.domain.LogincallBack;
import com.belbevo.sdk.domain.OnLoginListener;
import com.belbevo.sdk.domain.SdkParams;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;

import java.util.List;

/**
 * Login page of LoginActivity: account login, saved accounts with quick login, guest login and the
 * links to registration and the user agreement. Activity and callbacks are static so the tasks in
 * this package can reach them; each new instance overwrites them.
 */
public final class LoginManager extends BaseDialog {
	static Activity activity;
	static OnLoginListener loginListener;
	static LoginResultCallback switchCallback;
	SdkParams params;
	SdkParams selectedAccount;
	boolean switchMode;
	boolean skipRealName;
	boolean autoLoginEnabled;
	View contentView;
	EditText usernameInput;
	EditText passwordInput;
	TextView usernameLabel;
	List accountList;
	AccountListAdapter accountAdapter;
	PopupWindow accountPopup;
	private ImageView dropDownButton;
	private Button loginButton;
	private Button guestButton;
	private Button phoneRegisterButton;
	private TextView registerView;
	private TextView agreementView;

	public LoginManager(Activity activity, OnLoginListener listener, LoginResultCallback callback) {
		LoginManager.activity = activity;
		loginListener = listener;
		switchCallback = callback;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		switchMode = activity.getIntent().getBooleanExtra("isSwitchAccount", false);
		// Switching accounts must not log the last account in again by itself.
		autoLoginEnabled = !switchMode && activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isquick_login_config", true);
		rootView = inflater.inflate(MResource.getIdByName(activity, "layout", "dysdk_ttw_login"), null);

		// Device part of the request, as RegisterView builds it; doLogin adds name and password.
		params = new SdkParams();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			params.imei = tm.getDeviceId();
			params.deviceInfo = new StringBuilder(String.valueOf(tm.getLine1Number())).append("||android").append(Build.VERSION.RELEASE).toString();
		} catch (SecurityException e) {
			// without the phone-state permission, or on Android 10 and later, neither can be read
			e.printStackTrace();
		}
		params.channelId = YTAppService.channelId;

		contentView = rootView.findViewById(MResource.getIdByName(activity, "id", "ll_login_form"));
		usernameInput = (EditText) rootView.findViewById(MResource.getIdByName(activity, "id", "et_username"));
		passwordInput = (EditText) rootView.findViewById(MResource.getIdByName(activity, "id", "et_pwd"));
		usernameLabel = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_saved_username"));
		dropDownButton = (ImageView) rootView.findViewById(MResource.getIdByName(activity, "id", "iv_account_list"));
		loginButton = (Button) rootView.findViewById(MResource.getIdByName(activity, "id", "btn_login"));
		guestButton = (Button) rootView.findViewById(MResource.getIdByName(activity, "id", "btn_guest"));
		phoneRegisterButton = (Button) rootView.findViewById(MResource.getIdByName(activity, "id", "btn_phoneRegister"));
		registerView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_register"));
		agreementView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_user_aggrement"));
		usernameLabel.setOnClickListener(this);
		dropDownButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		guestButton.setOnClickListener(this);

		new SavedLoginLoadTask(this).execute();
	}

	/**
	 * Registration and agreement links go to the activity, which pushes their pages.
	 */
	public final void setClickListener(OnClickListener listener) {
		phoneRegisterButton.setOnClickListener(listener);
		registerView.setOnClickListener(listener);
		agreementView.setOnClickListener(listener);
	}

	public final View getRootView() {
		return rootView;
	}

	@Override
	public final void onClick(View v) {
		if (v == loginButton) {
			doLogin(usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), false);
		} else if (v == guestButton) {
			new GuestLoginTask(this).execute();
		} else if (v == dropDownButton) {
			// The saved accounts are read again on every open.
			accountList = UserLoginDao.getInstance(activity).queryAll();
			accountAdapter = new AccountListAdapter(this);
			ListView listView = new ListView(activity);
			listView.setAdapter(accountAdapter);
			listView.setOnItemClickListener(new AccountSelectListener(this));
			accountPopup = new PopupWindow(listView, usernameInput.getWidth(), LayoutParams.WRAP_CONTENT, true);
			accountPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			accountPopup.showAsDropDown(usernameInput);
		} else if (v == usernameLabel) {
			// Tapping the account shown during quick login stops it; DelayTask then does nothing.
			clearForm();
		}
	}

	/**
	 * Shows the login form again (no quick login in progress).
	 */
	void clearForm() {
		contentView.setVisibility(View.VISIBLE);
		usernameLabel.setVisibility(View.GONE);
	}

	/**
	 * Hides the form and shows only the saved account while quick login runs.
	 */
	void showSavedLogin() {
		contentView.setVisibility(View.GONE);
		usernameLabel.setVisibility(View.VISIBLE);
	}

	void doLogin(String name, String password, boolean autoLogin) {
		params.username = name;
		params.password = password;
		if (!activity.isFinishing()) {
			LoadingDialog.showLoading(activity, "正在登录...");
		}
		new LoginTask(this, autoLogin).execute();
	}

	/**
	 * Quick login: the saved account filled in by SavedLoginLoadTask logs in after DelayTask's wait.
	 */
	static void autoFillLogin(LoginManager manager) {
		manager.params.username = manager.usernameInput.getText().toString();
		manager.params.password = manager.passwordInput.getText().toString();
		new DelayTask(manager, true).execute();
	}

	/**
	 * Switch-login body: the same flat payload as the switch-account registration.
	 */
	static String buildSwitchParams(SdkParams sdkParams) {
		return RegisterView.buildRequestJson(sdkParams);
	}

	static String buildGuestParams() {
		return SdkParams.toBaseJson().toString();
	}

	/**
	 * A new guest account exists on this device, so it is no longer a first install.
	 */
	static void afterGuestLogin(LoginManager manager) {
		activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isfirst_install_config", false).commit();
	}

	/**
	 * Hides the login page while the real-name dialog is up.
	 */
	static void prepareLoginUi(LoginManager manager) {
		manager.rootView.setVisibility(View.GONE);
	}

	static void notifyLoginSuccess(LoginManager manager, LogincallBack loginInfo) {
		if (manager.switchMode) {
			switchCallback.loginSuccess(loginInfo);
		} else {
			loginListener.loginSuccess(loginInfo);
		}
		// Reads the gift flag of the account that just logged in.
		new AccountInfoTask(manager).execute();
		activity.finish();
	}
}
