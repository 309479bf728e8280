/*
 * Collects the card form of an authentication step into a new PayCallback, including expiry date
 * and CVN2. It checks the fields in a fixed order and starts a pay request of type "1" only when
 * every check passes.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.PayCallback;

/**
 * Form submission listener for authentication step
 */
final class SubmitFormListener implements View.OnClickListener {
    private AuthStep host;

    /**
     * Constructs listener binding to host activity
     */
    SubmitFormListener(AuthStep activity) {
        host = activity;
    }

    /**
     * Validates form fields and initiates payment request.
     */
    @Override
    public final void onClick(View v) {
        PayCallback formData = new PayCallback();
        formData.info = "";
        formData.extraData = null;
        // This variant sends expiry date and CVN2 instead of a password, so password and extraData
        // stay empty.
        formData.password = null;
        formData.mobile = host.mobileEdit.getText().toString();
        formData.note = host.noteEdit.getText().toString();
        // Spaces from the card number formatter are stripped first, so "6222 0212 3456" becomes
        // the twelve chars "622202123456".
        formData.cardNumber = host.cardNumberEdit.getText().toString()
                .replaceAll(" ", "").toCharArray();
        formData.verifyCode = host.verifyCodeView3.getText();
        // Month and year are joined with no separator; for example, "12" and "25" give "1225".
        formData.expiryDate = new StringBuilder(String.valueOf(host.expiryMonth)).append(
                host.expiryYear).toString();
        // This is the step's own char array, stored by reference.
        formData.cvn2 = host.cvn2Chars;
        
        // The && chain stops at the first failing check, so no request is sent and later fields
        // are not checked.
        if (host.host.checkCardNumber(formData.cardNumber) && host.host.checkMobileDigits(formData.mobile)
                && host.host.checkSixDigitCode(formData.note)
                && host.host.checkNotEmpty(host.expiryMonth)
                && host.host.checkNotEmptyText(host.expiryYear)
                && host.host.checkCvv(formData.cvn2)
                && host.host.checkFourDigits(formData.verifyCode)) {
            host.host.startPayRequest("1", formData, Pi.orderInfo);
        }
    }
}
