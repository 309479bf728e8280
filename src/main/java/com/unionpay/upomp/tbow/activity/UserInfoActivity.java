/*
 * Account screen with three panels: the user's details, a password change and a phone-number
 * change. Secret fields are not typed directly. Instead, onResume copies the static
 * VirtualKeyboardActivity buffer into the array chosen by pwdStep, shows one asterisk per
 * character and then overwrites the buffer. Network results arrive in dismissIfDone, which on
 * success updates the shared userSession, switches back to the info panel and shows a result
 * dialog, and otherwise posts the request's error text. maskPhoneNumber keeps the three phone
 * labels in step with userSession.phoneNumber.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.PasswordRequest;
import com.unionpay.upomp.tbow.network.request.PhoneRequest;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class UserInfoActivity extends BaseTabActivity {
	
	private TextView welcomeText;
	
	private TextView realUsername;
	
	private TextView realPhone;
	
	private TextView realMail;
	
	RelativeLayout userInfoPanel;
	
	RelativeLayout changePassPanel;
	
	RelativeLayout changePhoneLayout;
	
	Button myInfoTab;
	
	Button changePassTab;
	
	Button changePhoneTab;
	
	EditText smsCodeInput;
	
	private TextView phoneHintText;
	
	private Button oldPassButton;
	
	private Button newPassButton;
	
	private Button newPassAgainButton;
	
	private Button confirmPassButton;
	
	Button getSmsPassButton;
	
	private TextView usernamePhoneText;
	
	private TextView oldPhoneText;
	
	EditText oldPhoneInput;
	
	EditText newPhoneInput;
	
	EditText smsPhoneInput;
	
	private Button passChangePhoneButton;
	
	Button getSmsPhoneButton;
	
	private Button confirmPhoneButton;
	
	PasswordRequest passwordRequest;
	
	PhoneRequest phoneRequest;
	
	/**
	 * Chooses which field onResume fills from the keyboard buffer. The value 0 selects the old
	 * password, 1 the new password and 2 the confirmation; any other value selects the
	 * phone-change password in pinCode.
	 */
	byte pwdStep = 0;
	
	char[] oldPassword = null;
	
	char[] newPassword = null;
	
	char[] confirmPassword = null;
	
	char[] pinCode = null;
	
	/**
	 * A copy of userSession.password made in onCreate. After a successful password change it
	 * refers to the same array as the session.
	 */
	private char[] savedPassword = null;
	
	public Handler refreshHandler = new SecondCountdownHandler(this);
	public Handler timerHandler = new CountdownHandler(this);
	
	@Override
	public void setupViews(){}
	
	@Override
	public void loadData(){}
	
	@Override
	public void bindListeners(){}
	
	/**
	 * A silent length check that rejects null and accepts 6 to 12 characters.
	 */
	protected boolean isValidNewPassword(char[] newpass) {
		if (null == newpass)
			return false;
		else if ((newpass.length < 6) || (newpass.length > 12)) {
			return false;
		} else
			return true;
	}
	
	/**
	 * Wipes the password arrays held in the session and in this activity, along with their
	 * displayed text, so the next change starts from empty fields.
	 */
	final void clearPasswordFields(){
		
		userSession.oldPassword = null;
		userSession.newPassword = null;
		userSession.confirmPassword = null; 
		oldPassword = null;
		newPassword = null;
		confirmPassword = null;
		oldPassButton.setText("");
		newPassButton.setText("");
		newPassAgainButton.setText("");
		smsCodeInput.setText("");
		
	}
	
	/**
	 * pinCode is the only secret array here. The three EditTexts and the masked button text are
	 * blanked.
	 */
	final void clearPhoneFields(){
		pinCode = null;
		passChangePhoneButton.setText("");
		oldPhoneInput.setText("");
		newPhoneInput.setText("");
		smsPhoneInput.setText("");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes through the overridden setContentView and findViewById, so super.onCreate must have
		// built the frame first, and every lookup below searches only this page.
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_info_main"));
		welcomeText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_welcome_text"));
		realUsername = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_username"));
		realPhone = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_phonenum"));
		realMail = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_mail"));
		userInfoPanel = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_userinfo"));
		changePassPanel = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_userchangepass"));
		changePhoneLayout = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_changephone"));
		myInfoTab = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_title_myinfo"));
		changePassTab = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_title_changepass"));
		changePhoneTab = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_title_change_phone_num"));
		// userSession is static and must already hold the user's data, because nothing in this
		// class loads it.
		welcomeText.setText("页面欢迎语："+ userSession.welcomeMessage);
		realUsername.setText(userSession.userName);
		realMail.setText(userSession.email);
		
		smsCodeInput = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_changepass"));
		phoneHintText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_phonenum_changepass"));
		oldPassButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_oldpass"));
		newPassButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_newpass"));
		newPassAgainButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_newpass_again"));
		confirmPassButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_confirm_changepass"));
		getSmsPassButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_getshortmessage_changepass"));
		
		usernamePhoneText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_username_phonenum"));
		oldPhoneText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_oldphone_num"));
		oldPhoneInput = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_oldphone_num"));
		newPhoneInput = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_newphone_num"));
		smsPhoneInput = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_changephonenum"));
		getSmsPhoneButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_getshortmessage_phonenum"));
		confirmPhoneButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_confirm_phonenum"));
		passChangePhoneButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_pass_changephonemum"));
		
		usernamePhoneText.setText(userSession.userName);
		
		myInfoTab.setOnClickListener(new TabSelectListener(this));
		changePassTab.setOnClickListener(new ShowSecondTabListener(this));
		changePhoneTab.setOnClickListener(new ShowFirstTabListener(this));
		getSmsPassButton.setOnClickListener(new SendCodeClickListener(this));
		oldPassButton.setOnClickListener(new UiModeZeroListener(this));
		newPassButton.setOnClickListener(new UiModeOneListener(this));
		newPassAgainButton.setOnClickListener(new UiModeTwoListener(this));
		confirmPassButton.setOnClickListener(new UiSubmitListener(this));
		passChangePhoneButton.setOnClickListener(new GoToKeyboardListener(this));
		getSmsPhoneButton.setOnClickListener(new SendSmsListener(this));
		confirmPhoneButton.setOnClickListener(new SubmitInfoClickListener(this));
		myInfoTab.setSelected(true);
		titleView.setText(getLabel(5));
		// Copies element by element, so this array stays separate from the session's array.
		savedPassword = new char[userSession.password.length];
		for(int i=0;i<savedPassword.length;i++)savedPassword[i] = userSession.password[i];
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Highlights the user tab, index 1.
		selectTab(1);
		// Take over the input of the virtual keyboard, then wipe its buffer
		if(VirtualKeyboardActivity.isFirstInput){
		
			// Each branch sizes its array from pinLength and copies that many characters. For
			// example, a 6-character entry yields a 6-element array and the text "******".
			if(pwdStep == 0){
				this.oldPassword = new char[VirtualKeyboardActivity.pinLength];
				VirtualKeyboardActivity.isFirstInput = false;
				String text = "";
				for(int i=0;i<oldPassword.length;i++){
					oldPassword[i] = VirtualKeyboardActivity.pinChars[i];
					text +="*";
				}
				oldPassButton.setText(text);
			}
			else if(pwdStep == 1){
				this.newPassword = new char[VirtualKeyboardActivity.pinLength];
				VirtualKeyboardActivity.isFirstInput = false;
				String text = "";
				for(int i=0;i<newPassword.length;i++){
					newPassword[i] = VirtualKeyboardActivity.pinChars[i];
					text +="*";
				}
				newPassButton.setText(text);
			}
			else if(pwdStep == 2){
				this.confirmPassword = new char[VirtualKeyboardActivity.pinLength];
				VirtualKeyboardActivity.isFirstInput = false;
				String text = "";
				for(int i=0;i<confirmPassword.length;i++){
					confirmPassword[i] = VirtualKeyboardActivity.pinChars[i];
					text +="*";
				}
				newPassAgainButton.setText(text);
			}
			else {
				this.pinCode = new char[VirtualKeyboardActivity.pinLength];
				VirtualKeyboardActivity.isFirstInput = false;
				String text = "";
				for(int i=0;i<pinCode.length;i++){
					pinCode[i] = VirtualKeyboardActivity.pinChars[i];
					text +="*";
				}
				passChangePhoneButton.setText(text);
			}
			// Clears the flag, fills the buffer with '9' and sets its length to 0, so the next
			// resume cannot take the same input again.
			VirtualKeyboardActivity.isFirstInput = false;
			for(int i=0;i<VirtualKeyboardActivity.pinChars.length;i++)VirtualKeyboardActivity.pinChars[i] = '9';
			VirtualKeyboardActivity.pinLength = 0;
		}
		// Both handlers go to startTimer, and each call replaces the shared timer, so the second
		// registration is the one that stays scheduled.
		startTimer(refreshHandler);
		startTimer(timerHandler);
		// Re-masks on every resume so the labels show the current userSession.phoneNumber.
		maskPhoneNumber();
	}
	
	@Override
	protected void dismissIfDone(){
		// When handleNetErrors returns true, nothing below runs and every request field keeps its
		// value.
		if(handleNetErrors())return;
		if(passwordRequest != null){
			if(passwordRequest.isSuccess()){
				// The session adopts newPassword before clearPasswordFields nulls
				// userSession.newPassword, and password keeps referring to that array.
				userSession.password = userSession.newPassword;
				savedPassword = userSession.password;
				userInfoPanel.setVisibility(View.VISIBLE);
				changePassPanel.setVisibility(View.GONE);
				changePhoneLayout.setVisibility(View.GONE);		
				myInfoTab.setSelected(true);
				changePassTab.setSelected(false);
				changePhoneTab.setSelected(false);
				LoginActivity.showResultDialog(this, (byte) 1, (byte) 7);
				clearPasswordFields();
			}
			else if(!passwordRequest.cancelled){
				postText(passwordRequest.getErrorMessage());
			}
			passwordRequest = null;
			resetNetState();
		}
		
		if(phoneRequest != null){
			if(phoneRequest.isSuccess()){
				userInfoPanel.setVisibility(View.VISIBLE);
				changePassPanel.setVisibility(View.GONE);
				changePhoneLayout.setVisibility(View.GONE);		
				myInfoTab.setSelected(true);
				changePassTab.setSelected(false);
				changePhoneTab.setSelected(false);
				LoginActivity.showResultDialog(this, (byte) 1, (byte) 8);
				// Reads the new number and the SMS code from the inputs before clearPhoneFields
				// blanks them, then re-masks with the new number.
				userSession.phoneNumber = newPhoneInput.getText().toString();
				userSession.smsCode = smsPhoneInput.getText().toString();
				clearPhoneFields();
				maskPhoneNumber();
				phoneRequest = null;
			}else{
				if (!phoneRequest.cancelled) {
					postText(phoneRequest.getErrorMessage());
				}
				phoneRequest = null;
			}
			resetNetState();
		}else{
			if (pendingRequest != null) {
				if (pendingRequest.isSuccess()) {
					pendingRequest = null;
				} else {
					postText(pendingRequest.getErrorMessage());
					pendingRequest = null;
				}
				resetNetState();
				return;
			}
		}
		
	}
	
	@Override
	public void close(){
		showExitDialog();
	}
	
	// Hides the middle digits of the phone number
	private void maskPhoneNumber(){
		char[] temp = userSession.phoneNumber.toCharArray();
		for(int i=3;i<8;i++)temp[i]='*';
		String masked = new String(temp);
		realPhone.setText(masked);
		phoneHintText.setText("  手机号码：" + masked);
		oldPhoneText.setText(masked);
	}

}
