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
        // Tm.userSession is shared and created lazily. Only cardNumber and verifyCode are
        // overwritten, so other fields keep earlier values.
        if (Tm.userSession == null) {
            Tm.userSession = new PayCallback();
        }
        
        // Stored before validation, so input that fails the checks still stays in the session.
        Tm.userSession.cardNumber = host.cardNumberEdit.getText().toString().replaceAll(" ", "")
                .toCharArray();
        Tm.userSession.verifyCode = host.verifyCodeView1.getCode();
        
        if (host.host.checkCardNumber(Tm.userSession.cardNumber)
                && host.host.checkVerifyCode(Tm.userSession.verifyCode)) {
            host.host.onCardRequest(Tm.userSession);
        }
    }
}
