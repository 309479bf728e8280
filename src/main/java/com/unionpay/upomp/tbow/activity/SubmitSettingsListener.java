/*
 * Registration submit handler. Once validateInput passes, it takes the security question from the
 * custom input if that layout is visible, or else from the select button's text, then calls
 * sendQueryRequest.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class SubmitSettingsListener implements View.OnClickListener {

	private RegisterActivity activity;

	SubmitSettingsListener(RegisterActivity regActivity) {
		activity = regActivity;
	}
	
	@Override
	public final void onClick(View v) {
		if (RegisterActivity.validateInput(activity)) {
			if (activity.securityQuestionLayout.getVisibility() == View.VISIBLE) {
				activity.selectedQuestion = activity.customQuestionInput.getText().toString();
				RegisterActivity.sendQueryRequest(activity);
			} else {						
				activity.selectedQuestion = activity.selectQuestionButton.getText().toString();
				RegisterActivity.sendQueryRequest(activity);
			}
		}
	}
}
