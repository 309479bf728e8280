/*
 * Finishes the given activity whenever the dialog it is attached to is dismissed, whether by
 * button, back key or code; FailDismissListener inherits this.
 */
package com.priravan.pay;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 支付成功提示关闭后, 关闭支付界面
 */
public class SuccessDismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    public SuccessDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
