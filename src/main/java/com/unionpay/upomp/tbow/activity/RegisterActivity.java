/*
 * Registration screen. It gathers user name, keypad-entered password and confirmation, phone, SMS
 * code, email, welcome text, security question and answer, verify code and agreement.
 * validateInput checks the form, and sendQueryRequest sends a user query for the typed name. When
 * that query returns result code "0", dismissIfDone fills userData from the form and sends the
 * register request. A successful registration sets the static registered flag and opens the login
 * screen. onResume fills passwordChars or confirmPasswordChars from the keypad buffer, depending
 * on passwordStep, and starts the base timer with messageHandler.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.unionpay.upomp.tbow.network.request.RegisterRequest;
import com.unionpay.upomp.tbow.network.request.UserQueryRequest;
import com.unionpay.upomp.tbow.utils.ConfigHolder;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.PayCallback;

import java.util.ArrayList;

public class RegisterActivity extends BaseTabActivity {
	private Button registerButton, loginButton, passwordButton,
			confirmPasswordButton;
	Button selectQuestionButton;
	EditText usernameInput, phoneInput, smsVerifyInput, emailInput,
			welcomeTextInput, customQuestionInput;
	private EditText questionAnswerInput;
	Button getSmsCodeButton;
	private CheckBox agreementCheckBox;
	private ImageButton agreementButton;// 用户协议按钮
	RelativeLayout securityQuestionLayout;
	UserQueryRequest queryRequest;
	private RegisterRequest registerRequest;
	public static boolean registered;// 标志 是否注册过

	protected VerifyCodeView verifyHelper;
	/**
	 * Copied into userData.question when the register request is built; it is empty until
	 * something assigns it.
	 */
	String selectedQuestion = "";
	/**
	 * Snapshot of ConfigHolder.questionList taken in onCreate, which always contains the
	 * custom-question entry.
	 */
	String[] securityQuestions;
	byte passwordStep = 0;
	char[] passwordChars = null, confirmPasswordChars = null;
	PayCallback userData;
	private int[] verifyCodeIds = {
			MyBaseActivity.getResourceId("id", "et_verify_num"),
			MyBaseActivity.getResourceId("id", "img_verify_num"),
			MyBaseActivity.getResourceId("id", "progressbar_verify_num") };

	/**
	 * When true, the next onResume skips the verify code refresh; onResume then sets it back to
	 * false.
	 */
	boolean skipResume = false;
	public Handler messageHandler;

	/***********************************************************************
	 * 重写基类方法
	 ***********************************************************************/
	public RegisterActivity() {
		new ArrayList<String>();
		// The handler exists from construction, before onResume hands it to startTimer.
		messageHandler = new RegisterCountdownHandler(this);
	}

	// 下次onResume时不刷新验证码
	static void skipNextRefresh(RegisterActivity activity, boolean skip) {
		activity.skipResume = true;
	}

	// 校验注册信息，出错时提示
	static boolean validateInput(RegisterActivity activity) {
		// Checks run in form order and stop at the first failing field, which posts its own
		// message. Phone, SMS code and email failures post no message from this method.
		if (activity.checkPasswordLength(activity.usernameInput.getText().toString())) {
			if (isMixedPassword(activity.userData.firstPassword)) {
				if (isMixedPassword(activity.userData.secondPassword)) {
					// The two keypad entries must match character for character; String.valueOf
					// turns each char array into its text.
					if (String.valueOf(activity.userData.firstPassword).equals(
							String.valueOf(activity.userData.secondPassword))) {
						if (activity.checkPhoneNumber(activity.phoneInput.getText().toString())
								&& activity.checkSixDigitCode(activity.smsVerifyInput.getText().toString())
								&& activity.isValidEmail(activity.emailInput.getText().toString())) {
							if (isValidName(activity.welcomeTextInput.getText().toString())) {
								// The picked question is checked through the button's label text.
								if (isValidName(activity.selectQuestionButton.getText().toString())) {
									// The custom question text is required only
									// while its layout is shown.
									if (activity.securityQuestionLayout.getVisibility() == View.VISIBLE) {
										if (isValidName(activity.customQuestionInput.getText().toString())) {
											// Only checkSmsAndAgreement can return true, so every
											// passing path also needs the answer, verify code and
											// agreement checks.
											if (activity.checkSmsAndAgreement()) {
												return true;
											}
										} else {
											activity.postDecodedMessage(ConstantStrings.messages[13]);
										}
									} else if (activity.checkSmsAndAgreement()) {
										return true;
									}
								} else {
									activity.postDecodedMessage(ConstantStrings.messages[49]);
								}
							} else {
								activity.postDecodedMessage(ConstantStrings.messages[12]);
							}
						}
					} else {
						activity.postDecodedMessage(ConstantStrings.messages[28]);
					}
				} else {
					activity.postDecodedMessage(ConstantStrings.messages[27]);
				}
			} else {
				activity.postDecodedMessage(ConstantStrings.messages[55]);
			}
		}
		return false;
	}

	// 发送用户名查询请求
	static void sendQueryRequest(RegisterActivity activity) {
		// The typed name is stored on userData first, because the query is built from userData.
		activity.userData.userName = activity.usernameInput.getText().toString();
		activity.queryRequest = new UserQueryRequest(activity.userData);
		// If startNetConnect returns false the reference is dropped, so dismissIfDone never handles a
		// request that was not sent.
		if (!activity.startNetConnect(activity.queryRequest)) {
			activity.queryRequest = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout",
				"upomp_tbow_user_register"));// 设置注册部分的页面

		registerButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "button_user_register"));// 注册按钮
		securityQuestionLayout = (RelativeLayout) findViewById(MyBaseActivity
				.getResourceId("id", "layout_userdefined_Security_text"));// 获取自定义密保问题的控件

		loginButton = (Button) findViewById(MyBaseActivity.getResourceId("id",
				"button_login"));// 登陆按钮

		usernameInput = (EditText) findViewById(MyBaseActivity.getResourceId(
				"id", "et_username"));// 获得输入用户名的框
		passwordButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "button_pw"));// 获得输入密码的框
		confirmPasswordButton = (Button) findViewById(MyBaseActivity
				.getResourceId("id", "button_pw_confirm"));// 第二个密码框

		phoneInput = (EditText) findViewById(MyBaseActivity.getResourceId("id",
				"et_phonenum"));// 得到手机号的输入框
		smsVerifyInput = (EditText) findViewById(MyBaseActivity.getResourceId(
				"id", "et_shortmessage_verify"));// 得到短信验证码
		getSmsCodeButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "button_get_shortmessage_verifynum"));// 获取短信验证码的按钮

		emailInput = (EditText) findViewById(MyBaseActivity.getResourceId("id",
				"et_mailadress"));// 获取到邮箱的框

		welcomeTextInput = (EditText) findViewById(MyBaseActivity.getResourceId(
				"id", "tv_welcome_text"));// 获取到欢迎词的框
		selectQuestionButton = (Button) findViewById(MyBaseActivity
				.getResourceId("id", "button_Security_text"));// 获得"选择密保问题"的按钮
		customQuestionInput = (EditText) findViewById(MyBaseActivity
				.getResourceId("id", "et_userdefined_Security_text"));// 获取到自定义问题输入的框
		questionAnswerInput = (EditText) findViewById(MyBaseActivity
				.getResourceId("id", "et_Security_text_answer"));// 获取到回答密保问题的框

		agreementButton = (ImageButton) findViewById(MyBaseActivity
				.getResourceId("id", "imgbutton_user_agreement"));// 用户协议按钮

		agreementCheckBox = (CheckBox) findViewById(MyBaseActivity
				.getResourceId("id", "checkbox_user_agreement"));// 用户协议勾选框

		verifyHelper = new VerifyCodeView(this, verifyCodeIds);// 获得验证码的对象

		// userData starts with both password slots null; onResume later fills firstPassword and
		// secondPassword from the keypad.
		userData = new PayCallback();
		userData.firstPassword = null;
		userData.password = null;

		// 用户协议按钮
		agreementButton.setOnClickListener(new OpenAgreementListener(this));
		// 立即登录按钮
		loginButton.setOnClickListener(new OpenLoginFromRegisterListener(this));
		// 注册按钮
		registerButton.setOnClickListener(new SubmitSettingsListener(this));

		// 这个是选择密保问题的控件
		selectQuestionButton
				.setOnClickListener(new QuestionDialogClickListener(this));

		// 第一个密码按钮
		passwordButton.setOnClickListener(new RegisterPasswordKeyListener(
				this));
		// 第二个密码按钮
		confirmPasswordButton
				.setOnClickListener(new RegisterConfirmKeyListener(this));

		getSmsCodeButton.setOnClickListener(new SendRequestOneListener(this));

		// 确保问题列表包含"自定义问题"
		if (!ConfigHolder.questionList.contains("自定义问题")) {
			// The list is static, so this check stops the entry from being added again on each
			// onCreate.
			ConfigHolder.questionList.add("自定义问题");
		}
		int size = ConfigHolder.questionList.size();
		// toArray with a pre-sized array fills and returns that same array, which is why the cast
		// holds.
		securityQuestions = (String[]) ConfigHolder.questionList.toArray(new String[size]);
		// Reset so that a leftover true from an earlier registration is not taken for a new one.
		registered = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		LoginActivity.loaded = false;
		selectTab(1);
		titleView.setText(getLabel(8));// 设置标题栏
		// The verify code refresh is skipped on a keypad return and once after skipNextRefresh;
		// the skip flag then resets.
		if (!VirtualKeyboardActivity.isFirstInput) {
			if (!skipResume) {
				verifyHelper.refresh();
			}
		}
		skipResume = false;

		if (VirtualKeyboardActivity.isFirstInput) {
			if (passwordStep == 0) {
				// The array is sized by pinLength, so for a 6-character PIN six chars are copied
				// and the button shows six asterisks.
				passwordChars = new char[VirtualKeyboardActivity.pinLength];
				VirtualKeyboardActivity.isFirstInput = false;
				String passwordMask = "";
				for (int i = 0; i < passwordChars.length; i++) {
					passwordChars[i] = VirtualKeyboardActivity.pinChars[i];
					passwordMask += "*";
				}
				// userData points at this same array, so changing one changes the other.
				userData.firstPassword = passwordChars;
				passwordButton.setText(passwordMask);
			} else if (passwordStep == 1) {
				confirmPasswordChars = new char[VirtualKeyboardActivity.pinLength];
				VirtualKeyboardActivity.isFirstInput = false;
				String passwordMask = "";
				for (int i = 0; i < confirmPasswordChars.length; i++) {
					confirmPasswordChars[i] = VirtualKeyboardActivity.pinChars[i];
					passwordMask += "*";
				}
				userData.secondPassword = confirmPasswordChars;
				confirmPasswordButton.setText(passwordMask);
			}
			// Cleared in every branch, so a later resume does not copy the buffer again.
			VirtualKeyboardActivity.isFirstInput = false;
		}

		// The timer is started on every resume, with messageHandler as its handler.
		startTimer(messageHandler);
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
		if (handleNetErrors()) {
			return;
		}
		// A verify code image still loading when a request finishes is reloaded.
		if (verifyHelper.isLoading()) {
			verifyHelper.reload();
		}

		if (registerRequest != null) {// 如果一个请求完毕
			if (registerRequest.isSuccess()) {// 如果请求成功
				// LoginActivity.onCreate reads this flag to show the registration result dialog.
				registered = true;
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				registerRequest = null;
				resetNetState();
			} else {
				if (!registerRequest.cancelled) {
					postText(registerRequest.getErrorMessage());
				}
				registerRequest = null;
				resetNetState();
				// A failed registration fetches a new verify code before the next try.
				verifyHelper.refresh();
			}
		}
		if (pendingRequest != null) {// 如果请求已完成

			if (pendingRequest.isSuccess()) {
				pendingRequest = null;
			} else {
				postText(pendingRequest.getErrorMessage());
				pendingRequest = null;
			}
		}
		// process user query step
		if (queryRequest != null) {
			if (queryRequest.isSuccess()) {
				// An empty resultCode leaves the form untouched and only drops the request.
				if (!queryRequest.resultCode.equals("")) {
					// Code "0" lets registration go ahead; any other code shows LoginActivity's
					// result dialog and resets the network state.
					if (queryRequest.resultCode.equals("0")) {
						userData.userName = usernameInput.getText().toString();
						// The first keypad entry becomes the password that is sent.
						userData.password = userData.firstPassword;
						userData.mobile = phoneInput.getText().toString();
						userData.email = emailInput.getText().toString();
						userData.welcomeText = welcomeTextInput.getText().toString();
						userData.question = selectedQuestion;
						userData.answer = questionAnswerInput.getText().toString();
						userData.smsCode = smsVerifyInput.getText().toString();
						userData.verifyCode = verifyHelper.getText();
						registerRequest = new RegisterRequest(
								userData);
						if (!startNetConnect(registerRequest)) {
							registerRequest = null;
						}
					} else {
						LoginActivity.showResultDialog(this, (byte) 0, (byte) 21);
						resetNetState();
					}
					queryRequest.resultCode = "";
				}
				queryRequest = null;
			} else {
				postText(queryRequest.getErrorMessage());
				queryRequest = null;
				resetNetState();
			}
		}
	}

	final boolean checkSmsAndAgreement() {
		// Checks the answer, then the verify code, then the agreement box; a badly formed verify
		// code posts no message from this method.
		if (!isValidName(questionAnswerInput.getText().toString())) {
			postDecodedMessage(ConstantStrings.messages[14]);
		} else if (!checkFourDigits(verifyHelper.getText())) {
		} else {
			if (agreementCheckBox.isChecked()) {
				return true;
			} else {
				postDecodedMessage(ConstantStrings.messages[16]);
			}
		}
		return false;
	}

	/**
	 * Users who came from the login screen go back to it. Everyone else gets the base close behaviour.
	 */
	@Override
	public void close() {
		if (LoginActivity.registerFromLogin) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			super.close();
		}
	}

}
