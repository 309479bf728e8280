/*
 * Shows one bound bank card taken from the launching intent, masks its number, and copies its
 * number, mobile and default flag into the shared user session. Each operation button is enabled
 * only when the card's flags allow it. The two request fields are read by dismissIfDone, which
 * shows the outcome of whichever one is set in a dialog and then clears it. Leaving the screen
 * through close always opens the card list and finishes this activity.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.SetDefaultCardRequest;
import com.unionpay.upomp.tbow.network.request.UnbindBankCardRequest;
import com.unionpay.upomp.tbow.utils.BankCardInfo;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class BankCardInfoActivity extends BaseTabActivity {

    private TextView bankNameText;
    private TextView cardTypeText;
    private TextView cardNumText;

    private Button setDefaultButton;
    private Button backButton;
    private Button removeCardButton;
    private Button checkBalanceButton;
    private TextView tipText;

    String lastFourDigits;
    private boolean isDefaultCard = false;
    private boolean canQueryBalance = false;
    String cardTypeName = "";
    SetDefaultCardRequest setDefaultRequest;
    UnbindBankCardRequest unbindRequest;
    /**
     * Static, so it outlives this activity: when a later launch carries no "Bank" extra, the card
     * from the previous launch is shown again.
     */
    static BankCardInfo bankInfo;

    // 确认对话框，action 表示要执行的银行卡操作
    static void showConfirmDialog(BankCardInfoActivity activity, String title, String message, byte action) {
        // The "确定" button passes action on to ConfirmActionListener, so the byte decides which
        // card operation runs on confirmation; "取消" gets a separate NoOpDialogListener.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("取消", new NoOpDialogListener(activity))
                .setNegativeButton("确定", new ConfirmActionListener(activity, action)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_info"));

        bankNameText = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "tv_real_bankname"));
        cardTypeText = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_type"));
        cardNumText = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_num"));

        setDefaultButton = (Button) this.findViewById(MyBaseActivity.getResourceId("id", "btn_set_default_card"));
        backButton = (Button) this.findViewById(MyBaseActivity.getResourceId("id", "btn_back"));
        removeCardButton = (Button) this.findViewById(MyBaseActivity.getResourceId("id", "btn_remove_card"));
        checkBalanceButton = (Button) this.findViewById(MyBaseActivity.getResourceId("id", "btn_check_balance"));
        tipText = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "tv_tip"));

        // Without the extra, bankInfo keeps its earlier static value, which must already be set or
        // the next line fails.
        if (getIntent().hasExtra("Bank")) {
            bankInfo = (BankCardInfo) this.getIntent().getSerializableExtra("Bank");// 获得Intent中的名为“Bank”数据
        }
        bankNameText.setText(bankInfo.getBankName());
        // Card type "00" is shown as debit; any other code is shown as credit.
        cardTypeName = bankInfo.getCardType().equals("00") ? "借记卡" : "信用卡";
        char[] cNum = bankInfo.getCardNumber();
        int cLength = cNum.length;
        // Masking needs a card number of at least four characters: for "6222021234567890" it
        // yields "6222****7890".
        String firstFourDigits = String.valueOf(cNum, 0, 4);
        lastFourDigits = String.valueOf(cNum, cLength - 4, 4);
        String hashCardNum = firstFourDigits + "****" + lastFourDigits;
        cardTypeText.setText(cardTypeName);
        cardNumText.setText(hashCardNum);

        userSession.cardNumber = bankInfo.getCardNumber();// 卡号
        userSession.mobileNumber = bankInfo.getMobileNumber();// 手机

        userSession.defaultCardFlag = bankInfo.getDefaultFlag();// 是否默认卡

        setDefaultButton.setOnClickListener(new DefaultCardClickListener(this));
        backButton.setOnClickListener(new CiResetListener(this));
        removeCardButton.setOnClickListener(new UnbindClickListener(this));
        checkBalanceButton.setOnClickListener(new CbOpenListener(this));

        // The set-default button stays active only when the default flag is "0", and balance query
        // only for debit cards (type "00"); a disabled button is greyed and made unclickable.
        isDefaultCard = bankInfo.getDefaultFlag().equals("0");
        canQueryBalance = bankInfo.getCardType().equals("00");

        if (!isDefaultCard) {
            setDefaultButton.setTextColor(Color.rgb(0xb3, 0xbe, 0xce));
            setDefaultButton.setClickable(false);
        }
        if (!canQueryBalance) {
            checkBalanceButton.setTextColor(Color.rgb(0xb3, 0xbe, 0xce));
            checkBalanceButton.setClickable(false);
        }

        // The tip lists only the enabled operations, e.g. for a debit card with flag "1" it reads
        // "您可以对该银行卡进行以下操作：余额查询，解除关联。".
        String tip = "您可以对该银行卡进行以下操作：" + (isDefaultCard ? "默认卡设置，" : "")
                + (canQueryBalance ? "余额查询，" : "") + "解除关联。";
        tipText.setText(tip);
    }

    @Override
    public void onResume() {
        super.onResume();
        selectTab(2);
        titleView.setText(getLabel(11));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void setupViews() {

    }

    /**
     * Opens the card list and finishes this screen, so it is removed rather than left behind the
     * list.
     */
    final void openCardList() {
        Intent cilist = new Intent(this, BankCardListActivity.class);
        startActivity(cilist);
        finish();
    }

    @Override
    public void close() {
        openCardList();
    }

    @Override
    protected void dismissIfDone() {
        // If handleNetErrors reports an error, neither request is examined and both stay set for a
        // later call. Otherwise each pending request is handled on its own, and resetNetState runs
        // once for each one that was set.
        if (handleNetErrors()) {// 检查所有请求的状态
            return;
        }
        if (setDefaultRequest != null) {

            if (setDefaultRequest.isSuccess()) {
                showAlertDialog("设置默认卡", "设置默认卡成功！");
                // Clearing the request, here and on failure, stops a later call from showing the same
                // result again.
                setDefaultRequest = null;
            } else {
                if (!setDefaultRequest.cancelled) {
                    showAlertDialog("设置默认卡", "设置默认卡失败！\n失败原因：" + setDefaultRequest.getErrorMessage());
                }
                setDefaultRequest = null;
            }
            resetNetState();
        }
        if (unbindRequest != null) {
            if (unbindRequest.isSuccess()) {
                showAlertDialog("银行卡解除关联", "银行卡解除关联成功！");
                unbindRequest = null;
            } else {
                // Unlike set-default, the unbind failure is shown without checking whether the
                // request was cancelled.
                showAlertDialog("银行卡解除关联", "银行卡解除关联失败！\n失败原因：" + unbindRequest.getErrorMessage());
                unbindRequest = null;
            }
            resetNetState();
        }
    }

    /**
     * Shared result dialog with a single "确定" button handled by CiConfirmListener.
     */
    private void showAlertDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", new CiConfirmListener(this)).show();
    }
}
