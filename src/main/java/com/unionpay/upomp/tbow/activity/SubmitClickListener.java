/*
 * On click, checks the card PIN held by the check-balance activity, stores it in the shared static
 * session and starts a BankCardAddRequest on the network.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.request.BankCardAddRequest;

final class SubmitClickListener implements View.OnClickListener {
    private CheckBalanceActivity activity;

    SubmitClickListener(CheckBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is stored or sent unless the six-digit PIN check passes.
        if (activity.checkSixDigitPin(activity.cardPassChars)) {
            CheckBalanceActivity.userSession.password = activity.cardPassChars;
            activity.balanceRequest = new BankCardAddRequest(CheckBalanceActivity.userSession, CheckBalanceActivity.bankAccount);
            // A false return means no connection was started, so the field is not left holding the
            // unsent request.
            if (!activity.startNetConnect(activity.balanceRequest)) {
                activity.balanceRequest = null;
            }
        }
    }
}
