/*
 * Resets a VerifyCodeView when the view it is set on is clicked. The listener holds only the view
 * passed in, and the reset itself happens inside VerifyCodeView.reset.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Click listener that resets the verification code view.
 */
final class VerifyCodeClickListener implements View.OnClickListener {
    private VerifyCodeView host;

    /**
     * Creates callback listener with host reference
     */
    VerifyCodeClickListener(VerifyCodeView host) {
        this.host = host;
    }

    /**
     * Handles callback click by resetting verification.
     */
    @Override
    public final void onClick(View v) {
        host.reset();
    }
}
