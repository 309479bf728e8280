/*
 * Adapts the sdk dialog to the names this package's screens call: setConfirmListener forwards to
 * setPositiveListener and showDialog forwards to show.
 */
package com.priravan.pay;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 提示对话框: sdk的MessageDialog, 使用本包界面调用的方法名
 */
public class MessageDialog extends com.priravan.sdk.payments.MessageDialog {

    public MessageDialog(Activity activity) {
        super(activity);
    }

    /**
     * 显示确定按钮
     */
    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void showDialog() {
        show();
    }
}
