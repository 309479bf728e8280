/*
 * Two-stage password recovery screen. The first layout sends a find-password request with user
 * name, phone and SMS code. On success, dismissIfDone swaps to the question layout and shows the
 * returned security question. There the user answers and enters the new password twice on the
 * virtual keypad, and passwordStep picks which of the two fields onResume fills from the keypad's
 * shared buffer. A successful reset request clears every password copy and shows a success dialog,
 * while close steps back from the question layout before leaving the screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.FindPasswordRequest;
import com.unionpay.upomp.tbow.network.request.ResetPasswordRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.DesEdeCipher;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.PayCallback;

public class GetPasswordActivity extends BaseTabActivity {
	private Button backLoginButton, backRegisterButton, nextButton,
			newPasswordButton, newPasswordAgainButton, confirmButton;
	Button smsVerifyButton;
	private RelativeLayout getPasswordLayout, questionLayout;
	private TextView questionText;
	EditText usernameInput, phoneInput, smsVerifyInput, questionAnswerInput;

	FindPasswordRequest findPasswordRequest;
	ResetPasswordRequest passwordRequest;

	/**
	 * 0 means the new-password field and 1 means the repeat field; any other value makes onResume
	 * store nothing.
	 */
	byte passwordStep = 0;
	char[] newPasswordChars = null;
	char[] confirmPasswordChars = null;
	public Handler messageHandler;

	protected static boolean fromLogin = false;//是否是来自登陆页面的标志

	protected VerifyCodeView verifyHelper;// 验证码对象
	PayCallback userData;
	private int[] verifyCodeIds = {
			MyBaseActivity.getResourceId("id", "et_verify_num"),
			MyBaseActivity.getResourceId("id", "img_verify_num"),
			MyBaseActivity.getResourceId("id", "verify_num_progress") };// 验证码相关资源id

	/***********************************************************************
	 * 重写的基类方法
	 ***********************************************************************/
	public GetPasswordActivity() {
		messageHandler = new QueryCountdownHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout",
				"upomp_tbow_user_getpassword"));
		getPasswordLayout = (RelativeLayout) findViewById(MyBaseActivity
				.getResourceId("id", "layout_getpassword"));
		questionLayout = (RelativeLayout) findViewById(MyBaseActivity
				.getResourceId("id",
						"layout_getpassword_question_newpassword"));
		backLoginButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "btn_back_login"));
		backRegisterButton = (Button) findViewById(MyBaseActivity
				.getResourceId("id", "btn_back_register"));

		usernameInput = (EditText) findViewById(MyBaseActivity.getResourceId(
				"id", "et_username"));
		phoneInput = (EditText) findViewById(MyBaseActivity.getResourceId("id",
				"et_phonenum"));
		smsVerifyInput = (EditText) findViewById(MyBaseActivity.getResourceId(
				"id", "et_shortmessage_verify"));
		smsVerifyButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "btn_shortmessage_verify"));
		nextButton = (Button) findViewById(MyBaseActivity.getResourceId("id",
				"btn_next"));

		questionText = (TextView) findViewById(MyBaseActivity.getResourceId(
				"id", "tv_getpassword_question_text"));
		questionAnswerInput = (EditText) findViewById(MyBaseActivity
				.getResourceId("id", "et_getpassword_question_answer"));
		newPasswordButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "btn_newpassword"));
		newPasswordAgainButton = (Button) findViewById(MyBaseActivity
				.getResourceId("id", "btn_newpassword_again"));
		confirmButton = (Button) findViewById(MyBaseActivity.getResourceId(
				"id", "btn_confirm"));

		verifyHelper = new VerifyCodeView(this, verifyCodeIds);
		// 重置pinLength
		VirtualKeyboardActivity.pinLength = 0;

		// userData collects both passwords from onResume; firstPassword starts null until the
		// first keypad entry arrives.
		userData = new PayCallback();
		userData.firstPassword = null;

		backLoginButton.setOnClickListener(new OpenLoginFromGetPasswordListener(this));// 返回登陆按钮
		backRegisterButton
				.setOnClickListener(new OpenRegisterFromGetPasswordListener(this));// 返回注册按钮
		smsVerifyButton.setOnClickListener(new SendRequestSixListener(this));// 获取短信验证码按钮
		nextButton.setOnClickListener(new CardSubmitListener(this));// 下一步按钮

		newPasswordButton.setOnClickListener(new ModeZeroClickListener(this));// 新密码按钮
		newPasswordAgainButton.setOnClickListener(new ModeOneClickListener(this));// 重输新密码按钮
		confirmButton.setOnClickListener(new PasswordSubmitListener(this));// 确认按钮
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag that LoginActivity sets in its onCreate.
		LoginActivity.loaded = false;
		selectTab(1);
		titleView.setText(getLabel(4));
		// The verify code is refreshed only on the first stage, and not after a
		// keypad round trip.
		if (getPasswordLayout.getVisibility() == View.VISIBLE) {
			if (!VirtualKeyboardActivity.isFirstInput) {
				verifyHelper.refresh();
			}
		}
		// The PIN is copied only when the keypad has just delivered a new entry; isFirstInput is
		// cleared so the next resume does not copy it again.
		if (VirtualKeyboardActivity.isFirstInput) {
			if (passwordStep == 0) {												//当前类型是第一类型
				// The array is sized by pinLength, so a 6-character PIN gives 6 chars here and a
				// mask of six asterisks on the button.
				newPasswordChars = new char[VirtualKeyboardActivity.pinLength];		//newpasswordChars是char[]类型的 储存输入的字符
				VirtualKeyboardActivity.isFirstInput = false;
				String passwordMask = "";
				for (int i = 0; i < newPasswordChars.length; i++) {
					newPasswordChars[i] = VirtualKeyboardActivity.pinChars[i];	//转换
					passwordMask += "*";
				}
				newPasswordButton.setText(passwordMask);						//图形化表示
			} else if (passwordStep == 1) {
				confirmPasswordChars = new char[VirtualKeyboardActivity.pinLength];
				VirtualKeyboardActivity.isFirstInput = false;
				String passwordMask = "";
				for (int i = 0; i < confirmPasswordChars.length; i++) {
					confirmPasswordChars[i] = VirtualKeyboardActivity.pinChars[i];
					passwordMask += "*";
				}
				newPasswordAgainButton.setText(passwordMask);
			}
			VirtualKeyboardActivity.isFirstInput = false;
		}
		// This runs on every resume, so the userData slot for the current step points at the
		// latest copy, or at null if none was made yet.
		if (passwordStep == 0) {
			userData.firstPassword = newPasswordChars;
		} else if (passwordStep == 1) {
			userData.secondPassword = confirmPasswordChars;
		}

		// clear sensitive chars after use
		for (int i = 0; i < VirtualKeyboardActivity.pinChars.length; i++) {
			VirtualKeyboardActivity.pinChars[i] = '9';
		}
		VirtualKeyboardActivity.pinLength = 0;
	}

	@Override
	protected void checkNetError() {
		// If the base class did not handle a request error, a verify code image that is still
		// loading is reloaded.
		if (!handleRequestErrors() && verifyHelper.isLoading()) {
			verifyHelper.reload();
		}
	}

	@Override
	protected void onNetProgress() {
		// Reloads a verify code image that is still loading when network progress is reported;
		// onNetCleanup does the same on cleanup.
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
		// When the base class reports a network error, none of the requests below is inspected on
		// this pass.
		if (handleNetErrors()) {
			return;
		}
		if (findPasswordRequest != null) {

			if (findPasswordRequest.isSuccess()) {// 当请求成功了,改变显示的layout，显示question部分
				getPasswordLayout.setVisibility(View.INVISIBLE);
				questionLayout.setVisibility(View.VISIBLE);
				questionText.setText(FindPasswordRequest.securityQuestion);
				// clear the input fields
				usernameInput.setText("");
				phoneInput.setText("");
				smsVerifyInput.setText("");
			} else {// 如果请求不成功,显示错误信息
				// A request the user cancelled shows no error text.
				if (!findPasswordRequest.cancelled) {
					postText(findPasswordRequest.getErrorMessage());
				}
			}
			// Dropping the reference keeps the same result from being processed twice.
			findPasswordRequest = null;
			resetNetState();
		}
		// pendingRequest comes from the base class, and its error text is shown even if it was
		// cancelled.
		if (pendingRequest != null) {

			if (pendingRequest.isSuccess()) {
				pendingRequest = null;
			} else {
				postText(pendingRequest.getErrorMessage());
				pendingRequest = null;
			}
			resetNetState();
		}
		// process password reset step
		if (passwordRequest != null) {
			if (passwordRequest.isSuccess()) {
				// clear passwords
				userData.firstPassword = null;
				userData.secondPassword = null;
				newPasswordChars = null;
				confirmPasswordChars = null;
				newPasswordButton.setText("");
				newPasswordAgainButton.setText("");
				questionAnswerInput.setText("");
				passwordRequest = null;
				// If decryption with textKey throws, the encrypted entry is kept as the message.
				String messageText = ConstantStrings.messages[10];
				try {
					messageText = DesEdeCipher.decrypt(ConstantStrings.messages[10], textKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Confirming the dialog runs ExitDialogListener with this activity.
				new AlertDialog.Builder(this).setTitle("成功").setMessage(
						messageText).setPositiveButton("确定",
						new ExitDialogListener(this)).show();
			} else {
				postText(passwordRequest.getErrorMessage());
				passwordRequest = null;
			}
			resetNetState();
		}
	}

	@Override
	public void close() {
		// Back from the question stage returns to the first stage instead of leaving the screen.
		if (questionLayout.getVisibility() == View.VISIBLE) {
			getPasswordLayout.setVisibility(View.VISIBLE);
			questionLayout.setVisibility(View.GONE);
		} else {
			// When fromLogin is set, the login screen is reopened before this one finishes.
			if (fromLogin) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			finish();
		}
	}
}
