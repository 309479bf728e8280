package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Single field form submission listener
 */
final class SubmitSingleFieldListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Constructs listener binding to host activity
     */
    SubmitSingleFieldListener(AuthStep activity) {
        host = activity;
    }

    /**
     * Validates single field and proceeds with flow.
     */
    @Override
    public final void onClick(View v) {
        // BaseTabActivity.userSession is shared and created lazily. Only cardNumber and verifyCode are
        // overwritten, so other fields keep earlier values.
        if (BaseTabActivity.userSession == null) {
            BaseTabActivity.userSession = new PayCallback();
        }
        
        // Stored before validation, so input that fails the checks still stays in the session.
        BaseTabActivity.userSession.cardNumber = host.cardNumberEdit.getText().toString().replaceAll(" ", "")
                .toCharArray();
        BaseTabActivity.userSession.verifyCode = host.verifyCodeView1.getText();
        
        if (host.host.checkCardNumber(BaseTabActivity.userSession.cardNumber)
                && host.host.checkFourDigits(BaseTabActivity.userSession.verifyCode)) {
            host.host.onCardRequest(BaseTabActivity.userSession);
        }
    }
}
