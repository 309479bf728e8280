/*
 * Shows the outcome of adding a bank card, read from userSession: on success the card type, a
 * masked card number and a masked phone number, and on failure the reason text. Views and
 * listeners are bound once in onCreate, after the layout is set, and the tab hooks loadData,
 * setupViews and bindListeners are left empty. Leaving through close opens the card list and
 * finishes this screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class AddCardResultActivity extends BaseTabActivity
{
	private RelativeLayout bankNameLayout;

	private Button backListBtn;

	private Button bindCardBtn;

	private RelativeLayout failureLayout;

	private TextView cardTypeText;

	private TextView cardNumText;

	private TextView phoneText;

	private RelativeLayout successLayout;

	private TextView failureReasonText;

	/**
	 * Must run after setContentView, because every view is looked up by resource name in the
	 * inflated layout.
	 */
	private void bindViews()
	{
		successLayout = ((RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_add_success")));
		failureLayout = ((RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_add_card_failure")));
		bankNameLayout = ((RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_bank_name")));
		cardTypeText = ((TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_type")));
		findViewById(MyBaseActivity.getResourceId("id", "tv_real_bank_name"));
		cardNumText = ((TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_num")));
		phoneText = ((TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_phone_num")));
		failureReasonText = ((TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_failure_reason")));
		backListBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back_card_list")));
		bindCardBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_binding_card")));

		bankNameLayout.setVisibility(View.GONE);
		backListBtn.setOnClickListener(new NavigateToHomeListener(this));

		bindCardBtn.setOnClickListener(new AddAnotherCardListener(this));

		// Exactly one of the two layouts is hidden, chosen by userSession.success.
		if (userSession.success) {
			failureLayout.setVisibility(View.GONE);
			cardTypeText.setText(userSession.cardTypeName);
			// Keeps the first and last four chars, for example 6222021234567890 shows as
			// 6222****7890. cardNumChars must hold at least four chars, or String.valueOf throws.
			int len = userSession.cardNumChars.length;
			String part1 = String.valueOf(userSession.cardNumChars, 0, 4);
			String part3 = String.valueOf(userSession.cardNumChars, len - 4, 4);
			String hideParts = part1 + "****" + part3;
			cardNumText.setText(hideParts);
			// Chars at index 3 to 6 become '*' (42), so 13812345678 shows as 13****5678 is wrong
			// and 138****5678 is right. phoneNumber must have at least seven chars.
			char[] phoneChars = userSession.phoneNumber.toCharArray();
			for (int i = 3; i < 7; i++)
				phoneChars[i] = 42;
			String transformedPhone = new String(phoneChars);
			phoneText.setText(transformedPhone);
		} else {
			failureReasonText.setText(userSession.failureReason);
			successLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the card list before finishing, so this screen is not left on the back stack.
	 */
	@Override
	public void close()
	{
		startActivity(new Intent(AddCardResultActivity.this, BankCardListActivity.class));
		finish();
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
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_add_card_result"));
		bindViews();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The tab highlight and title are set again on every resume, not only on creation.
		selectTab(2);
		titleView.setText(getLabel(10));
	}
}
