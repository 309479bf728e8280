/*
 * Applies the question picked in the dialog to the register activity, then dismisses the dialog.
 * The last entry opens the custom-question input, and any other entry hides it; in both cases the
 * select button shows the choice.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.view.View;

final class QuestionSelectListener implements DialogInterface.OnClickListener {

    private QuestionDialogClickListener owner;
    QuestionSelectListener(QuestionDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String choice;
        // The last array slot is the custom option. With 5 questions, which == 4 shows an emptied
        // input, and which 0–3 copies that item's text.
        if (which == owner.activity.securityQuestions.length - 1) {
            choice = "自定义问题";
            // 用户选择了自定义问题
            owner.activity.securityQuestionLayout.setVisibility(View.VISIBLE);
            owner.activity.customQuestionInput.setText("");
        }else {
            choice = owner.activity.securityQuestions[which].toString();
            // 用户选择了普通问题
            owner.activity.securityQuestionLayout.setVisibility(View.GONE);
        }
        owner.activity.selectQuestionButton.setText(choice);

        dialog.dismiss();
    }
}
