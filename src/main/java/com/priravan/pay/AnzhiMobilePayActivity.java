/*
 * Collects a prepaid phone card's number, password and face value, then starts a MobileCardPayTask
 * for the order. The base onCreate calls initData, which reads the channel config and order and
 * presets the card amount. It then calls createContentView, which wires the seven face-value
 * buttons, the confirm button and the inputs, and finally bindData, which shows the price. Tapping
 * a face-value button moves the highlight and writes the chosen value into the order's ext info;
 * confirm checks the inputs against the channel's allowed lengths and the price, then fills device
 * data and starts the task. finish returns the "haspay" flag with result code 1.
 */
package com.priravan.pay;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.model.ReqApplyOrderExtInfo;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.task.MobileCardPayTask;

/*
 * 
 * 手机充值卡卡密支付界面
 * 
 * 只支付人民币元
 * */
public class AnzhiMobilePayActivity extends AnzhiWoBaseActivity {

    private TextView balanceText;// 显示支付金额

    // 充值卡面额
    private Button amount10Button;
    private Button amount20Button;
    private Button amount30Button;
    private Button amount50Button;
    private Button amount100Button;
    private Button amount300Button;
    private Button amount500Button;

    private Button confirmButton;
    /**
     * Face value in yuan of the chosen card. It starts at 10 to match the 10-yuan button that
     * createContentView selects first, and it is copied into the order's ext info on every change.
     */
    private int selectedAmount = 10;
    private ChannelConfig typeInfo;
    private RequestOrderInfo orderInfo;

    /**
     * 卡号和充值密码
     * */
    private EditText cardNumberEdit;
    private EditText passwordEdit;

    /**
     * The highlighted face-value button; it is set to amount10Button in createContentView before
     * any click arrives.
     */
    private Button selectedButton;

    /**
     * Set as soon as a card payment task has been started; finish reports it as "haspay".
     */
    private boolean paid = false;

    @Override
    protected final void initData() {
        typeInfo = (ChannelConfig) getIntent().getSerializableExtra("typeInfo");
        // Runs before the views exist, so only the default amount can be written here; bindData
        // writes it again.
        orderInfo = (RequestOrderInfo) getIntent().getParcelableExtra(
                "mReqOrderInfo");
        // 选择一个充值金额

        orderInfo.getExtInfo().setCardAmount(selectedAmount);
    }

    @Override
    protected final void onViewClicked(View v) {
        // Title bar views forwarded by the base are an ImageView or a LinearLayout, so they match
        // neither branch; only the confirm and face-value buttons act here.
        if (v == confirmButton) {// 卡密支付
            String cardNumberStr = cardNumberEdit.getText().toString();
            String cardPasswordStr = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(cardNumberStr)
                    || TextUtils.isEmpty(cardPasswordStr)) {

                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessage("请输入您的卡号和密码");
                dialog.showDialog();
            } else {

                // The two lengths form a key, e.g. "17|18" for a 17-digit number and an 18-digit
                // password, which must equal one entry of the channel's card lengths; a null list
                // rejects every card.
                String key = cardNumberStr.length() + "|"
                        + cardPasswordStr.length();
                boolean isright = false;
                String[] filters = typeInfo.getCardLengths();
                if (filters != null) {
                    for (int i = 0; i < filters.length; i++) {
                        if (key.equals(filters[i])) {
                            isright = true;
                            break;
                        }
                    }
                }
                if (!isright) {
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setMessage("卡号长度或密码长度不合法");
                    dialog.showDialog();
                } else {
                    ReqApplyOrderExtInfo extInfo = orderInfo.getExtInfo();

                    // The price may not exceed the chosen face value: a price of 30 with the 20
                    // button selected shows the toast and returns before anything is sent.
                    if (orderInfo.getPrice() > extInfo.getCardAmount()) {

                        Toast.makeText(
                                this,

                                "支付金额不能大于充值卡面额！请选择正确的充值卡面额或更换其他支付方式！",
                                Toast.LENGTH_LONG).show();

                        return;
                    }

                    // The IMEI is set here and again by fillRequestInfo, which also adds the rest
                    // of the device and network fields.
                    extInfo.setImei(getImei());
                    extInfo.setCardNumber(cardNumberStr);
                    extInfo.setCardPassword(cardPasswordStr);

                    fillRequestInfo(orderInfo);

                    new MobileCardPayTask(this, orderInfo).start(typeInfo);
                    // Set once the task is started, without waiting for its outcome.
                    paid = true;

                }
            }
        } else if (v instanceof Button) {// 设置充值卡面额 10 20 30

            // All seven buttons are reset to the unselected background before the tapped one is
            // highlighted.
            if (amount10Button != null) {

                amount10Button.setBackgroundResource(R.drawable.pay_igoupac);
            }
            if (amount20Button != null) {

                amount20Button.setBackgroundResource(R.drawable.pay_igoupac);
            }
            if (amount30Button != null) {

                amount30Button.setBackgroundResource(R.drawable.pay_igoupac);
            }
            if (amount50Button != null) {

                amount50Button.setBackgroundResource(R.drawable.pay_igoupac);
            }
            if (amount100Button != null) {

                amount100Button.setBackgroundResource(R.drawable.pay_igoupac);
            }
            if (amount300Button != null) {

                amount300Button.setBackgroundResource(R.drawable.pay_igoupac);
            }
            if (amount500Button != null) {

                amount500Button.setBackgroundResource(R.drawable.pay_igoupac);
            }

            // The old selection's text returns to dark gray before selectedButton moves to the
            // tapped view.
            selectedButton.setTextColor(Color.rgb(68, 68, 68));

            selectedButton = (Button) v;

            selectedButton.setTextColor(Color.WHITE);
            selectedButton
                    .setBackgroundResource(R.drawable.pay_wo_selected_payment_type);
            // Maps the tapped button to its face value, e.g. the 50 button sets selectedAmount to
            // 50; a Button matching none keeps the previous value.
            if (selectedButton == amount10Button && amount10Button != null) {

                selectedAmount = 10;
            } else if (selectedButton == amount20Button
                    && amount20Button != null) {

                selectedAmount = 20;
            } else if (selectedButton == amount30Button
                    && amount30Button != null) {

                selectedAmount = 30;
            } else if (selectedButton == amount50Button
                    && amount50Button != null) {

                selectedAmount = 50;
            } else if (selectedButton == amount100Button
                    && amount100Button != null) {

                selectedAmount = 100;
            } else if (selectedButton == amount300Button
                    && amount300Button != null) {

                selectedAmount = 300;
            } else if (selectedButton == amount500Button
                    && amount500Button != null) {

                selectedAmount = 500;
            }

            // Written on every tap so the order always carries the highlighted face value, which
            // the price check on confirm compares against.
            orderInfo.getExtInfo().setCardAmount(selectedAmount);

        }
    }

    @Override
    protected final void bindData() {
        // Shows the order price with the yuan suffix. The amount is written again so the order
        // carries the default 10 even if no button is tapped.
        balanceText.setText(orderInfo.getPrice() + "元");
        orderInfo.getExtInfo().setCardAmount(selectedAmount);
    }

    @Override
    protected final void setTitleText() {
        if (titleView != null) {
            titleView.setText("支付中心-手机充值卡");

        }
    }

    @Override
    protected final View createContentView() {
        RelativeLayout rlRoot = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.pay_wo_mobilepay_params_layout, null);
        // 10 元充值卡
        selectedButton = amount10Button = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_10yuan);
        // amount10Button is both the initial selection and a face-value button. Every button
        // registers this activity, so taps reach onViewClicked through the base onClick.
        amount10Button.setOnClickListener(this);
        // 20元充值卡
        amount20Button = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_20yuan);
        amount20Button.setOnClickListener(this);
        // 30 元充值卡
        amount30Button = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_30yuan);
        amount30Button.setOnClickListener(this);
        // 50元充值卡
        amount50Button = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_50yuan);
        amount50Button.setOnClickListener(this);
        // 100 元
        amount100Button = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_100yuan);
        amount100Button.setOnClickListener(this);
        // 300元
        amount300Button = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_300yuan);
        amount300Button.setOnClickListener(this);
        // 500
        amount500Button = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_500yuan);
        amount500Button.setOnClickListener(this);

        // 卡密支付确认
        confirmButton = (Button) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_enterpay);
        confirmButton.setOnClickListener(this);

        balanceText = (TextView) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_balance);
        cardNumberEdit = (EditText) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_cardnumber);
        passwordEdit = (EditText) rlRoot
                .findViewById(R.id.pay_wo_mobilepay_cardpassword);

        // Both fields take digits only, on one line, matching the numeric lengths checked on
        // confirm.
        cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberEdit.setLines(1);
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEdit.setLines(1);

        return rlRoot;

    }

    @Override
    public void finish() {
        // Result code 1 with "haspay" on the current intent, the same contract as the other
        // payment screens.
        Intent intent = getIntent();
        intent.putExtra("haspay", paid);
        setResult(1, intent);

        super.finish();
    }

}
