/*
 * Behaves exactly like SuccessDismissListener, finishing the activity on dismiss; only the type
 * differs.
 */
package com.priravan.pay;

import android.app.Activity;

/**
 * 支付失败(或等待处理)提示关闭后, 关闭支付界面
 */
public final class FailDismissListener extends SuccessDismissListener {

    public FailDismissListener(Activity activity) {
        super(activity);
    }
}
