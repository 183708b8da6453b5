/*
 * Builds and drives the registration dialog in two modes. In account mode the user types an
 * account name, or fetches a generated one, into the code field. In phone mode the user enters a
 * mobile number, an SMS code and a password. Clicks are validated here and then handed to
 * background tasks: RandomNameTask fills in a name, SendCodeTask requests an SMS code and starts
 * the countdown, and RegisterTask submits loginRequest. The activity and both login listeners are
 * static, so tasks and real-name listeners reach them without a view reference. Each new
 * RegisterView replaces them for all of those users.
 */
package com.belbevo.sdk.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.LoginResultCallback;
import com.belbevo.sdk.domain.OnLoginListener;
import com.belbevo.sdk.domain.SdkParams;
import com.belbevo.sdk.ui.UiCallback;
import com.belbevo.sdk.util.AppUtils;
import com.belbevo.sdk.util.LoadingDialog;
import com.belbevo.sdk.util.MResource;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * rootView and inflater are inherited from BaseDialog, and this class fills them in its
 * constructor.
 */
public final class RegisterView extends BaseDialog {
	/**
	 * Static and shared by every task in this package; each constructor call overwrites it.
	 */
	public static Activity activity;
	private Button backButton;
	private Button loginButton;
	private EditText passwordInput;
	EditText codeInput;
	EditText usernameInput;
	private TextView titleView;
	private TextView agreementView;
	private ImageView iconView;
	/**
	 * Set by SendCodeTask after a code is sent, and cancelled by CountdownTick when the count
	 * reaches zero.
	 */
	TimerTask countdownTask;
	/**
	 * registered, registeredUsername and registeredPassword are set by RegisterTask on success and
	 * are never reset in this class.
	 */
	public static boolean registered = false;
	/**
	 * RegisterTask reads this to choose between the switch-account endpoint and the normal
	 * registration endpoint.
	 */
	boolean switchAccount;
	public static String registeredUsername, registeredPassword;
	
	/**
	 * Created on the constructing thread; CountdownTask posts ticks through it, so they run on
	 * that thread's looper.
	 */
	Handler handler;
	SharedPreferences prefs;
	String username = "";
	
	Button sendCodeButton;
	/**
	 * Seconds left on the send-code button; CountdownTick counts it down and resets it to 60.
	 */
	int countdown = 60;
	
	/**
	 * True for account-name registration and false for phone registration. It decides which rows
	 * are shown and which validation onClick applies.
	 */
	boolean accountMode;
	static OnLoginListener loginListener;
	static LoginResultCallback accountSwitchCallback;
	/**
	 * Built by initRequest and completed in onClick; RegisterTask sends it, and on success
	 * YTAppService.userInfo points to this same object.
	 */
	SdkParams loginRequest;
	/**
	 * Must be called on a thread with a Looper, because it creates the Handler. The intent's
	 * isSwitchAccount extra selects the switch-account flow for RegisterTask.
	 */
	@SuppressLint("NewApi")
	public RegisterView(Activity activity, OnLoginListener listener, LoginResultCallback switchCallback, boolean accountMode) {
		this.accountMode = accountMode;
		RegisterView.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		Intent intent = activity.getIntent();
		switchAccount = intent.getBooleanExtra("isSwitchAccount",
				false);
		loginListener = listener;
		RegisterView.accountSwitchCallback = switchCallback;
		rootView = inflater.inflate(
				MResource.getIdByName(activity, "layout", "dysdk_ttw_register"), null);
		
		
		// initRequest reads the static activity assigned just above to get the TelephonyManager,
		// so this call must come after that assignment.
		initRequest();
		usernameInput = (EditText) rootView.findViewById(MResource.getIdByName(activity, "id", "et_username"));
		passwordInput = (EditText) rootView.findViewById(MResource.getIdByName(activity,
				"id", "et_pwd"));
		codeInput = (EditText) rootView.findViewById(MResource.getIdByName(activity,
				"id", "et_code"));
		backButton = (Button) rootView.findViewById(MResource.getIdByName(activity,
				"id", "btn_back"));
		agreementView = (TextView) rootView.findViewById(MResource.getIdByName(activity, "id", "tv_user_aggrement"));
		loginButton = (Button) rootView.findViewById(MResource.getIdByName(
				activity, "id", "btn_game_in"));
		iconView = (ImageView) rootView.findViewById(MResource
				.getIdByName(RegisterView.activity, "id",
						"iv_register"));

		titleView = (TextView) rootView.findViewById(MResource.getIdByName(
				activity, "id", "tv_copy"));
		sendCodeButton = (Button) rootView.findViewById(MResource.getIdByName(
				activity, "id", "btn_sendcode_register"));
		
		ImageView ivCodeOrUsername = (ImageView) rootView.findViewById(MResource.getIdByName(activity, "id", "iv_icon_codeorname_register"));
		// Account mode reuses the code row as the account field: its icon, hint and send-button
		// label change, and the separate username row is hidden.
		if(this.accountMode) {
			ivCodeOrUsername.setImageResource(MResource.getIdByName(activity, "drawable", "dysdk_icon_user"));
			titleView.setText("用户注册");
			// setBackground exists only from API 16; older devices fall back to the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16) {
				usernameInput.setBackground(null);
			} else {
				usernameInput.setBackgroundDrawable(null);
			}
			titleView.setText("用户注册");
			iconView.setImageResource(MResource.getIdByName(activity, "drawable", "dysdk_ico_user_register"));
			sendCodeButton.setText("一键用户名");
			codeInput.setHint("请输入账号");
			rootView.findViewById(MResource.getIdByName(activity, "id", "rl_username")).setVisibility(View.GONE);
			
		}
		
		// The view itself handles clicks on these three widgets. A later setBackListener call
		// replaces the agreement link's handler.
		sendCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);

		usernameInput.setText("");
		// These are the "config" preferences that RegisterTask updates after a successful
		// registration.
		prefs = RegisterView.activity.getSharedPreferences("config",
				Context.MODE_PRIVATE);

		handler = new Handler();
	}
	
	/**
	 * Fills the device part of the request; account, password and code are added on submit.
	 * deviceInfo reads like "<line number>||android<release>", and an absent number becomes the
	 * text "null".
	 */
	private void initRequest() {
		loginRequest = new SdkParams();
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			loginRequest.imei = tm.getDeviceId();
			loginRequest.deviceInfo = new StringBuilder(String.valueOf(tm.getLine1Number()))
					.append("||android").append(android.os.Build.VERSION.RELEASE)
					.toString();
		} catch (SecurityException e) {
			// without the phone-state permission, or on Android 10 and later, neither can be read
			e.printStackTrace();
		}
		loginRequest.channelId = YTAppService.channelId;
	}

	/**
	 * Routes the back button and the agreement link to the caller's listener, replacing onClick
	 * for the link.
	 */
	public final void setBackListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
		agreementView.setOnClickListener(listener);
	}

	
	
	
	@Override
	public final void onClick(View v) {
		
		// Register button: checks the inputs for the current mode, fills loginRequest, shows the
		// loading dialog and starts RegisterTask. Any failed check shows a toast and returns
		// without a request.
		if (v.getId() == MResource.getIdByName(activity, "id", "btn_game_in")) {
			if(accountMode) {
				String account = codeInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();

				if (TextUtils.isEmpty(account)) {
					Toast.makeText(RegisterView.activity, "请输入账号", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(RegisterView.activity, "请输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Lengths 5 and 17 both fail the 6-to-16 test. Text for which
				// AppUtils.matchesRegex reports a CJK ideograph match is also refused.
				if (account.length() < 6 || account.length() > 16 || AppUtils.matchesRegex("[\u4e00-\u9fa5]", account)) {
					Toast.makeText(RegisterView.activity, "账号只能由6到16位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (password.length() < 6 || password.length() > 16 || AppUtils.matchesRegex("[\u4e00-\u9fa5]", password)) {
					Toast.makeText(RegisterView.activity, "密码只能由6到16位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}

				if (loginRequest == null) {
					initRequest();
				}
				// In account mode the code input carries the account name.
				loginRequest.username = account;
				loginRequest.password = password;
				// No loading dialog is shown once the activity is finishing. RegisterTask's
				// onPostExecute dismisses the dialog either way.
				if(!activity.isFinishing()) {
					LoadingDialog.showLoading(activity, "正在注册帐号...");
				}
				new RegisterTask(this).execute();
				
				return;
			}
			
			// In phone mode the username field holds the mobile number and the code field holds
			// the SMS code.
			String phoneNumber = usernameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String verifyCode = codeInput.getText().toString().trim();

			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(RegisterView.activity, "请输入账号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(verifyCode)) {
				Toast.makeText(RegisterView.activity, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(RegisterView.activity, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The number must be 11 digits, starting with 1, with a second digit of 3, 4, 5, 7 or
			// 8. For example, 13812345678 passes and 12812345678 fails.
			if (!AppUtils.matchesRegex("^1[34578]{1}[0-9]{9}$", phoneNumber)) {
				Toast.makeText(RegisterView.activity, "请填写有效的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (password.length() < 6
					|| password.length() > 16
					|| AppUtils.matchesRegex("[\u4e00-\u9fa5]",
							password)) {
				Toast.makeText(RegisterView.activity,
						"密码只能由6到16位16位英文或数字组成", Toast.LENGTH_SHORT).show();
				return;
			}

			if (loginRequest == null) {
				initRequest();
			}
			loginRequest.username = phoneNumber;
			loginRequest.password = password;
			// The SMS code travels in extra, and token is set to "mobile". In the switch flow,
			// buildRequestJson sends these as k and j.
			loginRequest.extra = verifyCode;
			loginRequest.token = "mobile";
			if(!activity.isFinishing()) {
				LoadingDialog.showLoading(activity, "正在注册帐号...");
			}
			new RegisterTask(this).execute();
			
			
		} else if (v.getId() == MResource.getIdByName(activity, "id", "btn_sendcode_register")) {
			
			// In account mode this button fetches a generated name instead of sending an SMS.
			if(accountMode) {
				UiCallback listener = new SendCodeListener(this);

				if (loginRequest == null) {
					initRequest();
				}

				new RandomNameTask(this, listener).execute();
				return;
			}
			// Only a valid number starts SendCodeTask, which on success disables this button and
			// starts the 60-second countdown.
			if(!AppUtils.matchesRegex("^1[34578]{1}[0-9]{9}$", usernameInput.getText().toString())) {
				Toast.makeText(RegisterView.activity, "请填写有效的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			new SendCodeTask(this).execute(usernameInput.getText().toString().trim());
			
		} 

	}

	@Override
	public final View getView() {
		return rootView;
	}
	
	/**
	 * Flat payload for switch-account registration: shared fields from YTAppService, then the
	 * request fields. sdkParams.username must be non-null because it is lower-cased.
	 */
	public static String buildRequestJson(SdkParams sdkParams) {
		JSONObject json = new JSONObject();
		try {
			// YTAppService.userInfo must be non-null here. Otherwise a NullPointerException is
			// thrown, and the JSONException handler below does not catch it.
			json.put("a", YTAppService.userInfo.username);
			json.put("b", YTAppService.userInfo.platform);
			json.put("c", YTAppService.gameId);
			json.put("d", YTAppService.userInfo.imei);
			json.put("e", YTAppService.userInfo.channelId);
			json.put("f", YTAppService.appId);
			json.put("g", sdkParams.username.toLowerCase());
			json.put("h", sdkParams.password);
			json.put("i", sdkParams.deviceInfo);
			json.put("j", sdkParams.token);
			json.put("k", sdkParams.extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
