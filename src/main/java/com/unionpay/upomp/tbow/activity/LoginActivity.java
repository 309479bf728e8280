/*
 * Login screen. It collects a user name, a password typed on the virtual keypad and a verify code,
 * then reacts to the finished login request. onResume copies the keypad's shared PIN buffer into
 * passwordChars and shows one asterisk per character. When the request completes, dismissIfDone
 * either opens the bank-card list or the user-info screen, depending on goToMainFlag, and
 * finishes. Otherwise it shows the error and fetches a new verify code. Its static flags are
 * shared with the register, get-password and tab listener code.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.unionpay.upomp.tbow.network.request.QuickPayRequest;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class LoginActivity extends BaseTabActivity {
	/**
	 * Set by BankCardTabListener when another tab sends the user here to log in first. It is
	 * cleared after the redirect in dismissIfDone.
	 */
	protected static boolean goToMainFlag = false;
	/**
	 * Read by RegisterActivity.close to decide whether closing registration returns to this
	 * screen.
	 */
	protected static boolean registerFromLogin;
	private Button registerButton, forgetPwButton, loginPwButton, loginButton;
	protected VerifyCodeView verifyHelper;
	AutoCompleteTextView loginNameInput;
	/**
	 * Copy of the keypad PIN made in onResume; it stays null until a password has been entered.
	 */
	char[] passwordChars = null;
	/**
	 * True once onCreate has run. The register and get-password screens clear it in onResume, and
	 * BankCardTabListener reads it to avoid starting a second login screen.
	 */
	protected static boolean loaded = false;
	/**
	 * Input field, image and progress-bar resource ids, in the order VerifyCodeView receives them.
	 */
	private int[] verifyCodeIds = {
			MyBaseActivity.getResourceId("id", "edittext_verify_num"),
			MyBaseActivity.getResourceId("id", "login_verify_num_img"),
			MyBaseActivity.getResourceId("id", "login_verify_num_progress") };
	public QuickPayRequest request;

	/***********************************************************************
	 * 重写基类方法
	 ***********************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_login"));// 设置登录的布局
		registerButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "button_register"));// 获得注册账号按钮
		forgetPwButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "button_forgetpw"));// 获得忘记密码
		loginButton = (Button) findViewById(MyBaseActivity.getResourceId("id",
				"button_login"));// 获得登陆按钮
		loginPwButton = (Button) findViewById(MyBaseActivity.getResourceId("id",
				"button__loginpw"));// 获得登录密码按钮
		verifyHelper = new VerifyCodeView(this, verifyCodeIds);//设置验证码控件
		registerButton.setOnClickListener(new OpenRegisterFromLoginListener(
				this));//注册账号按钮
		loginPwButton
				.setOnClickListener(new LoginPasswordKeyListener(this));//登录密码按钮
		loginButton.setOnClickListener(new QueryRequestListener(this));//登陆按钮
		forgetPwButton.setOnClickListener(new ForgotPasswordListener(this));//忘记密码按钮
		// A successful registration sets RegisterActivity.registered before starting this screen;
		// clearing it here makes the result dialog show once.
		if (RegisterActivity.registered) {
			LoginActivity.showResultDialog(this, (byte) 1, (byte) 15);
			RegisterActivity.registered = false;
		}

		// The base class's quickIds are offered as suggestions in the login name field.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, quickIds);

		loginNameInput = (AutoCompleteTextView) findViewById(MyBaseActivity
				.getResourceId("id", "edittext_loginname"));

		loginNameInput.setAdapter(adapter);

		loaded = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		selectTab(1);
		titleView.setText(getLabel(9));
		// The verify code is refreshed on every resume except the one that brings back a newly
		// entered keypad PIN.
		if (!VirtualKeyboardActivity.isFirstInput) {
			verifyHelper.refresh();
		}
		if (VirtualKeyboardActivity.isFirstInput) {
			passwordChars = new char[VirtualKeyboardActivity.pinLength];
			String passwordMask = "";
			// Cleared at once, so later resumes do not copy the buffer again.
			VirtualKeyboardActivity.isFirstInput = false;
			for (int i = 0; i < passwordChars.length; i++) {
				passwordChars[i] = VirtualKeyboardActivity.pinChars[i];
				passwordMask += "*";
			}
			loginPwButton.setText(passwordMask);
		}
		// clear sensitive chars after use
		for (int i = 0; i < VirtualKeyboardActivity.pinChars.length; i++) {
			VirtualKeyboardActivity.pinChars[i] = '9';
		}
		VirtualKeyboardActivity.pinLength = 0;
	}

	@Override
	protected void checkNetError() {
		if (!handleRequestErrors() && verifyHelper.isLoading()) {
			verifyHelper.reload();
		}
	}

	@Override
	protected void onNetProgress() {
		if (verifyHelper.isLoading()) {
			verifyHelper.reload();
		}
	}

	@Override
	protected void onNetCleanup() {
		if (verifyHelper.isLoading()) {
			verifyHelper.reload();
		}
	}

	@Override
	public void setupViews() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public void bindListeners() {
	}

	@Override
	protected void dismissIfDone() {
		// A network-level error is handled by the base class, and the login request is left for a
		// later pass.
		if (handleNetErrors()) {
			return;
		}
		if (request != null) {// 如果登陆请求不为空
			if (request.isSuccess()) {// 如果请求是成功的

				if (goToMainFlag) {// 是否需要进入主页面
					startActivity(new Intent(this, BankCardListActivity.class));// 跳转到主页面
				} else {
					startActivity(new Intent(this, UserInfoActivity.class));// 跳转到设置部分
				}
				goToMainFlag = false;//跳转之后把标志修改
				setInteractive(true);
				finish();
				request = null;
				resetNetState();
			} else {// 不成功的情况
				// A request cancelled from the dialog shows no error text.
				if (!request.cancelled) {
					postText(request.getErrorMessage());//显示错误信息
				}
				request = null;
				resetNetState();
				// A failed attempt fetches a new verify code.
				verifyHelper.refresh();//刷新验证码

			}
		}
	}

	@Override
	public void close() {
		// Closing this screen always goes through the exit dialog.
		showExitDialog();
	}

}
