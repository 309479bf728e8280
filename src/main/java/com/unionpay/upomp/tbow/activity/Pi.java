/*
 * Hosts the payment screen with three step controllers, authStep, quickStep and cashcardStep,
 * which onCreate creates and which are then driven together. Each network hook (success, failure,
 * progress, cleanup and error check) forwards to all three. Requests are started through
 * startNetConnect and kept in payRequest, cardRequest or the inherited pendingRequest, and
 * dismissIfDone later checks which one is set and handles its result. A successful pay request
 * saves the mobile number or user name it used to preferences. After a pay request finishes, this
 * screen hands the order to Pr and closes.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.CardRequest;
import com.unionpay.upomp.tbow.network.request.PayInfo;
import com.unionpay.upomp.tbow.network.request.PayRequest;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.PayCallback;
import com.unionpay.upomp.tbow.utils.PluginInfo;
import com.unionpay.upomp.tbow.utils.ShareConfig;

public class Pi extends BaseTabActivity  {

	protected TextView welcomeText;
	/** 快捷支付 */
	protected Button quickButton;
	protected Button authButton; 
	/** 消费卡交易*/
	protected Button cashCardButton;  
	protected Context self;
	
	protected AuthStep authStep;
	protected QuickPayController quickStep;
	protected CashCardStep cashcardStep;
	private TextView payMoneyText;
	
	protected RelativeLayout titleInfoLayout1;
	protected RelativeLayout titleInfoLayout2;
	protected TextView titleInfoText1;
	protected TextView titleInfoText2;
	protected ImageView tipsImage;
	protected PayInfo cardTypeRequest;
	

	protected PayRequest payRequest;
	protected CardRequest cardRequest;

	public Handler payHandler = new PrimaryCountdownHandler(
			this);
	public Handler secondaryHandler = new SecondaryCountdownHandler(
			this);

	@Override
	public void close() {
		// Closing goes back to the Pm order page instead of only finishing.
		startActivity(new Intent(this, Pm.class));
		finish();
	}
	
	/**
	 * The second title layout is always shown and the first hidden. A paramInt of 0 gives black
	 * text with no tips icon, and any other value gives grey text with the icon shown.
	 */
	protected void showStatus(int paramInt, String paramString) {

		titleInfoLayout2.setVisibility(View.VISIBLE);
		titleInfoLayout1.setVisibility(View.GONE);

		if (paramInt == 0) {
			tipsImage.setVisibility(View.GONE);
			titleInfoText1.setText(paramString);
			titleInfoText1.setTextColor(Color.BLACK);
			titleInfoText2.setVisibility(View.GONE);

		} else {
			tipsImage.setVisibility(View.VISIBLE);
			titleInfoText1.setTextColor(0xff666666);
			titleInfoText1.setText(paramString);
			titleInfoText2.setVisibility(View.GONE);
		}
	}
	
	public void onCardRequest(PayCallback paramPayCallback) {
		this.cardRequest = new CardRequest(paramPayCallback);
		// If startNetConnect refuses the request, the field is cleared so that dismissIfDone does
		// not treat it as in flight.
		if (!this.startNetConnect(this.cardRequest)) {
			this.cardRequest = null;
		}
	}
	
	public void startPayRequest(String paramString,
			PayCallback paramQuickPayCallback, PluginInfo pluginInfo) {
		this.payRequest = new PayRequest(paramString,
				paramQuickPayCallback, pluginInfo);
		if (!this.startNetConnect(this.payRequest)) {
			this.payRequest = null;
		}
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


	protected void bindButtons() {
		this.authButton.setOnClickListener(new AuthTabListener(this));
		this.quickButton.setOnClickListener(new PayDataListener(this));
		this.cashCardButton.setOnClickListener(new CashCardTabListener(this));
	}

	@Override
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up by resource name through getResourceId, so the layout must define
		// each of these ids.
		super.setContentView(getResourceId("layout", "upomp_tbow_pay_it"));
		this.self = this;
		cardTypeRequest = null;

		Intent data = getIntent();
		String payMoneyStr = data.getStringExtra("pay_money");

		authButton = (Button)findViewById(getResourceId("id", "btn_tbow_auth"));

		quickButton = (Button)findViewById(getResourceId("id", "btn_tbow_quick"));

		cashCardButton = (Button)findViewById(getResourceId("id", "btn_tbow_cashcard"));

		titleInfoLayout1 = (RelativeLayout)findViewById(MyBaseActivity.getResourceId(
				"id", "layout_tbow_pay_title_info1"));

		welcomeText = (TextView)findViewById(MyBaseActivity
				.getResourceId("id", "text_tbow_pay_title_welcome_word"));

		titleInfoLayout2 = (RelativeLayout)findViewById(MyBaseActivity.getResourceId(
				"id", "layout_tbow_pay_title_info2"));

		tipsImage = (ImageView)findViewById(MyBaseActivity.getResourceId("id",
				"imageView_tbow_pay_tips_title_youqingtishi"));

		titleInfoText1 = (TextView)findViewById(MyBaseActivity.getResourceId(
				"id", "text_tbow_pay_title_info_text1"));

		titleInfoText2 = (TextView)findViewById(MyBaseActivity.getResourceId(
				"id", "text_tbow_pay_title_info_text2"));
		this.authStep = new AuthStep(this);
		this.quickStep = new QuickPayController(this);
		this.cashcardStep = new CashCardStep(this);
		
		bindButtons();

		payMoneyText = (TextView)findViewById(getResourceId("id", "text_tbow_it_pay_money"));
		// The pay_money extra is shown as given, with no formatting.
		payMoneyText.setText(payMoneyStr);
		
		this.authStep.enter();
	}


	@Override
	public void onResume() {
		// Each return to this screen lets the steps refresh and reselects the first tab.
		super.onResume();
		this.authStep.onResume();
		this.quickStep.refreshPin();
		this.cashcardStep.onResume();
		selectTab(0);
	}
	
	@Override
	protected void onNetSuccess() {
		// Both outcome hooks drop cardRequest so that a later dismissIfDone does not handle it
		// again.
		this.cardRequest = null;
		this.authStep.onStop();
		this.quickStep.onBecomeVisible();
		this.cashcardStep.onPause();
	}
	
	@Override
	protected void onNetFailure() {
		this.cardRequest = null;
		this.authStep.onBack();
		this.quickStep.onBecomeHidden();
		this.cashcardStep.onStop();
	}
	
	@Override
	public void checkNetError() {
		// When handleRequestErrors shows no dialog, each step reloads its verify codes.
		boolean bool = this.handleRequestErrors();
		if (!bool) {
			this.authStep.reloadVerifyCodes();
			this.quickStep.reloadVerifyCode();
			this.cashcardStep.reloadVerifyCode();
		}
	}
	
	@Override
	protected void onNetProgress() {
		this.authStep.reloadVerifyCodesOnProgress();
		this.quickStep.reloadVerifyCodeOnProgress();
		this.cashcardStep.reloadVerifyCodeOnProgress();
	}
	
	@Override
	protected void onNetCleanup() {
		this.authStep.reloadVerifyCodesOnCleanup();
		this.quickStep.reloadVerifyCodeOnCleanup();
		this.cashcardStep.reloadVerifyCodeOnCleanup();
	}
	

	@Override
	public void dismissIfDone() {
		// Only when handleNetErrors reports no error are the steps notified and the finished
		// request handled. payRequest, pendingRequest and cardRequest are checked in that order.
		boolean bool = handleNetErrors();
		if (!bool) {
			this.authStep.onPause();
			this.quickStep.handleCardResponse();
			this.cashcardStep.submit();
			if (this.payRequest != null) {
				resetNetState();

				Intent localIntent = new Intent(this, Pr.class);

				if (this.payRequest.isSuccess()) {

					int j;
					// Pay type "1" records the mobile number and "2" the user name. The loop
					// leaves j at 1 only when the value is not already in cashIds or quickIds, so
					// each value is appended once; for example, a mobile already at cashIds[0]
					// sets j to 0 and appendPref is skipped.
					if (this.payRequest.getPayType().equals("1")) {
						j = 1;
						for (int i = 0; i < cashIds.length; i++) {
							if (cashIds[i].equals(this.payRequest.getPayInfo().mobile)) {
								j = 0;
								break;
							}
						}
						if (j != 0) {
							appendPref(this.payRequest.getPayInfo().mobile,
									ShareConfig.userMobileKey);
						}
					} else if (this.payRequest.getPayType().equals("2")) {
						j = 1;
						for (int i = 0; i < quickIds.length; i++) {
							if (quickIds[i].equals(this.payRequest.getPayInfo().userName)) {
								j = 0;
								break;
							}
						}

						if (j != 0) {
							appendPref(this.payRequest.getPayInfo().userName,
									ShareConfig.userNameKey);
						}
					}
				}

				// Clearing Pr.isRunning makes the next Pr recompute its result text from
				// orderInfo, which is set to this request's plugin info just before Pr starts.
				Pr.isRunning = false;
				orderInfo = payRequest.getPluginInfo();
				startActivity(localIntent);
				finish();
			}

			if (pendingRequest != null) {
				if (this.pendingRequest.isSuccess()) {
					this.authStep.refreshTitle();
				} else {
					postText(this.pendingRequest.getErrorMessage());
				}

				resetNetState();
			}

			if (cardRequest != null) {
				if (this.cardRequest.isSuccess()) {
					this.authStep.refreshCardInfo();
				} else {
					postText(this.cardRequest.getErrorMessage());
					this.authStep.verifyCodeView1.refresh();

				}

				this.cardRequest = null;
				resetNetState();
			}
		}
	}

	/**
	 * Returns the screen to having no active request. pendingRequest, currentRequest and
	 * netRequest are nulled, the three steps are hidden or reset, and the connection is cancelled.
	 */
	protected void resetPayState() {
		this.pendingRequest = null;
		this.authStep.hideAll();
		this.quickStep.reset();
		this.cashcardStep.hide();
		resetNetState();
		cancelNetConnect();
		if (this.currentRequest != null) {
			this.currentRequest = null;
		}
		if (this.netRequest != null) {
			this.netRequest = null;
		}
	}
	
	
	protected void openPaymentUi() {
		addActivity(this);
	}
}
