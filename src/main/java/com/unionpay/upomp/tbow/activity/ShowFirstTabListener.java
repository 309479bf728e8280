/*
 * Tab handler that switches UserInfoActivity to the change-phone panel, titled with label 7, and
 * selects only that tab.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ShowFirstTabListener implements View.OnClickListener {

	private UserInfoActivity activity;

	/** 布局活动. */
	ShowFirstTabListener(UserInfoActivity userInfoActivity) {
		activity = userInfoActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// This runs only when the panel is hidden, so tapping the tab that is already active
		// neither restarts the timer on timerHandler nor clears the phone fields.
		if (activity.changePhoneLayout.getVisibility() == View.GONE) {
			activity.titleView.setText(UserInfoActivity.getLabel(7));
			UserInfoActivity.startTimer(activity.timerHandler);
			activity.changePhoneLayout.setVisibility(View.VISIBLE);
			activity.userInfoPanel.setVisibility(View.GONE);
			activity.changePassPanel.setVisibility(View.GONE);
			activity.myInfoTab.setSelected(false);
			activity.changePassTab.setSelected(false);
			activity.changePhoneTab.setSelected(true);
			activity.clearPhoneFields();
		}
	}
}
