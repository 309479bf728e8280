/*
 * Shows a "选择问题" dialog listing the register activity's security questions when the bound view is
 * clicked. The picked item is handled by a QuestionSelectListener that is given this listener.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

final class QuestionDialogClickListener implements View.OnClickListener {
    /**
     * Package-visible so that QuestionSelectListener can reach the activity's fields through this
     * listener.
     */
    final RegisterActivity activity;

    QuestionDialogClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 弹出对话框

        new AlertDialog.Builder(activity).setTitle("选择问题")
                .setItems(activity.securityQuestions, new QuestionSelectListener(this)).show();

    }
}
