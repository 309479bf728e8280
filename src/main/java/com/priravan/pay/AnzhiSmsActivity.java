/*
 * Shows an order's SMS payment details and hands the payment to PaymentActivity. bindData rounds
 * the price up to a whole-yuan amount on fixed tiers and shows it with a coin count. The pay
 * button starts an SmsPayment for the order, but only for amounts up to 30 yuan. startPayment
 * takes the RequestInfo, disables the pay button and launches PaymentActivity with request code
 * 1000; onActivityResult reads the result, shows a dialog, sets the paid flag and broadcasts
 * success or failure, and finish returns "haspay" to the caller.
 */
package com.priravan.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.task.SmsPayment;
import com.linktech.PaymentActivity;

public class AnzhiSmsActivity extends AnzhiWoBaseActivity {

    private TextView payTypeText;
    private TextView orderNameText;
    private TextView priceText;
    private TextView beanText;

    private Button payButton;
    private ChannelConfig typeInfo;
    private RequestOrderInfo orderInfo;
    private RequestInfo requestInfo;

    /**
     * Whole-yuan amount set in bindData; it decides the 30-yuan limit, the money sent to
     * PaymentActivity and the amounts shown in dialogs and broadcasts.
     */
    private int amount;

    boolean paid = false;

    @Override
    protected final void initData() {
        typeInfo = (ChannelConfig) getIntent().getSerializableExtra("typeInfo");
        orderInfo = getIntent().getParcelableExtra("mReqOrderInfo");
    }

    @Override
    protected final void onViewClicked(View v) {
        if (v == payButton) {
            // The limit uses the rounded amount, so a price of 29.5 becomes 30 and is allowed,
            // while 30.1 becomes 31 and is refused.
            if (amount > 30) {
                Toast.makeText(this, "短信支付方式不支持30元以上金额，请用其他支付方式支付", Toast.LENGTH_LONG)
                        .show();
            } else {

                new SmsPayment(this, orderInfo).start(typeInfo);
            }

        }
    }

    /**
     * 启动支付流程
     */
    public final void startPayment(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
        // Stays unclickable until onActivityResult re-enables it, so a second tap does not launch
        // another payment while one is open.
        payButton.setClickable(false);
        Intent intent = new Intent(this, PaymentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putCharSequence("softcode", requestInfo.getSoftCode());
        bundle.putCharSequence("keys", requestInfo.getKeys());
        bundle.putCharSequence("company", requestInfo.getCompany());
        bundle.putCharSequence("customer", requestInfo.getCustomer());
        bundle.putCharSequence("softgood", requestInfo.getSoftGood());
        // Money is the whole-yuan amount with "00" appended, e.g. 15 becomes "1500".
        bundle.putCharSequence("money", amount + "00");
        bundle.putCharSequence("channelid", requestInfo.getChannelId());
        bundle.putCharSequence("gamename", requestInfo.getGameName());
        bundle.putCharSequence("softserver", requestInfo.getSoftServer());
        bundle.putCharSequence("playername", requestInfo.getPlayerName());

        intent.putExtras(bundle);

        // Request code 1000 is the value onActivityResult checks for.
        this.startActivityForResult(intent, 1000);
    }

    @Override
    protected final void bindData() {
        orderNameText.setText(orderInfo.getProductDesc());
        // Rounds up to whole yuan, e.g. 12.3 becomes 13.
        amount = (int) Math.ceil(orderInfo.getPrice());

        // Ten coins per yuan of the unrounded price, truncated, e.g. 1.5 gives 15.
        int coins = (int) (orderInfo.getPrice() * 10);
        beanText.setText(coins + "个安智币");

        // Amounts strictly between tiers move up to the next of 15, 20, 25 or 30, e.g. 13 becomes
        // 15 and 22 becomes 25. Amounts of 10 or less, the tier values themselves and anything
        // above 30 stay as they are.
        if (amount > 10 && amount < 15) {
            amount = 15;
        } else if (amount > 15 && amount < 20) {
            amount = 20;
        } else if (amount > 20 && amount < 25) {
            amount = 25;
        } else if (amount > 25 && amount < 30) {
            amount = 30;
        }

        priceText.setText(amount + ".0元");
        // The pay type name is read from a static field of AnzhiWoPaymentsTypeActivity, so it
        // shows whatever that field holds at this point.
        payTypeText.setText(AnzhiWoPaymentsTypeActivity.payTypeName);

    }

    @Override
    protected final void setTitleText() {
        if (titleView != null) {
            titleView.setText("支付中心-短信支付 ");

        }

    }

    @Override
    protected final View createContentView() {

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.pay_wo_sms_pay_layout, null);

        payTypeText = (TextView) contentView
                .findViewById(R.id.pay_wo_sms_paytype);
        orderNameText = (TextView) contentView
                .findViewById(R.id.pay_wo_sms_ordername);

        beanText = (TextView) contentView.findViewById(R.id.pay_wo_sms_bean);

        priceText = (TextView) contentView.findViewById(R.id.pay_wo_sms_price);
        payButton = (Button) contentView
                .findViewById(R.id.pay_wo_sms_pay_button);
        payButton.setOnClickListener(this);
        return contentView;

    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("haspay", paid);
        setResult(1, intent);

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless startPayment ran first and set requestInfo.
        if (requestCode == 1000 && requestInfo != null) {
            MessageDialog dialog = new MessageDialog(this);
            // A missing intent or a missing extra counts as 1, so only an explicit result of 0 is
            // success.
            int result = data != null ? data.getIntExtra("result", 1) : 1;
            if (result == 0) {
                // 支付成功
                paid = true;
                payButton.setClickable(true);

                // The amount is shown as a float, e.g. 15 appears as 15.0.
                dialog.setMessage("成功支付" + Float.valueOf("" + amount) + "元");
                dialog.setOnDismissListener(new SuccessDismissListener(this));

                dialog.setConfirmListener(null);
                dialog.show();
                // The broadcast's order id is the request's customer value, and its price is the
                // rounded amount.
                onPaySuccess(requestInfo.getCustomer(), Float.valueOf("" + amount),
                        orderInfo.getWhich());

            } else {
                String desc = data != null ? data.getStringExtra("errorstr") : null;
                // 支付 失败
                payButton.setClickable(true);
                dialog.setMessage("支付失败");

                dialog.setOnDismissListener(new FailDismissListener(this));

                dialog.setConfirmListener(null);
                dialog.show();
                onPayFailed(requestInfo.getCustomer(), Float.valueOf("" + amount), desc,
                        orderInfo.getWhich());

            }

        }

    }

    /**
     * Both broadcasts use this action; flag 1 means success and flag 2 failure, and the failure
     * broadcast also carries the error description.
     */
    private static final String action = "com.priravan.pay.receiver_action";

    private static final String flag = "flag";// 标志
    private static final String orderId = "orderId"; // 订单id
    private static final String whichId = "which"; // 业务id
    private static final String priceStr = "price";

    private static final String descId = "desc";

    /**
     * 广播支付成功结果
     */
    private void onPaySuccess(String orderId, float price, int which) {

        Intent intent = new Intent(action);
        intent.putExtra(flag, 1);
        intent.putExtra(whichId, which);
        intent.putExtra(AnzhiSmsActivity.orderId, orderId);
        intent.putExtra(priceStr, price);

        sendBroadcast(intent);

    }

    /**
     * 广播支付失败结果
     */
    private void onPayFailed(String orderId, float price, String desc, int which) {

        Intent intent = new Intent(action);
        intent.putExtra(flag, 2);
        intent.putExtra(whichId, which);
        intent.putExtra(AnzhiSmsActivity.orderId, orderId);
        intent.putExtra(priceStr, price);
        intent.putExtra(descId, desc);

        sendBroadcast(intent);

    }
}
