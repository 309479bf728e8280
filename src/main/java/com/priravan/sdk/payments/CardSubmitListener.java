/*
 * Checks the card number and password the user typed, then starts a recharge on the given channel.
 * Empty fields, or a length pair the channel does not list, show a 3-second message and stop
 * there. Otherwise the IMEI, card number and password go into the activity's shared order ext
 * info. The activity then completes that info, and a new PaymentController recharges with it.
 */
package com.priravan.sdk.payments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.priravan.sdk.payments.control.PaymentController;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.ReqApplyOrderExtInfo;

class CardSubmitListener implements View.OnClickListener {

    private final EditText cardInput;
    private final EditText passwordInput;
    private final PayChannelInfo channel;
    final PaymentsActivity activity;

    CardSubmitListener(PaymentsActivity paramPaymentsActivity, EditText paramEditText1, EditText paramEditText2, PayChannelInfo paramPayChannelInfo) {
        this.activity = paramPaymentsActivity;
        this.cardInput = paramEditText1;
        this.passwordInput = paramEditText2;
        this.channel = paramPayChannelInfo;
    }

    @Override
    public void onClick(View paramView) {
        boolean matched = false;
        String cardNumber = this.cardInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        // Both fields are required. The length check below is only reached when each holds at
        // least one character.
        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(password)) {
            MessageDialog localMessageDialog = new MessageDialog(this.activity);
            localMessageDialog.setMessage("请输入您的卡号和密码");
            localMessageDialog.showFor(3000);
            return;
        }
        // Accepted lengths are listed as "cardLength|passwordLength"
        String cardLen = cardNumber.length() + "|" + password.length();
        // Example: a 10-character card number and an 8-character password give "10|8". This passes
        // only if the channel lists exactly "10|8". A null list matches nothing, so the input is
        // rejected.
        String[] cardLengths = this.channel.getCardLengths();
        if (cardLengths != null) {
            for (int i = 0; i < cardLengths.length; i++) {
                if (cardLen.equals(cardLengths[i])) {
                    matched = true;
                    break;
                }
            }
        }
        // A rejected pair returns before the order info is touched, so earlier card details stay
        // as they were.
        if (!matched) {
            MessageDialog messageDialog = new MessageDialog(this.activity);
            messageDialog.setMessage("卡号长度或密码长度不合法");
            messageDialog.showFor(3000);
            return;
        }
        // The ext info is the same object the activity holds, so these setters change the order
        // that is sent below.
        ReqApplyOrderExtInfo applyOrderExtInfo = this.activity.orderInfo.getExtInfo();
        applyOrderExtInfo.setImei(this.activity.getImei());
        applyOrderExtInfo.setCardNumber(cardNumber);
        applyOrderExtInfo.setCardPassword(password);
        // fillOrderExtInfo runs after the card fields are set and before the controller is built,
        // so the recharge sees the completed order.
        this.activity.fillOrderExtInfo(this.activity.orderInfo);
        (new PaymentController(this.activity, this.activity.orderInfo)).startRecharge(this.channel);
    }
}
