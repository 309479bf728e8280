/*
 * Form for binding a bank card to the shared userSession. bindViews looks up views by resource
 * name and shows the user's name and a masked phone. onCreate fills ten years starting at the
 * current year and attaches listeners. onResume copies keypad input from VirtualKeyboardActivity's
 * static buffer into the PIN or CVN2 field chosen by inputTarget. validateAndSubmit checks the
 * fields for the card type and copies them into the session before submitCard sends an
 * AddCardRequest. dismissIfDone then records success and the failure reason and moves on to
 * AddCardResultActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.message.AddCardRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddCardActivity extends BaseTabActivity
{
	private RadioButton creditRadio;

	private RadioButton debitRadio;

	private TextView realNameText;
	EditText cardNumEdit;
	Button validMonthBtn;
	Button validYearBtn;
	private Button cardPassBtn;
	private Button cvn2Btn;
	EditText phoneEdit;
	EditText smsCodeEdit;
	Button sendSmsBtn;
	private CheckBox defaultCheck;
	private AddCardRequest addCardRequest;
	/**
	 * Starts empty; bindViews replaces it with the masked bound phone, which checkPhone compares
	 * against.
	 */
	private String maskedPhone = "";
	RelativeLayout cvn2Layout;
	RelativeLayout creditOptionLayout;

	String validMonth = "";
	String validYear = "";

	/**
	 * onResume stores keypad input as the card password when this is 0 and as CVN2 when it is 1,
	 * and then sets it to -1.
	 */
	byte inputTarget = 0;

	/**
	 * Copied from the keypad buffer in onResume; null until input arrives.
	 */
	char[] cardPassChars = null;

	char[] cvn2Chars = null;
	private Button backBtn;
	private Button confirmBtn;

	private void bindViews()
	{
		cvn2Layout = ((RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_cvn2_main")));
		creditOptionLayout = ((RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_credit_card_option")));

		cardPassBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass")));
		realNameText = ((TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_binding_user_name")));
		findViewById(MyBaseActivity.getResourceId("id", "rg_two_types"));
		debitRadio = ((RadioButton)findViewById(MyBaseActivity.getResourceId("id", "rb_debit_card")));
		creditRadio = ((RadioButton)findViewById(MyBaseActivity.getResourceId("id", "rb_credit_card")));
		cardNumEdit = ((EditText)findViewById(MyBaseActivity.getResourceId("id", "et_card_num")));
		validMonthBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_validity_month")));
		validYearBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_validity_year")));

		cvn2Btn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_cvn2")));
		phoneEdit = ((EditText)findViewById(MyBaseActivity.getResourceId("id", "et_phone_num")));
		smsCodeEdit = ((EditText)findViewById(MyBaseActivity.getResourceId("id", "et_short_message")));
		sendSmsBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_short_message")));
		defaultCheck = ((CheckBox)findViewById(MyBaseActivity.getResourceId("id", "cb_set_default")));
		confirmBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_confirm")));
		backBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back")));

		realNameText.setText(userSession.realName);
		debitRadio.setChecked(true);
		// cardType "00" selects the debit branch in validateAndSubmit, which matches the debit
		// radio being checked.
		userSession.cardType = "00";
		defaultCheck.setChecked(true);

		// show the bound phone number with its middle digits hidden
		maskedPhone = userSession.fullPhone;
		// Overwrites positions 3 through 7 with a fixed character, so an 11-digit number keeps its
		// first three and last three digits visible. fullPhone needs at least 8 characters, or the
		// loop throws.
		char[] maskedPhoneChars = maskedPhone.toCharArray();
		for (int i = 3; i < 8; i++)
			maskedPhoneChars[i] = 42;
		maskedPhone = new String(maskedPhoneChars);
		phoneEdit.setText(maskedPhone);

		// Clears any PIN or CVN2 left in the session by an earlier screen.
		userSession.cardPassChars = null;
		userSession.cvn2Chars = null;

		watchInput(cardNumEdit);
	}

	/**
	 * For debit ("00") the card number, PIN, phone and SMS code must pass their checks; for any
	 * other type the card number, month, year, CVN2, phone and SMS code must pass. The && chain
	 * stops at the first failing check. Session secrets are cleared first and set again only when
	 * all checks pass.
	 */
	static void validateAndSubmit(AddCardActivity ca)
	{
		// Spaces are removed before checking; for example, "6222 0000" becomes "62220000".
		char[] cardNumChars = ca.cardNumEdit.getText().toString().replaceAll(" ", "").toCharArray();
		userSession.smsCode = ca.smsCodeEdit.getText().toString();
		if (userSession.cardType.equals("00")) {
			userSession.cardTypeName = "借记卡";
			userSession.validDate = "";
			userSession.cvn2Chars = null;
			userSession.cardPassChars = null;
			if (ca.checkCardNumber(cardNumChars) && ca.checkSixDigitPin(ca.cardPassChars)
					&& ca.checkPhone(ca.phoneEdit.getText().toString())
					&& ca.checkSixDigitCode(ca.smsCodeEdit.getText().toString())) {
				userSession.cardNumChars = cardNumChars;
				userSession.cardPassChars = ca.cardPassChars;
				ca.submitCard();
			}
		} else {
			// Expiry is month then year; for example, "09" and "2030" give "092030".
			userSession.validDate = ca.validMonth + ca.validYear;
			userSession.cardTypeName = "信用卡";
			userSession.cardPassChars = null;
			userSession.cvn2Chars = null;
			if (ca.checkCardNumber(cardNumChars) && ca.checkNotEmpty(ca.validMonth)
					&& ca.checkNotEmptyText(ca.validYear) && ca.checkCvv(ca.cvn2Chars)
					&& ca.checkPhone(ca.phoneEdit.getText().toString())
					&& ca.checkSixDigitCode(ca.smsCodeEdit.getText().toString())) {
				userSession.cardNumChars = cardNumChars;
				userSession.cvn2Chars = ca.cvn2Chars;
				ca.submitCard();
			}
		}
	}

	/**
	 * Returns true when the text equals the masked phone, in which case the bound number is used.
	 * It also returns true for 11 characters starting with 1, either all digits or with non-digit
	 * positions filled from fullPhone. Empty or badly shaped input posts a message and returns
	 * false.
	 */
	final boolean checkPhone(String phoneNum)
	{
		boolean replaced = false;

		if (phoneNum.equals(maskedPhone)) {
			userSession.phoneNumber = userSession.fullPhone;
			replaced = true;
		} else if ((phoneNum == null) || (phoneNum.equals(""))) {
			postDecodedMessage(ConstantStrings.messages[2]);
		} else if ((phoneNum.length() != 11) || (!phoneNum.startsWith("1"))) {
			postDecodedMessage(ConstantStrings.messages[6]);
		} else {
			int digitCount = 0;
			for (int i = 0; i < phoneNum.length(); i++)
				if ((phoneNum.charAt(i) >= '0') && (phoneNum.charAt(i) <= '9'))
					digitCount++;

			if (digitCount == phoneNum.length()) {
				userSession.phoneNumber = phoneNum;
				return true;
			}

			// masked positions are taken from the bound phone number
			String newPhone = "";
			for (int i = 0; i < phoneNum.length(); i++) {
				if ((phoneNum.charAt(i) >= '0') && (phoneNum.charAt(i) <= '9'))
					newPhone = newPhone + phoneNum.charAt(i);
				else {
					newPhone = newPhone + userSession.fullPhone.charAt(i);
				}
			}
			userSession.phoneNumber = newPhone;
			replaced = true;
		}

		return replaced;
	}

	public Handler handler2 = new AddCardCountdownHandler(this);

	final void submitCard()
	{
		// defaultCard is "1" when the box is checked and "0" otherwise.
		if (defaultCheck.isChecked())
			userSession.defaultCard = "1";
		else {
			userSession.defaultCard = "0";
		}
		addCardRequest = new AddCardRequest(userSession);
		// If the request is not started, the field is cleared so that dismissIfDone does not treat
		// it as finished.
		if (!startNetConnect(addCardRequest))
			addCardRequest = null;
	}

	@Override
	public void close()
	{
		// Goes to BankCardListActivity instead of back to the previous screen.
		startActivity(new Intent(AddCardActivity.this, BankCardListActivity.class));
		finish();
	}

	@Override
	protected void dismissIfDone()
	{
		// When handleNetErrors returns true, nothing below runs and both requests stay pending.
		if (handleNetErrors())
			return;
		// A finished side request only shows its error text on failure; it never leaves this
		// screen.
		if (pendingRequest != null) {
			if (pendingRequest.isSuccess())
				pendingRequest = null;
			else {
				postText(pendingRequest.getErrorMessage());
				pendingRequest = null;
			}

			resetNetState();
		}

		if (addCardRequest != null) {
			// The reason is stored even on success; success is set from isSuccess.
			userSession.failureReason = addCardRequest.getErrorMessage();
			if (addCardRequest.isSuccess())
				userSession.success = true;
			else {
				userSession.success = false;
			}
			resetNetState();
			addCardRequest = null;
			startActivity(new Intent(AddCardActivity.this, AddCardResultActivity.class));
			finish();
			finishAll();
		}
	}

	@Override
	public void loadData()
	{
	}

	@Override
	public void setupViews()
	{
	}

	@Override
	public void bindListeners()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_add_card"));

		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM");
		String date = formater.format(new Date());
		ShareConfig.log("date:" + date);
		// Only the year part is used: a current year Y fills years with Y through Y+9. The years
		// array already has its 10 slots, because field initializers run before onCreate.
		int originalYear = Integer.valueOf(date.substring(0, 4)).intValue();
		for (int i = originalYear; i < originalYear + 10; i++) {
			years[i - originalYear] = ("" + i);
		}
		bindViews();

		cardPassBtn.setOnClickListener(new CardPasswordKeyListener(this));
		validMonthBtn.setOnClickListener(new MonthPickerClickListener(this));
		validYearBtn.setOnClickListener(new YearPickerListener(this));
		cvn2Btn.setOnClickListener(new Cvn2KeyListener(this));

		sendSmsBtn.setOnClickListener(new SendSmsClickListener(this));

		confirmBtn.setOnClickListener(new AddCardSubmitListener(this));
		backBtn.setOnClickListener(new ReturnToHomeListener(this));
		creditRadio.setOnClickListener(new ShowFieldsClickListener(this));
		debitRadio.setOnClickListener(new HideFieldsClickListener(this));
	}

	String[] months = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	String[] years = new String[10];
	int monthIndex = -1;
	int yearIndex = -1;

	@Override
	public void onResume()
	{
		super.onResume();
		selectTab(2);
		titleView.setText(getLabel(10));
		// isFirstInput marks fresh keypad input. It is used once here and then reset to false.
		if (VirtualKeyboardActivity.isFirstInput) {
			if (inputTarget == 0) {
				// Copies pinLength characters from the static buffer and shows one asterisk per
				// character; for example, a 6-digit PIN shows six asterisks.
				cardPassChars = new char[VirtualKeyboardActivity.pinLength];
				String t = "";
				for (int i = 0; i < cardPassChars.length; i++) {
					cardPassChars[i] = VirtualKeyboardActivity.pinChars[i];
					t = t + "*";
				}
				cardPassBtn.setText(t);
			} else if (inputTarget == 1) {
				cvn2Chars = new char[VirtualKeyboardActivity.pinLength];
				String t = "";
				for (int i = 0; i < cvn2Chars.length; i++) {
					cvn2Chars[i] = VirtualKeyboardActivity.pinChars[i];
					t = t + "*";
				}
				cvn2Btn.setText(t);
			}
			VirtualKeyboardActivity.isFirstInput = false;
		}
		// -1 matches neither branch, so later keypad input is ignored unless inputTarget is set to
		// 0 or 1 again before the next resume.
		inputTarget = -1;
		// clear the keypad buffer
		for (int i = 0; i < VirtualKeyboardActivity.pinChars.length; i++) {
			// The shared buffer is overwritten with a fixed character and its length set to 0, so
			// the typed digits do not remain in the static keypad state.
			VirtualKeyboardActivity.pinChars[i] = 0x39;
		}
		VirtualKeyboardActivity.pinLength = 0;
	}

}
