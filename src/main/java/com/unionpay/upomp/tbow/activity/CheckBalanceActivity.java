/*
 * Balance query screen for the card in userSession. It shows the masked card number, takes the
 * card password through the virtual keyboard and submits through listeners bound in bindViews.
 * When the request ends, dismissIfDone stores the error message in userSession and opens Cbr
 * whether or not the query succeeded, and balanceQuerySucceeded tells the two outcomes apart.
 * close returns to BankCardInfoActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.BankCardAddRequest;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class CheckBalanceActivity extends BaseTabActivity
{
	private Button backBtn;

	private Button cardPassBtn;
	BankCardAddRequest balanceRequest;
	/**
	 * Static, so it outlives this activity. It is reset to false each time the views are bound.
	 */
	public static boolean balanceQuerySucceeded;
	char[] cardPassChars = null;

	private TextView cardNumText;

	private Button checkBalanceBtn;

	private void bindViews()
	{
		cardPassBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass"));
		cardNumText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_num"));
		checkBalanceBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_check_balance"));
		backBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "rl_btn_back"));

		char[] chars = userSession.cardNumber;
		int len = chars.length;
		// userSession.cardNumber needs at least four chars. The first four and last four are shown
		// around "****".
		String part1 = String.valueOf(chars, 0, 4);
		String part3 = String.valueOf(chars, len - 4, 4);
		String hideParts = part1 + "****" + part3;
		cardNumText.setText(hideParts);
		cardPassBtn.setOnClickListener(new OpenKeypadListener(this));
		checkBalanceBtn.setOnClickListener(new SubmitClickListener(this));
		backBtn.setOnClickListener(new StartActivityClickListener(this));
		balanceQuerySucceeded = false;
	}

	private void goToResult() {
		startActivity(new Intent(CheckBalanceActivity.this, Cbr.class));
		finish();
	}

	@Override
	public void close()
	{
		startActivity(new Intent(CheckBalanceActivity.this, BankCardInfoActivity.class));
		super.close();
	}

	@Override
	protected void dismissIfDone()
	{
		// When handleNetErrors has shown a dialog it has already reset the network state, so
		// nothing else runs.
		if (handleNetErrors())
			return;
		// A null request, as after an earlier success, skips result handling and leaves the
		// network state unchanged.
		if (balanceRequest != null) {
			// The error message is copied even on success.
			userSession.failureReason = balanceRequest.getErrorMessage();
			if (balanceRequest.isSuccess()){
				balanceQuerySucceeded = true;
				goToResult();
				balanceRequest = null;
			} else {
				goToResult();
			}
			resetNetState();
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
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_check_balance"));
		bindViews();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		selectTab(2);
		titleView.setText(getLabel(11));
		if (VirtualKeyboardActivity.isFirstInput) {
			// The PIN is copied only once per keyboard entry, and each char is shown as '*'.
			cardPassChars = new char[VirtualKeyboardActivity.pinLength];
			VirtualKeyboardActivity.isFirstInput = false;
			String t = "";
			for (int i = 0; i < cardPassChars.length; i++) {
				cardPassChars[i] = VirtualKeyboardActivity.pinChars[i];
				t = t + "*";
			}
			cardPassBtn.setText(t);
		}
		// clear the keypad buffer
		for (int i = 0; i < VirtualKeyboardActivity.pinChars.length; i++) {
			// The shared keypad buffer is wiped on every resume, so a PIN never stays in the
			// static array.
			VirtualKeyboardActivity.pinChars[i] = 0x39;
		}
		VirtualKeyboardActivity.pinLength = 0;
	}

}
