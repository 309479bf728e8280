/*
 * Collects the password variant of the authentication form into a new PayCallback. It starts a pay
 * request of type "1" only after card number, mobile, note, password and verify code all pass
 * their checks.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Form submission listener for second authentication step
 */
final class SubmitSecondFormListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Constructs listener binding to host activity
     */
    SubmitSecondFormListener(AuthStep activity) {
        host = activity;
    }

    /**
     * Validates second form fields and initiates payment request.
     */
    @Override
    public final void onClick(View v) {
        PayCallback formData = new PayCallback();
        formData.info = "";
        formData.extraData = null;
        // This variant sends a password instead of expiry date and CVN2, so expiryDate is empty
        // and cvn2 is null.
        formData.expiryDate = "";
        formData.cvn2 = null;
        formData.mobile = host.mobileEdit.getText().toString();
        formData.note = host.noteEdit.getText().toString();
        formData.cardNumber = host.cardNumberEdit.getText().toString()
                .replaceAll(" ", "").toCharArray();
        // The step's password char array is stored by reference.
        formData.password = host.passwordChars;
        formData.verifyCode = host.verifyCodeView2.getText();
        
        // Checks run left to right and stop at the first failure, so a bad card number skips every
        // later check and no request starts.
        if (host.host.checkCardNumber(formData.cardNumber)
                && host.host.checkMobileDigits(formData.mobile)
                && host.host.checkSixDigitCode(formData.note)
                && host.host.checkPassword(formData.password)
                && host.host.checkFourDigits(formData.verifyCode)) {
            host.host.startPayRequest("1", formData, Pi.orderInfo);
        }
    }
}
