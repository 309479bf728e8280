/*
 * On click, opens BankCardInfoActivity from the check-balance activity and finishes that activity,
 * so that Back does not return to it.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class StartActivityClickListener implements View.OnClickListener {
    private CheckBalanceActivity activity;

    StartActivityClickListener(CheckBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 跳转到银行卡信息页面并关闭当前页面
        Intent intent = new Intent(activity, BankCardInfoActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
