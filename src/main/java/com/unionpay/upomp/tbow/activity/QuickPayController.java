/*
 * Drives the quick-pay tab inside the Pi host activity. It finds four pages (login, no card, list
 * failure, payment) and their controls in the host, and it hands each button a listener that calls
 * back into this controller. activate() either shows the login page or, when the host is
 * interactive, starts a bank-card list request through toggleRequest(). Every call to
 * toggleRequest() flips the requesting flag: one call sends the request, and the next call reads
 * its result and shows the first card, the no-card page or the failure page. handleCardResponse()
 * decides when that next call happens.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.BankCardListRequest;
import com.unionpay.upomp.tbow.network.request.QuickPayRequest;
import com.unionpay.upomp.tbow.utils.BankCardInfo;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.DesEdeCipher;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class QuickPayController {
    /**
     * The hosting activity; views, network calls, status text and the title widgets all go through
     * it.
     */
    Pi host;
    /**
     * Set by activate() and cleared by reset(). refreshPin, handleCardResponse and
     * reloadVerifyCode do nothing while it is false.
     */
    protected boolean active = false;
    /**
     * SwitchClickListener reads this to pick the auth step (true) or the cash-card step (false)
     * when leaving the failure page.
     */
    protected boolean useFirstOption = true;
    /**
     * Copy of the PIN taken from the virtual keyboard in refreshPin; it stays null until the first
     * input arrives.
     */
    char[] pinBuffer = null;
    QuickPayRequest payRequest;

    /** 卡列表对象 **/
    BankCardListRequest cardListRequest;

    BankCardInfo bankCardInfo;

    /**
     * Ids of the verify-code input, image and progress bar, passed to VerifyCodeView in that
     * order.
     */
    private int[] verifyCodeIds = {MyBaseActivity.getResourceId("id", "editText_quick_verify_code1"),
            MyBaseActivity.getResourceId("id", "imageView_quick_verify_code1"),
            MyBaseActivity.getResourceId("id", "progressBar_quick_verify_code1")};

    /**
     * True from the moment the card-list request is sent until its result is handled, and it
     * selects the branch of toggleRequest.
     */
    boolean requesting = false;
    /**
     * The status text for the login page. The constructor replaces it with its decrypted form.
     */
    private String defaultSummary = ConstantStrings.strings[2];
    /**
     * Position in cardList of the card whose radio button showCardChooser checks.
     */
    int selectedIndex = 0;

    private RelativeLayout noBankCardLayout;
    private RelativeLayout bankCardListFailLayout;
    private RelativeLayout quickStep1Layout;
    private RelativeLayout quickStep2Layout;

    AutoCompleteTextView userNameInput;
    private Button registerButton;
    private Button passwordButton;
    private Button forgetPasswordButton;
    private Button nextButton;
    private Button cancelButton;
    private Button addCardButton;
    private Button noCardReturnButton;
    /** 卡列表加载失败页面中控件 **/
    private Button bankCardAgainButton;
    private Button listFailReturnButton;

    /** 支付信息页面中控件 **/
    private TextView cardNumberText;
    private Button otherCardButton;
    private TextView mobileNumberText;
    /** 发送短信页面中控件 **/
    EditText noteInput;

    protected Button noteCheckoutButton;
    private Button confirmButton;
    private Button quickCancelButton;
    protected VerifyCodeView verifyCodeView;

    public QuickPayController(Pi context) {
        this.host = context;
        try {
            // If decryption throws, the stack trace is printed and the undecrypted text is kept as
            // the summary.
            defaultSummary = DesEdeCipher.decrypt(defaultSummary, Pi.textKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

		/*获得各界面布局*/
        int layoutId = MyBaseActivity.getResourceId("id", "layout_tbow_quick_noBankCard");
        noBankCardLayout = (RelativeLayout) context.findViewById(layoutId);
        layoutId = MyBaseActivity.getResourceId("id", "layout_tbow_quick_BankCardList_fail");
        bankCardListFailLayout = (RelativeLayout) context.findViewById(layoutId);
        layoutId = MyBaseActivity.getResourceId("id", "layout_tbow_quick1");
        quickStep1Layout = (RelativeLayout) context.findViewById(layoutId);
        layoutId = MyBaseActivity.getResourceId("id", "layout_tbow_quick2");
        quickStep2Layout = (RelativeLayout) context.findViewById(layoutId);

        int resourceId = MyBaseActivity.getResourceId("id", "editText_tbow_quick_useName");
        userNameInput = (AutoCompleteTextView) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_register");
        registerButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_editText_tbow_quick_password");
        passwordButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_forget_password");
        forgetPasswordButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick1_next");
        nextButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick1_cancel");
        cancelButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_add_bankCard");
        addCardButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_noBankCard_return");
        noCardReturnButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_bankCardList_again");
        bankCardAgainButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_bankCardList_fail_return");
        listFailReturnButton = (Button) context.findViewById(resourceId);

        /*获得支付信息界面控件*/
        resourceId = MyBaseActivity.getResourceId("id", "textView_tbow_quick_payBankCard_number1");
        cardNumberText = (TextView) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_other_bankCard");
        otherCardButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "textView_tbow_quick_moblie_number");
        mobileNumberText = (TextView) context.findViewById(resourceId);

        /*获得发送短信界面控件*/
        resourceId = MyBaseActivity.getResourceId("id", "editText_tbow_quick_note_checkout");
        noteInput = (EditText) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_note_checkout");
        noteCheckoutButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick2_ok");
        confirmButton = (Button) context.findViewById(resourceId);

        resourceId = MyBaseActivity.getResourceId("id", "btn_tbow_quick2_cancel");
        quickCancelButton = (Button) context.findViewById(resourceId);

        verifyCodeView = new VerifyCodeView(context, verifyCodeIds);

        // Each listener gets this controller so that its click can read and change the fields and
        // views here.
        passwordButton.setOnClickListener(new MkOpenListener(this));

        nextButton.setOnClickListener(new TSubmitListener(this));

        cancelButton.setOnClickListener(new QuickPayCancelListener(this));

        registerButton.setOnClickListener(new OpenRegisterListener(this));

        forgetPasswordButton.setOnClickListener(new NavigateUpListener(this));

        otherCardButton.setOnClickListener(new OtherCardListener(this));

        noteCheckoutButton.setOnClickListener(new ResendCodeListener(this));

        confirmButton.setOnClickListener(new QueryClickListener(this));

        quickCancelButton.setOnClickListener(new ClosePluginListener(this));

        addCardButton.setOnClickListener(new OpenCaListener(this));

        noCardReturnButton.setOnClickListener(new TPayListener(this));

        bankCardAgainButton.setOnClickListener(new TRetryListener(this));

        listFailReturnButton.setOnClickListener(new SwitchClickListener(this));
        // Login name suggestions come from BaseTabActivity.quickIds.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(host.self, android.R.layout.simple_dropdown_item_1line, BaseTabActivity.quickIds);
        userNameInput.setAdapter(adapter);
    }

    /**
     * 格式化显示卡信息.
     *
     * @param bankCardInfo 卡信息
     * @return 显示的字符串
     */
    static String formatCardText(BankCardInfo bankCardInfo) {

        // Example: bank "X", cardType "01", cardNumber ending in 1234 and defaultFlag "1" give
        // "X信用卡1234(默认)".
        String bankName = bankCardInfo.bankName;
        String cardTypeName = "";
        // "00" means debit and "01" means credit; any other code adds no type text.
        if (bankCardInfo.cardType.equals("00")) {
            cardTypeName = "借记卡";
        } else if (bankCardInfo.cardType.equals("01")) {
            cardTypeName = "信用卡";
        }
        String cardNumberString = String.valueOf(bankCardInfo.cardNumber);
        // Keeps the last four characters; a card number shorter than four characters makes
        // substring throw.
        String last4 = cardNumberString.substring(cardNumberString.length() - 4);

        String defaultTag = bankCardInfo.defaultFlag.equals("1") ? "(默认)" : "";
        return new StringBuilder(String.valueOf(bankName)).append(cardTypeName).append(last4).append(defaultTag).toString();
    }

    /**
     * 重置请求状态, 参数不被使用.
     */
    static void resetRequesting(QuickPayController controller, boolean flag) {
        // Only clears the flag, so the next toggleRequest sends a fresh card-list request.
        controller.requesting = false;
    }

    final void showBankCard(BankCardInfo bankCardInfo) {
        // Remembers the shown card so that listeners can read the current card from bankCardInfo.
        this.bankCardInfo = bankCardInfo;
        cardNumberText.setText(formatCardText(bankCardInfo));

        // Masks the five characters after the first three: "12345678901" becomes "123*****901".
        // The number needs at least 8 characters, or substring throws.
        String mobileNumberString = new StringBuilder(String.valueOf(bankCardInfo.mobileNumber.substring(0, 3))).append("*****").append(bankCardInfo.mobileNumber.substring(8)).toString();
        mobileNumberText.setText(mobileNumberString);
    }

    /**
     * 弹出选择其他银行卡的对话框.
     */
    static void showCardChooser(QuickPayController controller) {
        // Needs a completed cardListRequest; it throws if reset() has cleared it.
        int size = controller.cardListRequest.cardList.size();
        String[] cardTexts = new String[size];
        int layoutId = MyBaseActivity.getResourceId("layout", "upomp_tbow_it_quick_change_bankcard_list");
        ViewGroup group = (ViewGroup) controller.host.inflater.inflate(layoutId, null);
        RadioGroup cardGroup = (RadioGroup) group.findViewById(MyBaseActivity.getResourceId("id", "cardradiogroup"));
        Button addButton = (Button) group.findViewById(MyBaseActivity.getResourceId("id", "btn_tbow_add_card"));
        for (int i = 0; i < size; i++) {
            RadioButton cardButton = new RadioButton(controller.host.self);
            cardTexts[i] = formatCardText((BankCardInfo) controller.cardListRequest.cardList.get(i));
            cardButton.setText(cardTexts[i]);
            // The radio id equals the card's position in cardList, so a checked id maps straight
            // back to a list index.
            cardButton.setId(i);
            // Pre-checks the current card so the dialog opens on it.
            if (i == controller.selectedIndex) {
                cardButton.setChecked(true);
            }
            cardGroup.addView(cardButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        AlertDialog dialog = new AlertDialog.Builder(controller.host.self).setView(group).create();
        dialog.show();
        // Both listeners get the dialog as well as the controller, and they are attached after
        // show().
        cardGroup.setOnCheckedChangeListener(new RadioChoiceListener(controller, dialog));
        addButton.setOnClickListener(new AlertConfirmListener(controller, dialog));
    }

    final void toggleRequest() {
        if (requesting) {
            // Clears the host's network state before the result is read.
            host.resetNetState();
            if (cardListRequest.isSuccess()) {
				/*判断是否有卡*/
                if (cardListRequest.cardList.size() > 0) {
                    // The first card in the list is shown; selectedIndex is not changed here.
                    showBankCard((BankCardInfo) cardListRequest.cardList.get(0));
                    quickStep2Layout.setVisibility(View.VISIBLE);
                    // 判断是否有其他卡可选择
                    if (cardListRequest.cardList.size() == 1) {
                        otherCardButton.setVisibility(View.GONE);
                    } else {
                        otherCardButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 没有卡
                    noBankCardLayout.setVisibility(View.VISIBLE);
                }

                // Whichever card page is shown, the login page and the failure page are hidden.
                quickStep1Layout.setVisibility(View.GONE);
                bankCardListFailLayout.setVisibility(View.GONE);
            } else {
                // 请求失败
                if (!cardListRequest.cancelled) {
                    host.postText(cardListRequest.getErrorMessage());
                }
                bankCardListFailLayout.setVisibility(View.VISIBLE);
            }
            // Reset so that the next call sends a new request.
            requesting = false;
        } else {
            // 请求卡列表
            cardListRequest = new BankCardListRequest(Pi.userSession, Pi.bankAccount);
            host.startNetConnect(cardListRequest);
            requesting = true;
            host.titleInfoLayout2.setVisibility(View.GONE);
            host.titleInfoLayout1.setVisibility(View.VISIBLE);
            host.welcomeText.setText("页面欢迎语：" + Pi.userSession.userName);
            quickStep1Layout.setVisibility(View.GONE);
            // The failure page is shown while the request is pending; on success it is hidden
            // again in the result branch.
            bankCardListFailLayout.setVisibility(View.VISIBLE);
        }
    }

    public void activate() {
        // Clears the host's payment state before this tab takes over.
        host.resetPayState();

        active = true;
        host.titleView.setText(Pi.getLabel(2));
        host.authButton.setSelected(false);
        // Marks the quick-pay tab as the selected one of the three tab buttons.
        host.quickButton.setSelected(true);
        host.cashCardButton.setSelected(false);
        if (host.isInteractive()) {
            // Forces the send branch, so an interactive host always starts a new card-list request
            // here.
            requesting = false;
            toggleRequest();
        } else {
            // A host that is not interactive gets the login page, with a refreshed verify code and
            // the default summary as status.
            quickStep1Layout.setVisibility(View.VISIBLE);
            quickStep2Layout.setVisibility(View.GONE);
            noBankCardLayout.setVisibility(View.GONE);
            bankCardListFailLayout.setVisibility(View.GONE);
            verifyCodeView.refresh();
            host.showStatus(0, defaultSummary);
        }
    }

    protected void refreshPin() {
        if (active) {
            host.titleView.setText(Pi.getLabel(2));
            // Copies the keyboard PIN only once per input. Example: pinLength 6 yields a six-char
            // buffer and the button shows "******".
            if (VirtualKeyboardActivity.isFirstInput) {
                pinBuffer = new char[VirtualKeyboardActivity.pinLength];
                VirtualKeyboardActivity.isFirstInput = false;
                String tmp = "";
                for (int i = 0; i < pinBuffer.length; i++) {
                    pinBuffer[i] = VirtualKeyboardActivity.pinChars[i];
                    tmp += "*";
                }
                passwordButton.setText(tmp);
            }

            // 清空虚拟键盘中的密码缓存
            for (int i = 0; i < VirtualKeyboardActivity.pinChars.length; i++) {
                VirtualKeyboardActivity.pinChars[i] = (char) 0x39;
            }
            VirtualKeyboardActivity.pinLength = 0;
        }
    }

    protected void reset() {
        noBankCardLayout.setVisibility(View.GONE);
        bankCardListFailLayout.setVisibility(View.GONE);
        quickStep1Layout.setVisibility(View.GONE);
        quickStep2Layout.setVisibility(View.GONE);
        active = false;
        // With cardListRequest null, neither showCardChooser nor toggleRequest's result branch may
        // run before a new request is sent.
        cardListRequest = null;
        verifyCodeView.reset();
    }

    protected void handleCardResponse() {
        if (active) {
            if (payRequest != null) {
                // A successful payRequest makes the host interactive and runs toggleRequest's next
                // phase.
                if (payRequest.isSuccess()) {
                    host.setInteractive(true);
                    toggleRequest();
                } else {
                    // On failure the error is shown unless the request was cancelled. The host is
                    // set non-interactive, payRequest is dropped and a new verify code is loaded.
                    if (!payRequest.cancelled) {
                        host.postText(payRequest.getErrorMessage());
                    }
                    host.resetNetState();
                    host.setInteractive(false);
                    payRequest = null;
                    verifyCodeView.refresh();
                }

            } else if (host.isInteractive()) {
                toggleRequest();
            }
        }
    }

    public void onBecomeVisible() {
        if (!active) {
            return;
        }
    }

    public void onBecomeHidden() {
        if (!active) {
            return;
        }
    }


    protected void reloadVerifyCode() {
        if (active) {
            // Reloads only while the verify-code view reports loading.
            if (verifyCodeView.isLoading()) {
                verifyCodeView.reload();
            }
        }
    }

    /**
     * The same check as reloadVerifyCode, under its own name.
     */
    public void reloadVerifyCodeOnProgress() {
        if (!active) {
            return;
        }
        if (verifyCodeView.isLoading()) {
            verifyCodeView.reload();
        }
    }

    public void reloadVerifyCodeOnCleanup() {
        if (!active) {
            return;
        }
        if (verifyCodeView.isLoading()) {
            verifyCodeView.reload();
        }
    }

}
