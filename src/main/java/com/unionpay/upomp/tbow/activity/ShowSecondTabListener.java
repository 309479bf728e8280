/*
 * Tab handler that switches UserInfoActivity to the change-password panel, titled with label 6,
 * and selects only that tab.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ShowSecondTabListener implements View.OnClickListener {

	private UserInfoActivity activity;

	/** 布局活动. */
	ShowSecondTabListener(UserInfoActivity userInfoActivity) {
		activity = userInfoActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// This runs only while the panel is hidden, so tapping it again does not restart the
		// refreshHandler timer or clear the typed passwords.
		if (activity.changePassPanel.getVisibility() == View.GONE) {
			activity.titleView.setText(UserInfoActivity.getLabel(6));
			UserInfoActivity.startTimer(activity.refreshHandler);
			activity.changePassPanel.setVisibility(View.VISIBLE);
			activity.userInfoPanel.setVisibility(View.GONE);
			activity.changePhoneLayout.setVisibility(View.GONE);
			activity.myInfoTab.setSelected(false);
			activity.changePassTab.setSelected(true);
			activity.changePhoneTab.setSelected(false);
			activity.clearPasswordFields();
		}
	}
}
