/*
 * Controller for the cash-card payment panel inside Pi, whose constructor wires the card-type,
 * card-number, password, OK and cancel widgets to listeners. enter() shows the panel and hide()
 * leaves it, and the active flag links the two. Choosing a card type takes two steps: loadCard
 * starts a PayInfo "02" request on the host, and submit then reads the response. It either lists
 * the returned card types in a single-choice dialog or shows the error. onResume copies a PIN from
 * VirtualKeyboardActivity's static buffer and then wipes that buffer.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.unionpay.upomp.tbow.network.request.PayInfo;
import com.unionpay.upomp.tbow.utils.BankCardInfo;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.DesEdeCipher;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.ShareConfig;

/**
 * Cash-card panel. It keeps its own active flag, and its lifecycle and refresh methods do nothing
 * while that flag is false.
 */
public class CashCardStep {

	protected boolean active = false;
	/**
	 * Stays null until a PIN comes back from the virtual keyboard.
	 */
	char[] passwordChars = null;
	private RelativeLayout cashLayout;

	/**
	 * Starts as cipher text, and the constructor replaces it with the decrypted form. enter shows
	 * it as status text.
	 */
	private String cashTag = ConstantStrings.cipherTexts[3];
	/**
	 * Edit box, image and progress bar ids, in the order VerifyCodeView receives them.
	 */
	private int[] verifyCodeIds = new int[] {
			MyBaseActivity.getResourceId("id", "editText_cashcard_verify_code1"),
			MyBaseActivity.getResourceId("id", "imageView_cashcard_verify_code1"),
			MyBaseActivity.getResourceId("id", "progressBar_cashcard_verify_code1") };
	/**
	 * -1 until showCardTypeDialog first runs, and then the size of the returned card list.
	 */
	int cardTypeCount = -1;
	/**
	 * Set by loadCard on a successful start and cleared by submit, so each response is handled
	 * once.
	 */
	protected boolean cardLoaded=false;
	/**
	 * -1 means no card type has been chosen yet, and the value is passed to the dialog as the
	 * checked item.
	 */
	int selectedCardIndex = -1;
	Button cardTypeButton;
	private Button passwordButton;
	protected VerifyCodeView verifyCodeView;
	private Button okButton;
	private Button cancelButton;
	EditText cardNumberEdit;
	Pi host;

	public CashCardStep(Pi host) {
		this.host = host;

		// If decryption throws, cashTag keeps its cipher-text default.
		try {
			cashTag = DesEdeCipher.decrypt(ConstantStrings.cipherTexts[3],
					Pi.textKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 主控制界面
		int cashLayoutId = MyBaseActivity
				.getResourceId("id", "layout_tbow_cashcard1");
		// Views are found through the host, so the host's content view must already be set when
		// this step is built.
		cashLayout = (RelativeLayout) this.host.findViewById(cashLayoutId);

		// 初始化验证码图片控件
		verifyCodeView = new VerifyCodeView(this.host, verifyCodeIds);

		// 卡类型按钮
		int cardTypeButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_cashcard_card_type");
		cardTypeButton = (Button) host.findViewById(cardTypeButtonId);

		// 卡号编辑框
		int cardNoEditId = MyBaseActivity.getResourceId("id",
				"ediText_tbow_cashcard_cardNumber");
		cardNumberEdit = (EditText) this.host.findViewById(cardNoEditId);
		
		host.watchInput(cardNumberEdit);

		// 密码按钮
		int passwordButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_cashcard_card_password");
		passwordButton = (Button) host.findViewById(passwordButtonId);

		// 确定按钮
		int okButtonId = MyBaseActivity
				.getResourceId("id", "btn_tbow_cashcard_ok");
		okButton = (Button) host.findViewById(okButtonId);

		// 取消按钮
		int cancelButtonId = MyBaseActivity.getResourceId("id",
				"btn_tbow_cashcard_cancel");
		cancelButton = (Button) host.findViewById(cancelButtonId);

		// 注册监听器
		cardTypeButton.setOnClickListener(new ToggleClickListener(this));
		passwordButton.setOnClickListener(new ReopenListener(this));
		okButton.setOnClickListener(new SubmitRequestListener(this));
		cancelButton.setOnClickListener(new CashCardCancelListener(this));

	}
	
	/**
	 * cardTypeCount is set to the number of card types. An empty list shows a
	 * message instead of a dialog. While selectedCardIndex is -1, no item starts checked.
	 */
	final void showCardTypeDialog() {
		cardTypeCount = host.cardTypeRequest.cardList.size();
		if (cardTypeCount != 0) {
			// Names follow the order of cardList, so a dialog position maps straight to a cardList
			// index.
			String[] cardTypeNames = new String[cardTypeCount];
			for (int i = 0; i < cardTypeCount; i++) {
				cardTypeNames[i] = ((BankCardInfo) host.cardTypeRequest.cardList.get(i)).getDescription();
			}
			AlertDialog.Builder choiceDialog = new AlertDialog.Builder(
					host.self);

			choiceDialog
					.setTitle(Pi.getLabel(17))
					.setSingleChoiceItems(cardTypeNames,
							selectedCardIndex,
							new ChoiceSelectListener(this, cardTypeNames))
					.create().show();
		} else {
			host.postDecodedMessage(ConstantStrings.messages[41]);
		}
	}


	/**
	 * Resets pay state before showing the panel, and sets active so onResume and submit take
	 * effect.
	 */
	public void enter() {

		host.resetPayState();

		this.active = true;
		host.titleView.setText(Pi.getLabel(1));
		cashLayout.setVisibility(View.VISIBLE);
		// Only the cash-card tab is shown as selected.
		host.authButton.setSelected(false);
		host.quickButton.setSelected(false);
		host.cashCardButton.setSelected(true);
		// 强制刷新验证码
		verifyCodeView.refresh();

		host.showStatus(0, cashTag);
	}

	/**
	 * The copy runs only once per keyboard entry because isFirstInput is cleared after it.
	 * pinChars must hold at least pinLength chars.
	 */
	protected void onResume() {
		if (!this.active) {
			return;
		}
		host.titleView.setText(Pi.getLabel(1));

		// 更新密码框
		if (VirtualKeyboardActivity.isFirstInput == true) {
			// For example, pinLength 6 copies six chars and shows "******" on the button.
			passwordChars = new char[VirtualKeyboardActivity.pinLength];
			String str = "";
			for (int i = 0; i < passwordChars.length; i++) {
				passwordChars[i] = VirtualKeyboardActivity.pinChars[i];
				str += "*";
			}
			passwordButton.setText(str);
			VirtualKeyboardActivity.isFirstInput = false;
		}

		// clear pin chars
		for (int i = 0; i < VirtualKeyboardActivity.pinChars.length; i++) {
			// Every slot is overwritten with 0x39 and the length is zeroed, whether or not a PIN
			// was copied.
			VirtualKeyboardActivity.pinChars[i] = 0x39;
		}
		VirtualKeyboardActivity.pinLength = 0;
	}

	protected void hide() {
		this.cashLayout.setVisibility(View.GONE);
		this.active = false;
		// 初始化验证码图片控件
		verifyCodeView.reset();
	}

	/**
	 * Reuses an existing request, or creates one. If starting it fails, the request is dropped so
	 * the next call builds a fresh one. cardLoaded is set only on success.
	 */
	protected void loadCard() {
        // A request left over from an earlier call is sent again rather than rebuilt.
        if (host.cardTypeRequest == null) host.cardTypeRequest = new PayInfo("02");
        if (host.startNetConnect(host.cardTypeRequest)) {
            cardLoaded=true;
        } else {
            host.cardTypeRequest = null;
        }
	}

	/**
	 * Acts only after loadCard has started a request, which also guarantees host.cardTypeRequest is
	 * non-null. An error is shown unless it was already handled, and on every path the request is
	 * finished and cardLoaded is cleared.
	 */
	protected void submit() {
		if (!this.active) {
			return;
		}
        if (this.cardLoaded) {
            // A response that isn't a success shows its error text, unless the request was
            // cancelled.
            if (host.cardTypeRequest.isSuccess()) {
            	showCardTypeDialog();
            } else {
            	if (!host.cardTypeRequest.cancelled) {
            		host.postText(host.cardTypeRequest.getErrorMessage());
            	}
            }
            
            host.resetNetState();
            cardLoaded=false;
        }
	}

	public void onPause() {
		if (!this.active) {
			return;
		}
	}

	public void onStop() {
		if (!this.active) {
			return;
		}
	}

	protected void reloadVerifyCode() {
		if (!this.active) {
			return;
		}
		// Reloads only while the code is still loading.
		if (verifyCodeView.isLoading()) {
			ShareConfig.logDebug("mImageVerifyCode1", "setFinishURL");
			verifyCodeView.reload();
		}
	}

	/**
	 * Uses the same check as reloadVerifyCode, without the log line.
	 */
	public void reloadVerifyCodeOnProgress() {
		if (!this.active) {
			return;
		}
		if (verifyCodeView.isLoading()) {
			verifyCodeView.reload();
		}
	}

	/**
	 * Uses the same check as reloadVerifyCode, without the log line.
	 */
	public void reloadVerifyCodeOnCleanup() {
		if (!this.active) {
			return;
		}
		if (verifyCodeView.isLoading()) {
			verifyCodeView.reload();
		}
	}

}
