/*
 * Shows the outcome of a payment for the order in the inherited orderInfo. The status, label and
 * detail texts are held in static fields and worked out only while Pr.isRunning is false. onCreate
 * then sets the flag, so a later creation reuses the same texts until Pi clears the flag before
 * the next result page.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class Pr extends BaseTabActivity {
	
	private TextView orderIdView;
	private TextView orderTimeView;
	private TextView payMoneyView;
	private TextView resultStatusView;
	private TextView resultInfoView;
	private TextView serialNumberView;
	private Button returnButton;
	
	/**
	 * These fields are shared across instances. onCreate fills them only on the first creation
	 * after Pr.isRunning is cleared.
	 */
	private static String resultStatus = "";
	private static String resultLabel = "";
	private static String resultDetail = "";
	static boolean cancelled = false;

	@Override
	public void close() {
		
		finishWithResult();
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getResourceId("layout", "upomp_tbow_pay_result"));

		// The page title comes from getLabel(3).
		titleView.setText(getLabel(3));

		orderIdView =(TextView)findViewById(getResourceId("id", "textView_tbow_result_order_ID"));
		orderTimeView =(TextView)findViewById(getResourceId("id", "textView_tbow_result_order_time"));
		payMoneyView =(TextView)findViewById(getResourceId("id", "textView_tbow_result_order_pay_money"));
		resultStatusView =(TextView)findViewById(getResourceId("id", "textView_tbow_result_order_result"));
		resultInfoView =(TextView)findViewById(getResourceId("id", "tbow_pay_result_info"));
		serialNumberView =(TextView)findViewById(getResourceId("id", "textView_tbow_result_pay_liushui"));
		orderIdView.setText(orderInfo.orderId);
		orderTimeView.setText(orderInfo.formattedDate);
		payMoneyView.setText(orderInfo.formattedAmount);
		if (!Pr.isRunning) {
			// "0000" selects the success text with cupsQid. Any other code shows exitMessage as the
			// failure reason.
			if (orderInfo.errorCode.equals("0000")) {
				Pr.resultStatus ="支付成功";
				Pr.resultLabel ="交易流水";
				Pr.resultDetail = orderInfo.cupsQid;
			} else {
				Pr.resultStatus ="支付失败";
				Pr.resultLabel ="失败原因";
				Pr.resultDetail = orderInfo.exitMessage;
			}
		} 
		
		// The views are always filled from the static fields, whether or not they were just
		// recomputed.
		resultStatusView.setText(Pr.resultStatus);
		resultInfoView.setText(Pr.resultLabel);
		serialNumberView.setText(Pr.resultDetail);
		
		// The flag is set after the texts are shown, so recreating this activity, for example on
		// rotation, does not recompute them.
		Pr.isRunning = true;
		returnButton = (Button)findViewById(getResourceId("id", "btn_tbow_result_return"));
		returnButton.setOnClickListener(new PrCancelListener(this));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		selectTab(0);
		// As in Pm, resuming reselects the first tab and clears LoginActivity.loaded.
		LoginActivity.loaded = false;
	}

}
