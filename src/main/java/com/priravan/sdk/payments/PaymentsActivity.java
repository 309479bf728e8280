/*
 * Hosts the payment screen: onCreate reads the order and colors from the launching intent, builds
 * a title bar over a scrolling area, and asks PayTypeController to fetch pay channels into
 * payItems. showPayItemList and showCardForm each clear contentLayout and rebuild it, and
 * viewState records which one is on screen so the back button and back key know where to go.
 * Before a payment starts, fillOrderExtInfo stamps device and network details onto the order.
 * Broadcasts on one action mark creation and destruction, and onResume lets a stored
 * UnionPayManager read its result.
 */
package com.priravan.sdk.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priravan.sdk.payments.control.PayTypeController;
import com.priravan.sdk.payments.control.UnionPayManager;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.ReqApplyOrderExtInfo;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.model.ResConfigModel;
import com.priravan.sdk.payments.request.BaseRequest;
import com.priravan.sdk.payments.util.AssetUtils;
import com.priravan.sdk.payments.util.Logger;
import com.priravan.sdk.payments.util.TripleDesCipher;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class PaymentsActivity extends Activity {
	private ResConfigModel styleConfig;
	private RelativeLayout contentLayout;
	private List payItems;
	/**
	 * Card face values offered in the card form, kept ascending so filterDenominations yields the
	 * smallest fitting value first.
	 */
	private static final int[] DENOMINATIONS = new int[] { 10, 20, 30, 50, 100,
			300, 500 };
	private List denominations;
	/**
	 * 0 while the channel list is shown, 1 while the card form is shown; read by BackClickListener
	 * and onKeyDown.
	 */
	int viewState = 0;
	RequestOrderInfo orderInfo;
	private boolean showDenomination;
	/**
	 * Set only for the type "2" channel by PayItemClickListener; when non-null, onResume calls
	 * parseResponse on it.
	 */
	UnionPayManager orderController;
	/**
	 * Recreated by each showCardForm call and toggled by DenominationToggleListener.
	 */
	LinearLayout denominationList;

	/**
	 * 获取手机号码
	 */
	private String getPhoneNumber(Context context) {
		// Falls back to an empty string when no telephony service exists or the line number is
		// null or empty.
		String phoneNumber = "";

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(TELEPHONY_SERVICE);
		if (!"null".equals(tm) && tm != null) {

			phoneNumber = tm.getLine1Number();
			if (TextUtils.isEmpty(phoneNumber)) {
				phoneNumber = "";
			}
		}

		return phoneNumber;
	}

	/**
	 * Overwrites the device fields of the order's existing ext info object, so onCreate must have
	 * set it; PayItemClickListener calls this just before starting each non-card payment.
	 */
	void fillOrderExtInfo(RequestOrderInfo order) {
		ReqApplyOrderExtInfo extInfo = order.getExtInfo();
		extInfo.setIp(getLocalIp());
		extInfo.setImei(getImei());
		extInfo.setOs(getOsName());
		extInfo.setOsVersion(getOsVersion());
		extInfo.setTel(getPhoneNumber(this));

		extInfo.setDeviceType(getDeviceModel());
		extInfo.setNetServer(getOperatorType(this));
		extInfo.setNetType(getNetworkType(this));
		extInfo.setScreen(getScreenResolution(this));
		extInfo.setImsi(getImsi(this));
		extInfo.setMac(getMacAddress(this));
	}

	/**
	 * Replaces the content area with the prepaid card form for the chosen channel; views are given
	 * ids 1 to 9 so each one can be positioned relative to the one before it.
	 */
	void showCardForm(final PayChannelInfo payChannelInfo) {
		viewState = 1;
		// Must run before the amount button's text is set below, which reads the first
		// denomination; it also writes that value into the order as the card amount.
		filterDenominations();

		this.contentLayout.removeAllViews();
		RelativeLayout content = new RelativeLayout(this);

		final TextView tvOrderNumber = new TextView(this);
		// When showDenomination is false the product text, value hint and amount selector are all
		// hidden, and the later hint asks for a card matching the charge amount instead.
		tvOrderNumber.setVisibility(this.showDenomination ? View.VISIBLE
				: View.GONE);
		tvOrderNumber.setId((int) 0x1);
		tvOrderNumber.setText(this.orderInfo.getProductDesc());
		tvOrderNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 12f);
		tvOrderNumber.setTextColor(this.styleConfig.getButtonTextColor());
		RelativeLayout.LayoutParams tvOrderNumberLayout = new RelativeLayout.LayoutParams(
				-1, -2);
		content.addView(tvOrderNumber, tvOrderNumberLayout);

		final TextView tvHint = new TextView(this);
		tvHint.setVisibility(this.showDenomination ? View.VISIBLE : View.GONE);
		tvHint.setId((int) 0x2);
		tvHint.setText("请选择你的卡面值");
		tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 12f);
		tvHint.setTextColor(this.styleConfig.getTitleTextColor());
		RelativeLayout.LayoutParams tvHintLayout = new RelativeLayout.LayoutParams(
				-1, -2);
		tvHintLayout.addRule(3, tvOrderNumber.getId());
		tvHintLayout.topMargin = dpToPx(15f);
		content.addView(tvHint, tvHintLayout);

		RelativeLayout amountWrapper = new RelativeLayout(this);
		amountWrapper.setId((int) 0x3);
		amountWrapper.setVisibility(this.showDenomination ? View.VISIBLE
				: View.GONE);
		final Button amountBtn = new Button(this);
		amountBtn.setBackgroundDrawable(AssetUtils.loadAssetDrawable(this,
				"btn_collapse_normal.9.png"));
		amountBtn.setText(this.denominations.get(0) + "元");
		amountBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 16f);
		amountBtn.setTextColor(this.styleConfig.getButtonColor());
		amountBtn.setOnClickListener(new DenominationToggleListener(this));
		RelativeLayout.LayoutParams amountBtnLayout = new RelativeLayout.LayoutParams(
				dpToPx(97f), -2);
		amountBtnLayout.addRule(3, tvHint.getId());
		amountBtnLayout.topMargin = dpToPx(15f);
		amountWrapper.addView(amountBtn, new RelativeLayout.LayoutParams(
				dpToPx(97f), -2));
		// The wrapper takes the positioned layout params while the button inside gets a fresh set,
		// so each params object belongs to one view.
		content.addView(amountWrapper, amountBtnLayout);

		final TextView tvHint1 = new TextView(this);
		tvHint1.setId((int) 0x4);
		tvHint1.setText(this.showDenomination ? "请输入您的卡号和密码" : "请输入与要充值金额相等的卡的卡号和密码");
		tvHint1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 12f);
		tvHint1.setTextColor(this.styleConfig.getTitleTextColor());
		RelativeLayout.LayoutParams tvHint1Layout = new RelativeLayout.LayoutParams(
				-1, -2);
		tvHint1Layout.topMargin = dpToPx(15f);
		tvHint1Layout.addRule(3, amountWrapper.getId());
		content.addView(tvHint1, tvHint1Layout);

		StateDrawableHelper stateDrawableHelper = new StateDrawableHelper(this);

		// Both the pressed and focused slots use the focused image, so pressing and focusing an
		// input field look the same.
		String[] res = new String[3];
		res[0] = "editview_focused.9.png";
		res[1] = "editview_focused.9.png";
		res[2] = "editview_normal.9.png";

		final EditText etCardNo = new EditText(this);
		etCardNo.setId((int) 0x5);
		etCardNo.setBackgroundDrawable(stateDrawableHelper
				.createStateDrawable(res));
		etCardNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 12f);
		etCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
		etCardNo.setLines(1);
		etCardNo.setHint("卡号");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				dpToPx(204f), dpToPx(37f));
		layoutParams.addRule(3, tvHint1.getId());
		layoutParams.addRule(14);
		layoutParams.topMargin = dpToPx(15f);
		content.addView(etCardNo, layoutParams);

		final EditText etPwd = new EditText(this);
		etPwd.setId((int) 0x6);
		etPwd.setBackgroundDrawable(stateDrawableHelper
				.createStateDrawable(res));
		etPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 12f);
		etPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		etPwd.setLines(1);
		etPwd.setHint("密码");
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				dpToPx(204f), dpToPx(37f));
		layoutParams1.topMargin = dpToPx(10f);
		layoutParams1.addRule(3, etCardNo.getId());
		layoutParams1.addRule(14);
		content.addView(etPwd, layoutParams1);

		final TextView tvQueryUrl = new TextView(this);
		tvQueryUrl.setId((int) 0x7);
		tvQueryUrl.setText(payChannelInfo.getChannelDesc());
		tvQueryUrl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 12f);
		tvQueryUrl.setTextColor(this.styleConfig.getBorderColor());
		RelativeLayout.LayoutParams tvQueryUrllayoutParams3 = new RelativeLayout.LayoutParams(
				-1, -2);
		tvQueryUrllayoutParams3.topMargin = dpToPx(15f);
		tvQueryUrllayoutParams3.addRule(3, etPwd.getId());
		content.addView(tvQueryUrl, tvQueryUrllayoutParams3);

		final TextView tvTip = new TextView(this);
		tvTip.setId(8);
		tvTip.setText("请您选择正确的充值卡面额,不然可能导致交易失败,可能造成充值卡失效且无法找回!\n\n您的支付结果可能需要等待0~10分钟。如果您的支付结果为立即返回，请您耐心等待！");
		tvTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 12f);
		tvTip.setTextColor(this.styleConfig.getTitleTextColor());
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				-1, -2);
		layoutParams2.topMargin = dpToPx(15f);
		layoutParams2.addRule(3, tvQueryUrl.getId());
		content.addView(tvTip, layoutParams2);

		String[] str = new String[3];
		str[0] = "btn_default_pressed.9.png";
		str[1] = "btn_default_focused.9.png";
		str[2] = "btn_default_normal.9.png";
		Button submitBtn = new Button(this);
		submitBtn.setBackgroundDrawable(new StateDrawableHelper(this)
				.createStateDrawable(str));
		submitBtn.setId(9);
		submitBtn.setText("充值");
		submitBtn.setTextColor(this.styleConfig.getTextColor());
		submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 17f);
		// CardSubmitListener receives the two fields themselves, not their text, together with the
		// channel.
		submitBtn.setOnClickListener(new CardSubmitListener(this, etCardNo,
				etPwd, payChannelInfo));
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				dpToPx(116f), dpToPx(30f));
		layoutParams3.addRule(3, tvTip.getId());
		layoutParams3.addRule(14);
		layoutParams3.topMargin = dpToPx(15f);
		content.addView(submitBtn, layoutParams3);

		// Built hidden and added to the layout last, directly below the amount selector, so when
		// shown it draws over the hint, fields and button that sit there.
		this.denominationList = new LinearLayout(this);
		this.denominationList.setVisibility(View.GONE);
		String[] res1 = new String[3];
		res1[0] = "btn_select_pressed.9.png";
		res1[1] = "btn_select_focused.9.png";
		res1[2] = "btn_select_normal.9.png";

		this.denominationList.setOrientation(LinearLayout.VERTICAL);
		for (Iterator i = this.denominations.iterator(); i.hasNext();) {
			Button amountSelectBtn = new Button(this);
			amountSelectBtn
					.setBackgroundDrawable(new StateDrawableHelper(this)
							.createStateDrawable(res1));
			amountSelectBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					(float) 16f);
			amountSelectBtn.setTextColor(this.styleConfig.getButtonColor());
			// Each button gets its own AmountClickListener with the amount button and this value;
			// for a price of 25 the buttons read 30元 through 500元.
			final int amt = ((Integer) i.next()).intValue();
			amountSelectBtn.setText(amt + "元");
			amountSelectBtn.setPadding(0, 0, dpToPx(19f), 0);
			amountSelectBtn
					.setOnClickListener(new AmountClickListener(this, amountBtn, amt));
			this.denominationList.addView(amountSelectBtn,
					new LinearLayout.LayoutParams(-1, dpToPx(28f)));
		}
		RelativeLayout.LayoutParams denominationListLayout = new RelativeLayout.LayoutParams(
				dpToPx(97f), -2);
		denominationListLayout.addRule(3, amountWrapper.getId());
		content.addView(this.denominationList, denominationListLayout);

		RelativeLayout.LayoutParams contentLayout = new RelativeLayout.LayoutParams(
				-1, -2);
		this.contentLayout.addView(content, contentLayout);
	}

	/**
	 * Stacks the title bar over a ScrollView holding contentLayout, so a tall card form can
	 * scroll; it must run before showPayItemList or showCardForm, which both clear and fill
	 * contentLayout.
	 */
	private View buildContentView() {
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(this.styleConfig.getIconColor());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rootLayoutlayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		rootLayout.addView(buildTitleBar(), rootLayoutlayoutParams);

		this.contentLayout = new RelativeLayout(this);
		this.contentLayout.setPadding(dpToPx(18f), dpToPx(10f), dpToPx(18f),
				dpToPx(10f));

		ScrollView sc = new ScrollView(this);
		sc.addView(this.contentLayout);
		rootLayout.addView(sc, new LinearLayout.LayoutParams(-1, -1));

		return rootLayout;
	}

	/**
	 * 获取手机运营商类型 1 中国移动 ; 2 中国联通 ;3中国电信; 4 其他
	 */
	private String getOperatorType(Context context) {

		// Stays "4" when there is no telephony service, no subscriber id, or an id matching none
		// of the prefixes below.
		String operatorType = "4";

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(TELEPHONY_SERVICE);
		if (!"null".equals(tm) && tm != null) {
			String imsi = tm.getSubscriberId();
			if (!TextUtils.isEmpty(imsi)) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					// 中国移动
					operatorType = "1";
				} else if (imsi.startsWith("46001")) {
					// 中国联通
					operatorType = "2";
				} else if (imsi.startsWith("46003")) {
					// 中国电信
					operatorType = "3";
				}
			}
		}

		return operatorType;
	}

	/**
	 * Builds the header: logo on the left, bold title beside it, and a back button on the right
	 * wired to BackClickListener.
	 */
	private RelativeLayout buildTitleBar() {
		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setBackgroundDrawable(AssetUtils.loadAssetDrawable(this,
				"anzhi_bg_ab.9.png"));

		final ImageView ivLogo = new ImageView(this);
		ivLogo.setId(1);
		ivLogo.setImageDrawable(AssetUtils.loadAssetDrawable(this,
				"anzhi_logo.png"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		layoutParams.addRule(9);
		layoutParams.addRule(15);
		titleBar.addView(ivLogo, layoutParams);

		final TextView tvBarTitle = new TextView(this);
		tvBarTitle.setText("安智支付");
		tvBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 19f);
		tvBarTitle.setTextColor(this.styleConfig.getBackgroundColor());
		tvBarTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
		RelativeLayout.LayoutParams vsLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		vsLayoutParams.addRule(1, ivLogo.getId());
		vsLayoutParams.addRule(15);
		vsLayoutParams.leftMargin = dpToPx(10f);
		vsLayoutParams.addRule(15);
		titleBar.addView(tvBarTitle, vsLayoutParams);

		Button backBtn = new Button(this);
		backBtn.setText("返回");
		backBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 14f);
		backBtn.setTextColor(this.styleConfig.getDividerColor());
		backBtn.setOnClickListener(new BackClickListener(this));
		// Asset names in pressed, focused, normal order, as createStateDrawable expects.
		String[] names = new String[3];

		names[0] = "btn_back_pressed.9.png";
		names[1] = "btn_back_focused.9.png";
		names[2] = "btn_back_normal.9.png";
		backBtn.setBackgroundDrawable(new StateDrawableHelper(this)
				.createStateDrawable(names));

		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(
				dpToPx(60f), dpToPx(28f));
		backBtnParams.addRule(11);
		backBtnParams.addRule(15);
		backBtnParams.rightMargin = dpToPx(16f);
		titleBar.addView(backBtn, backBtnParams);

		return titleBar;
	}

	/**
	 * 取得网络类型
	 */
	private String getNetworkType(Context context) {
		// Stays "unknow" when there is no connectivity service or no active network, or the active
		// network reports itself unavailable.
		String typeName = "unknow";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE);
		if (!"null".equals(connectivityManager) && connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				typeName = info.getTypeName();
			}
		}
		return typeName;
	}

	/**
	 * 取得屏幕分辨率(宽X高)
	 */
	private String getScreenResolution(Context context) {
		// Width and height joined by an upper-case X, for example "720X1280"; left as the text
		// "null" if no window service is found.
		String resolutionStr = "null";

		WindowManager windowManager = (WindowManager) context
				.getSystemService(WINDOW_SERVICE);
		if (!"null".equals(windowManager) && windowManager != null) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			resolutionStr = String.valueOf(width) + "X"
					+ String.valueOf(height);

		}

		return resolutionStr;

	}

	/**
	 * Keeps every card value at or above the order price, in ascending order. For a price of 25
	 * that gives 30, 50, 100, 300, 500 and the card amount becomes 30; a price of 0 keeps all
	 * seven and picks 10.
	 */
	private void filterDenominations() {
		this.denominations = new ArrayList();
		float price = this.orderInfo.getPrice();
		for (int i = 0; i < DENOMINATIONS.length; i++) {
			if (price <= DENOMINATIONS[i]) {
				this.denominations.add(Integer.valueOf(DENOMINATIONS[i]));
			}
		}
		// For a price above 500 nothing fits, so the largest value is used alone; the list is
		// therefore never empty and get(0) below and in showCardForm is always valid.
		if (this.denominations.size() == 0) {
			this.denominations.add(Integer.valueOf(DENOMINATIONS[DENOMINATIONS.length - 1]));
		}
		this.orderInfo.getExtInfo().setCardAmount(
				(((Integer)this.denominations.get(0)).intValue()));
	}

	/**
	 * 获取IMEI串号
	 */
	final String getImei() {
		// Any Throwable is logged and the preset default returned; a null device id from the
		// service is passed through as is.
		String imei = "000000000000000";
		try {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(TELEPHONY_SERVICE);

			if (!"null".equals(tm) && tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logError("get imei error");
			imei = "000000000000000";
		}

		return imei;
	}

	/**
	 * 获取手机IMSI
	 */
	private String getImsi(Context context) {
		String imsi = "000000000000000";

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(TELEPHONY_SERVICE);

		if (!"null".equals(tm) && tm != null) {
			// Subscriber id padded on the right with zeros up to 15 characters, so "46001123"
			// becomes "460011230000000"; a null id gives fifteen zeros.
			StringBuffer buffer = new StringBuffer();

			try {
				String subscriberId = tm.getSubscriberId();
				if (subscriberId != null)
					buffer.append(subscriberId);

				// imsi少于15位补0
				while (buffer.length() < 15) {
					buffer.append("0");
				}
			} catch (Exception e) {
				Logger.logError(e.toString());
				buffer.append("000000000000000");
			}
			imsi = buffer.toString();
		}
		return imsi;
	}

	/**
	 * 获取IP
	 */
	private String getLocalIp() {
		// Returns the first non-loopback address of the first interface that has one, in
		// enumeration order; stays null if none exists or listing interfaces fails.
		String ipAddr = null;
		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();

				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ipAddr = inetAddress.getHostAddress().toString();
						break;
					}
				}

				// The inner break only leaves the address loop, so this check stops the interface
				// loop once an address is found.
				if (ipAddr != null) {
					break;
				}

			}

		} catch (SocketException ex) {
			ex.printStackTrace();
			Logger.logError("getIP IpAddress error");
		}

		return ipAddr;
	}

	/**
	 * 取得MAC地址
	 */
	private String getMacAddress(Context context) {
		// Returns the Wi-Fi adapter's reported address; the text "null" is returned when the
		// service or connection info is missing or any Throwable is thrown.
		String macAddress = "null";
		try {
			WifiManager manager = (WifiManager) context
					.getSystemService(WIFI_SERVICE);
			if (!"null".equals(manager) && manager != null) {
				WifiInfo info = manager.getConnectionInfo();
				if (!"null".equals(info) && info != null) {
					macAddress = info.getMacAddress();
				}

			}
		} catch (Throwable ex) {
			Logger.logError(ex.toString());
			macAddress = "null";
		}
		return macAddress;

	}

	/**
	 * 取得操作系统的名称
	 */
	private String getOsName() {
		return "Android";
	}

	/**
	 * 取得操作系统的版本号
	 */
	private String getOsVersion() {
		// Reports the API level string from Build, not the release name.
		return Build.VERSION.SDK;
	}

	/**
	 * 取得设备型号
	 */
	private String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 15dp gives 22.5
	 * + 0.5 = 23 px.
	 */
	public int dpToPx(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Rebuilds the content area as one button per entry in payItems, each with a
	 * PayItemClickListener for that channel, and marks the list as the current view.
	 */
	public void showPayItemList() {
		this.viewState = 0;

		this.contentLayout.removeAllViews();
		LinearLayout content = new LinearLayout(this);
		content.setPadding(0, dpToPx(30f), 0, 0);
		content.setOrientation(LinearLayout.VERTICAL);
		String[] names = new String[3];
		names[0] = "btn_select_pressed.9.png";
		names[1] = "btn_select_focused.9.png";
		names[2] = "btn_select_normal.9.png";

		for (int i = 0; i < this.payItems.size(); i++) {
			PayChannelInfo pi = (PayChannelInfo) this.payItems.get(i);
			Button btn = new Button(this);

			btn.setBackgroundDrawable(new StateDrawableHelper(this)
					.createStateDrawable(names));

			btn.setText(pi.getChannelName());
			btn.setTextSize(16f);
			btn.setTextColor(this.styleConfig.getButtonColor());
			btn.setOnClickListener(new PayItemClickListener(this, pi));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					dpToPx(204f), dpToPx(37f));
			layoutParams.bottomMargin = dpToPx(20f);
			content.addView(btn, layoutParams);

		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		layoutParams.addRule(14);
		this.contentLayout.addView(content, layoutParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Same action as the flag 3 broadcast sent from onDestroy; this one carries flag 0.
		Intent intent = new Intent("com.priravan.pay.receiver_action");
		intent.putExtra("flag", 0);
		sendBroadcast(intent);
		Intent startIntent = getIntent();
		// Credentials and the "test_url" extra go into static fields on BaseRequest, so they are
		// shared by every request object.
		BaseRequest.appKey = startIntent.getStringExtra("app_key");
		BaseRequest.appSecret = startIntent.getStringExtra("app_secret");
		BaseRequest.appExtra = startIntent.getStringExtra("test_url");
		this.orderInfo = new RequestOrderInfo();
		this.orderInfo.setWhich(startIntent.getIntExtra("which", -1));
		// The order number comes from BaseRequest.currentTimestamp() rather than from the caller.
		this.orderInfo.setOrderNo(BaseRequest.currentTimestamp());
		this.orderInfo.setProductDesc(startIntent.getStringExtra("desc"));

		// The float goes through String.valueOf so BigDecimal sees its short decimal text rather
		// than its exact binary value; it is then rounded to two decimal places. A missing price
		// becomes 0.
		BigDecimal b = new BigDecimal(String.valueOf(startIntent.getFloatExtra(
				"price", 0f)));

		float f1 = b.setScale(2, 4).floatValue();

		this.orderInfo.setPrice(f1);
		// The callback flag is sent as the text "1" or "0" and defaults to "1" when the extra is
		// absent.
		this.orderInfo.setCallBack(startIntent.getBooleanExtra("isCallBack", true) ? "1"
				: "0");
		String callBackInfo = startIntent.getStringExtra("callBackInfo");
		// Callback info arrives encrypted and is stored decrypted; when absent the back info is
		// left unset.
		if (callBackInfo != null) {
			this.orderInfo.setBackInfo(TripleDesCipher
					.decryptDefault(callBackInfo));
		}

		ReqApplyOrderExtInfo extInfo = new ReqApplyOrderExtInfo();

		this.orderInfo.setExtInfo(extInfo);

		this.styleConfig = new ResConfigModel();
		// Each color extra falls back to the model's current value, so only the colors the caller
		// passes replace the defaults.
		this.styleConfig.setIconColor(startIntent.getIntExtra(
				"PayinfoBackgroundColor",
				this.styleConfig.getIconColor()));
		this.styleConfig
				.setButtonTextColor(startIntent.getIntExtra(
						"payinfotestcolor",
						this.styleConfig.getButtonTextColor()));
		this.styleConfig
				.setBorderColor(startIntent.getIntExtra(
						"cardInfoTextColor",
						this.styleConfig.getBorderColor()));
		this.styleConfig.setTitleTextColor(startIntent.getIntExtra(
				"OtherTextColor",
				this.styleConfig.getTitleTextColor()));
		this.showDenomination = startIntent.getBooleanExtra("isShowDenomination", true);
		// Temporary card amount from the price with its fraction dropped, so 12.99 gives 12;
		// filterDenominations replaces it when the card form opens.
		this.orderInfo.getExtInfo().setCardAmount((int) this.orderInfo.getPrice());
		this.payItems = new ArrayList();
		// contentLayout is created here, before pay types are fetched; showPayItemList and
		// showCardForm both need it.
		setContentView(buildContentView());
		// The controller receives the same payItems list that showPayItemList later reads.
		PayTypeController controller = new PayTypeController(this,
				this.orderInfo, this.payItems);
		controller.startFetchPayTypes((PayChannelInfo) null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent("com.priravan.pay.receiver_action");
		intent.putExtra("flag", 3);
		sendBroadcast(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key mirrors the title bar's back button: in the card form it returns
		// to the list and consumes the event, otherwise default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.viewState == 1)) {
			showPayItemList();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a UnionPayManager stored by PayItemClickListener is consulted; the type "3" manager
		// is never kept, so nothing is parsed for it here.
		if (this.orderController != null)
			this.orderController.parseResponse();
	}
}
