/*
 * Shows the order summary page that starts a payment. onCreate takes the order from the inherited
 * orderInfo or, when that is null, from the myOrder intent extra. It formats the order's date and
 * amount and fills the merchant, order number, amount and time fields. The next and cancel buttons
 * get PayAmountListener and CancelPayListener.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.PluginInfo;

/**
 * 
 * 支付主页面
 * 
 */
public class Pm extends BaseTabActivity {

	private TextView businessNameView;
	private TextView orderNumberView;
	TextView payAmountView;
	private TextView tradeTimeView;
	private TextView currencyView;
	private TextView tradeTypeView;
	private Button nextButton;
	private Button cancelButton;

	@Override
	public void close() {

		// Closing asks through the exit dialog instead of finishing at once.
		showExitDialog();
	}

	@Override
	public void loadData() {
	}

	@Override
	public void setupViews() {
	}

	@Override 
	public void bindListeners() {
	}
	
	@Override
	protected void dismissIfDone() {

		boolean bool = handleNetErrors();
		
		// Net state is reset only when handleNetErrors reports no error.
		if (!bool) {
			
			resetNetState();
			
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getResourceId("layout","upomp_tbow_pay_main"));

		// orderInfo must be non-null after this step. formatDateTime and formatAmount must run
		// before formattedDate and formattedAmount are read below.
		if (orderInfo == null) {

			orderInfo = (PluginInfo) getIntent().getSerializableExtra("myOrder");
		}
		
		orderInfo.formatDateTime();
		orderInfo.formatAmount();
		
		businessNameView = (TextView)findViewById(getResourceId("id", "text_tbow_main_Business_Name"));
		orderNumberView = (TextView)findViewById(getResourceId("id", "text_tbow_main_Order_Number"));
		payAmountView = (TextView)findViewById(getResourceId("id", "text_tbow_main_pay_money"));
		tradeTimeView = (TextView)findViewById(getResourceId("id", "text_tbow_main_Trading_Time"));
		currencyView = (TextView)findViewById(getResourceId("id", "text_tbow_main_Trading_Currency"));
		tradeTypeView = (TextView)findViewById(getResourceId("id", "text_tbow_main_Trading_Type"));
		nextButton = (Button)findViewById(getResourceId("id", "btn_tbow_order_next"));
		cancelButton = (Button)findViewById(getResourceId("id", "btn_tbow_order_cancel"));
		businessNameView.setText(orderInfo.merchantName);
		orderNumberView.setText(orderInfo.orderId);
		payAmountView.setText(orderInfo.formattedAmount);
		tradeTimeView.setText(orderInfo.formattedDate);
		// Currency and trade type are fixed labels, not order fields.
		currencyView.setText("人民币");
		tradeTypeView.setText("直接消费");
		nextButton.setOnClickListener(new PayAmountListener(this));
		cancelButton.setOnClickListener(new CancelPayListener(this));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		selectTab(0);
		// Each time the page resumes, the first tab is reselected and LoginActivity.loaded is
		// cleared.
		LoginActivity.loaded = false;
	}
}
