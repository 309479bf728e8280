package com.priravan.pay;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 支付失败(或等待处理)提示关闭后, 关闭支付界面
 */
public final class FailDismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    public FailDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
