/*
 * Shows the outcome of a bank-card balance query. On create it inflates the result layout and
 * shows either the success panel with the balance or the failure panel with the reason, chosen by
 * the static flag CheckBalanceActivity.balanceQuerySucceeded. Both values are read from
 * userSession. The back button and close() both return to CheckBalanceActivity, and each resume
 * re-selects tab 2 and resets the title.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class Cbr extends BaseTabActivity
{
	private Button backBtn;

	private TextView balanceText;

	private RelativeLayout failureLayout;

	private TextView failureReasonText;

	private RelativeLayout successLayout;

	/**
	 * Views are looked up by name through getResourceId, so the inflated layout must define all
	 * five ids. The two visibilities are computed as opposites, so exactly one panel shows; for
	 * example, true gives success VISIBLE and failure GONE.
	 */
	private void bindViews()
	{
		successLayout = ((RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_check_success")));
		failureLayout = ((RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_check_failure")));
		backBtn = ((Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back")));
		balanceText = ((TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_user_balance")));
		failureReasonText = ((TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_check_failure_reason")));
		backBtn.setOnClickListener(new CbReturnListener(this));
		int visible1 = CheckBalanceActivity.balanceQuerySucceeded ? View.VISIBLE : View.GONE;
		int visible2 = !CheckBalanceActivity.balanceQuerySucceeded ? View.VISIBLE : View.GONE;
		successLayout.setVisibility(visible1);
		failureLayout.setVisibility(visible2);
		// Both texts are filled on either outcome; the hidden panel's text simply isn't seen. The
		// balance sentence reads "your bank card balance is … yuan".
		String balance = "您的银行卡余额是" + userSession.balance + "元";
		balanceText.setText(balance);
		String reason = "失败原因:" + userSession.failureReason;
		failureReasonText.setText(reason);
	}

	@Override
	public void close()
	{
		// Opening the query screen before super.close() means the user lands back on it rather
		// than on whatever was below this activity.
		startActivity(new Intent(Cbr.this, CheckBalanceActivity.class));
		super.close();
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
		// The layout must be set before bindViews(), because findViewById returns null until the
		// views are inflated.
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_balance_result"));
		bindViews();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		selectTab(2);
		titleView.setText(getLabel(11));
	}
}
