/*
 * Drives the authorization step of a payment screen, owned by the host activity `Pi`. The
 * constructor looks up every view by resource name through the host, decrypts three status labels,
 * fills the static expiry-year list and attaches listener objects that get this instance. `enter`
 * shows the auth layout, and `refreshCardInfo` moves to the select-card layout with either the
 * debit or the credit sub-layout, based on the session card type. The `active` flag is set by
 * `enter` and cleared by `hideAll`, and it gates `onResume` and the verify-code reload methods.
 * `onResume` copies digits typed on `VirtualKeyboardActivity` from its static buffer into the
 * visible card form, then wipes that buffer.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.DesEdeCipher;
import com.unionpay.upomp.tbow.utils.EditText_CardNumber;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Controller for the authorization step. It is a plain object, not a view, so all UI access goes
 * through `host`.
 */
public class AuthStep {

	/**
	 * Activity whose layout must already hold every view looked up below; each `findViewById` call
	 * and each tab or status update uses it.
	 */
	Pi host;
	boolean initialized = false;

	// 标记当前的显示的Layout
	protected boolean active = false;
	String expiryMonth = "";
	String expiryYear = "";
	/**
	 * Filled in `onResume` while the debit sub-layout is visible; its length is
	 * `VirtualKeyboardActivity.pinLength` at the moment of copying.
	 */
	char[] passwordChars;
	/**
	 * Same as `passwordChars`, but filled while the credit sub-layout is visible.
	 */
	char[] cvn2Chars;

	// datetime picker
	static final String[] months = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	// 10 years
	// 年份
	static String[] years = new String[10];

	// 获取主界面资源ID

	private int[] verifyCodeIds1 = new int[] {
			MyBaseActivity.getResourceId("id", "editText_verify_code1"),
			MyBaseActivity.getResourceId("id", "imageView_verify_code1"),
			MyBaseActivity.getResourceId("id", "progressBar_verify_code1") };
	/**
	 * Ids go in the order edit text, image, progress bar. This group belongs to the debit
	 * sub-layout, refreshed by `switchCardType(0)`.
	 */
	private int[] verifyCodeIds2 = new int[] {
			MyBaseActivity.getResourceId("id", "editText_verify_code2"),
			MyBaseActivity.getResourceId("id", "imageView_verify_code2"),
			MyBaseActivity.getResourceId("id", "progressBar_verify_code2") };
	/**
	 * Same order, for the credit sub-layout, refreshed when `switchCardType` gets any value other
	 * than 0.
	 */
	private int[] verifyCodeIds3 = new int[] {
			MyBaseActivity.getResourceId("id", "editText_verify_code3"),
			MyBaseActivity.getResourceId("id", "imageView_verify_code3"),
			MyBaseActivity.getResourceId("id", "progressBar_verify_code3") };

	/**
	 * -1 lies outside the 0–11 month range and the 0–9 year range, so it means no entry chosen;
	 * nothing in this class changes it.
	 */
	int selectedMonthIndex = -1;
	int selectedYearIndex = -1;

	/**
	 * `authLayout` and `selectCardLayout` are the two top-level screens; `enter`, `showAuthLayout`
	 * and `refreshCardInfo` show one and hide the other.
	 */
	RelativeLayout authLayout;
	/**
	 * The debit and credit sub-layouts live inside `selectCardLayout`, and `switchCardType` keeps
	 * exactly one of them visible.
	 */
	private RelativeLayout debitCardLayout;
	private RelativeLayout creditCardLayout;
	RelativeLayout selectCardLayout;

	EditText_CardNumber cardNumberEdit;
	EditText noteEdit;
	AutoCompleteTextView mobileEdit;
	/**
	 * Starts as the raw cipher text and is replaced by the decrypted label in the constructor; if
	 * decryption throws, the raw text stays.
	 */
	String chuxukaTag = ConstantStrings.cipherTexts[0];
	private String debitTag = ConstantStrings.cipherTexts[4];
	private String creditTag = ConstantStrings.cipherTexts[5];
	CheckBox saveCardCheckBox;
	private TextView cardTitleText;
	private TextView cardTypeText;
	private TextView cardMaskText;
	private Button nextButton;
	private Button cancelButton;
	protected Button noteButton;
	private Button passwordButton;
	Button expiryMonthButton;
	Button expiryYearButton;
	private Button cvn2Button;
	private Button debitOkButton;
	private Button debitCancelButton;
	private Button creditOkButton;
	private Button creditCancelButton;

	protected VerifyCodeView verifyCodeView1;
	protected VerifyCodeView verifyCodeView2;
	protected VerifyCodeView verifyCodeView3; 

	/**
	 * Each cast assumes the layout declares that widget type; a missing id would surface as a
	 * `NullPointerException` when listeners are set further down.
	 */
	public AuthStep(Pi host) {
		this.host = host;

		// All three decryptions share one try block, so a failure on the first or second leaves
		// the labels after it holding cipher text.
		try {
			chuxukaTag = DesEdeCipher.decrypt(ConstantStrings.cipherTexts[0],
					Pi.textKey);
			debitTag = DesEdeCipher.decrypt(ConstantStrings.cipherTexts[4],
					Pi.textKey);
			creditTag = DesEdeCipher.decrypt(ConstantStrings.cipherTexts[5],
					Pi.textKey);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 授权界面
		int authLayoutId = MyBaseActivity
				.getResourceId("id", "layout_tbow_auth1");
		authLayout = (RelativeLayout) this.host.findViewById(authLayoutId);
		// 选取绑定卡界面
		int selectCardLayoutId = MyBaseActivity.getResourceId("id",
				"layout_tbow_select_card");
		selectCardLayout = (RelativeLayout) this.host
				.findViewById(selectCardLayoutId);
		// 下一步按钮
		int nextButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth1_next");
		nextButton = (Button) host.findViewById(nextButtonId);

		// 取消按钮
		int cancelButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth1_cancel1");
		cancelButton = (Button) this.host.findViewById(cancelButtonId);

		int cardNoEditId = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_bankCard_number");
		cardNumberEdit = (EditText_CardNumber) this.host
				.findViewById(cardNoEditId);
		host.watchInput(cardNumberEdit);

		int mobileEditId = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_bank_moblie");
		mobileEdit = (AutoCompleteTextView) this.host
				.findViewById(mobileEditId);

		int noteEditId = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_note_checkout");
		noteEdit = (EditText) this.host.findViewById(noteEditId);

		// 发送验证码
		int noteButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_note_checkout");
		noteButton = (Button) host.findViewById(noteButtonId);

		int debitCardLayoutId = MyBaseActivity.getResourceId("id",
				"layout_auth_select_chuxuka");
		debitCardLayout = (RelativeLayout) this.host
				.findViewById(debitCardLayoutId);

		int creditCardLayoutId = MyBaseActivity.getResourceId("id",
				"layout_auth_select_xinyongka");
		creditCardLayout = (RelativeLayout) this.host
				.findViewById(creditCardLayoutId);
		
		int cardMaskTextId = MyBaseActivity.getResourceId("id",
				"text_tbow_NEW7");
		cardMaskText = (TextView) this.host
				.findViewById(cardMaskTextId);
		
		int saveCardCheckBoxId = MyBaseActivity.getResourceId("id",
				"tbow_pay_NEW20");
		saveCardCheckBox = (CheckBox) this.host
				.findViewById(saveCardCheckBoxId);
		
		int cardTitleTextId = MyBaseActivity.getResourceId("id",
				"text_tbow_NEW22");
		cardTitleText = (TextView) this.host
				.findViewById(cardTitleTextId);
		
		int cardTypeTextId = MyBaseActivity.getResourceId("id",
				"tbow_pay_NEW14");
		cardTypeText = (TextView) this.host
				.findViewById(cardTypeTextId);

		int passwordButtonId = MyBaseActivity
				.getResourceId("id",
						"btn_editText_tbow_auth_bankCard_password"); 
		passwordButton = (Button) host.findViewById(passwordButtonId);

		// 信用卡有效期
		int expiryMonthButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_youxiaoqi_month");
		expiryMonthButton = (Button)host.findViewById(expiryMonthButtonId);
		
		int expiryYearButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_youxiaoqi_year");
		expiryYearButton = (Button)host.findViewById(expiryYearButtonId); 

		int cvn2ButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_CVN2");
		cvn2Button = (Button) host.findViewById(cvn2ButtonId);

		// 对日期控件进行填充
		String date = new SimpleDateFormat("yyyy-MM").format(new Date());
		ShareConfig.log("date:" + date);
		// The first four characters of the "yyyy-MM" string are the year. The loop then writes
		// that year through year+9 into `years[0..9]`.
		int yearval = Integer.valueOf(date.substring(0, 4));
		for (int i = yearval; i < yearval + 10; i++) {
			// `years` is static, so every construction rewrites the one array shared by all
			// instances and the year picker.
			years[i - yearval] = i + "";
		}
		// Each listener gets this instance, so the handlers can read and update the fields above.
		expiryMonthButton.setOnClickListener(new MonthDialogListener(this));
		expiryYearButton.setOnClickListener(new YearPickerClickListener(this));
		int debitOkButtonId = MyBaseActivity
				.getResourceId("id", "btn_tbow_auth_ok_cunchuka");
		debitOkButton = (Button) host.findViewById(debitOkButtonId);

		int debitCancelButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_cancel_cunchuka");
		debitCancelButton = (Button) host.findViewById(debitCancelButtonId);

		int creditOkButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_ok_xinyongka");
		creditOkButton = (Button) host.findViewById(creditOkButtonId);

		int creditCancelButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_cancel_xinyongka");
		creditCancelButton = (Button) host.findViewById(creditCancelButtonId);

		// 初始化验证码图片控件
		verifyCodeView1 = new VerifyCodeView(this.host, verifyCodeIds1);
		verifyCodeView2 = new VerifyCodeView(this.host, verifyCodeIds2);
		verifyCodeView3 = new VerifyCodeView(this.host, verifyCodeIds3);

		// 注册监听器
		
		noteButton.setOnClickListener(new SendCodeListener(this));
		nextButton.setOnClickListener(new SubmitSingleFieldListener(this));
		cancelButton.setOnClickListener(new AuthCancelListener(this));
		passwordButton.setOnClickListener(new OpenKeyboardAltListener(this));
		debitOkButton.setOnClickListener(new SubmitSecondFormListener(this));
		debitCancelButton.setOnClickListener(new DebitCancelListener(this));
		cvn2Button.setOnClickListener(new OpenKeyboardListener(this));
		creditOkButton.setOnClickListener(new SubmitFormListener(this));
		creditCancelButton.setOnClickListener(new CreditCancelListener(this));

		saveCardCheckBox.setOnCheckedChangeListener(new CheckBoxListener(this));
		// Suggestions for the mobile field come from `BaseTabActivity.cashIds`, shown in a
		// one-line dropdown.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(host.self,
				android.R.layout.simple_dropdown_item_1line,
				BaseTabActivity.cashIds);
		mobileEdit.setAdapter(adapter);
	}

	/**
	 * Resets pay state before showing the auth layout. Setting
	 * active here is what lets the onResume and verify-code refresh methods run.
	 */
	protected void enter() {

		host.resetPayState();

		this.active = true;
		host.titleView.setText(Pi.getLabel(0));
		authLayout.setVisibility(View.VISIBLE);
		selectCardLayout.setVisibility(View.GONE);
		// Of the three tab buttons, only the auth tab is marked selected.
		host.authButton.setSelected(true);
		host.quickButton.setSelected(false);
		host.cashCardButton.setSelected(false);
		host.showStatus(0, chuxukaTag);
		// 强制刷新验证码
		verifyCodeView1.refresh();
	}

	/**
	 * Reads `host.orderInfo.cardTitle`, so the order info must be loaded before this is called.
	 */
	protected void refreshTitle() {
		cardTitleText.setText(host.orderInfo.cardTitle);
	}

	/**
	 * Branches on the session card type. "02" shows a message and reloads the first code but keeps
	 * the layout. "01" goes to the credit layout and "00" to the debit layout. Any other value
	 * changes nothing. A null cardType throws.
	 */
	protected void refreshCardInfo() {
		// The three checks are separate `if` blocks, but the literals differ, so at most one
		// branch runs per call.
		if (BaseTabActivity.userSession.cardType.equals("02")){
			host.postDecodedMessage(ConstantStrings.messages[60]);
			verifyCodeView1.refresh();
		}
		if (BaseTabActivity.userSession.cardType.equals("01")) {
			switchCardType(1);
			host.showStatus(1, creditTag);
			authLayout.setVisibility(View.GONE);
			selectCardLayout.setVisibility(View.VISIBLE);

			// The mask keeps the first and last four characters. For a 16-character number the
			// tail starts at offset 12, giving 4+4+4 = 12 characters; a number shorter than four
			// characters throws `IndexOutOfBoundsException`.
			char[] tmp = BaseTabActivity.userSession.cardNumber;
			int len = tmp.length;
			String cardMask = new String(tmp, 0, 4)
					+ "****"
					+ new String(tmp, len - 4, 4);
			cardMaskText.setText(cardMask);

			String cardTitle = BaseTabActivity.userSession.bankName;
			// The escaped suffix appended to the bank name marks the credit branch; the debit
			// branch appends a different one.
			cardTypeText.setText(cardTitle + "\uff08\u4fe1\u7528\u5361\uff09");
		}

		if (BaseTabActivity.userSession.cardType.equals("00")) {
			switchCardType(0);
			host.showStatus(1, debitTag);
			authLayout.setVisibility(View.GONE);
			selectCardLayout.setVisibility(View.VISIBLE);
			char[] tmp = BaseTabActivity.userSession.cardNumber;
			int len = tmp.length;
			String cardMask = new String(tmp, 0, 4)
					+ "****"
					+ new String(tmp, len - 4, 4);
			cardMaskText.setText(cardMask);
			
			String cardTitle = BaseTabActivity.userSession.bankName;
			cardTypeText.setText(cardTitle + "\uff08\u501f\u8bb0\u5361\uff09");
		}

	}

	/**
	 * Runs only while active. The digit copy below needs the select-card layout to be visible.
	 */
	protected void onResume() {
		if (!this.active) {
			return;
		}
		host.titleView.setText(Pi.getLabel(0));

		ShareConfig.logError("onResume2", selectCardLayout.getVisibility() + "");
		if (selectCardLayout.getVisibility() == View.VISIBLE) {
			if (debitCardLayout.getVisibility() == View.VISIBLE) {
				// `isFirstInput` signals that the keyboard has returned input. Resetting it stops
				// a later resume from copying the same digits again. With `pinLength` 6, six
				// characters are copied and the button shows "******".
				if (VirtualKeyboardActivity.isFirstInput == true) {
					passwordChars = new char[VirtualKeyboardActivity.pinLength];
					VirtualKeyboardActivity.isFirstInput = false;
					String str = "";
					for (int i = 0; i < passwordChars.length; i++) {
						passwordChars[i] = VirtualKeyboardActivity.pinChars[i];
						str += "*";
					}
					passwordButton.setText(str);

				}
			}

			// Checked separately from the debit block; `switchCardType` keeps only one sub-layout
			// visible, so only one of the two copies happens.
			if (creditCardLayout.getVisibility() == View.VISIBLE) {
				if (VirtualKeyboardActivity.isFirstInput == true) {
					cvn2Chars = new char[VirtualKeyboardActivity.pinLength];
					VirtualKeyboardActivity.isFirstInput = false;
					String str = "";

					for (int i = 0; i < cvn2Chars.length; i++) {
						cvn2Chars[i] = VirtualKeyboardActivity.pinChars[i];
						str += "*";
					}
					cvn2Button.setText(str);
				}

			}

			// clear pin chars
			for (int i = 0; i < VirtualKeyboardActivity.pinChars.length; i++) {
				// Every slot of the shared static buffer is overwritten with a fixed filler, so
				// the typed digits stay only in this instance's array.
				VirtualKeyboardActivity.pinChars[i] = 0x39;
			}

			// Reset whenever the select-card layout is visible, even when no copy took place.
			VirtualKeyboardActivity.pinLength = 0;
		}
	}

	/**
	 * Clears `active`, so `onResume` and the reload methods do nothing until `enter` runs again;
	 * resetting the three verify-code views also drops their state.
	 */
	protected void hideAll() {
		this.authLayout.setVisibility(View.GONE);
		this.selectCardLayout.setVisibility(View.GONE);
		this.debitCardLayout.setVisibility(View.GONE);
		this.creditCardLayout.setVisibility(View.GONE);
		this.active = false;

		// 初始化验证码图片控件
		verifyCodeView1.reset();
		verifyCodeView2.reset();
		verifyCodeView3.reset();
	}

	/**
	 * `onPause`, `onStop` and `onBack` only check `active` and have no effect either way.
	 */
	protected void onPause() {
		if (!this.active) {
			return;
		}
	}

	public void onStop() {
		if (!this.active) {
			return;
		}
	}

	public void onBack() {
		if (!this.active) {
			return;
		}
	}

	/**
	 * Reloads only the views still in the loading state and leaves finished ones alone.
	 * `reloadVerifyCodesOnProgress` and `reloadVerifyCodesOnCleanup` do exactly the same.
	 */
	protected void reloadVerifyCodes() {
		if (this.active) {

			if (verifyCodeView1.isLoading()) {
				verifyCodeView1.reload();
			}
			if (verifyCodeView2.isLoading()) {
				verifyCodeView2.reload();
			}
			if (verifyCodeView3.isLoading()) {
				verifyCodeView3.reload();
			}
		}
	}

	public void reloadVerifyCodesOnProgress() {
		if (this.active) {

			if (verifyCodeView1.isLoading()) {
				verifyCodeView1.reload();
			}
			if (verifyCodeView2.isLoading()) {
				verifyCodeView2.reload();
			}
			if (verifyCodeView3.isLoading()) {
				verifyCodeView3.reload();
			}
		}
	}

	public void reloadVerifyCodesOnCleanup() {
		if (this.active) {

			if (verifyCodeView1.isLoading()) {
				verifyCodeView1.reload();
			}
			if (verifyCodeView2.isLoading()) {
				verifyCodeView2.reload();
			}
			if (verifyCodeView3.isLoading()) {
				verifyCodeView3.reload();
			}
		}
	}

	// 0: 借记卡, 其他: 信用卡
	private void switchCardType(int cardType) {
		if (cardType == 0) {

			debitCardLayout.setVisibility(View.VISIBLE);
			creditCardLayout.setVisibility(View.GONE);

			verifyCodeView2.refresh();
		} else {

			debitCardLayout.setVisibility(View.GONE);
			creditCardLayout.setVisibility(View.VISIBLE);

			verifyCodeView3.refresh();
		}

	}

	// 返回授权界面
	static void showAuthLayout(AuthStep authStep) {
		authStep.authLayout.setVisibility(View.VISIBLE);
		authStep.selectCardLayout.setVisibility(View.GONE);
		authStep.verifyCodeView1.refresh();
		authStep.host.showStatus(0, authStep.chuxukaTag);
	}

}
