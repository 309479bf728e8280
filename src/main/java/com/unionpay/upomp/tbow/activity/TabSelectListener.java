package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Listener for selecting info tab. Shows personal information 
 * panel and hides other tabs.
 */
final class TabSelectListener implements View.OnClickListener {
    private UserInfoActivity host;

    /**
     * Creates listener with host reference.
     */
    TabSelectListener(UserInfoActivity host) {
        this.host = host;
    }

    /**
     * Handles tab selection click.
     * Shows user info panel, hides password and phone panels, 
     * and highlights selected tab.
     */
    @Override
    public final void onClick(View v) {
        // Acts only while the info panel is hidden, so clicking the active tab does nothing.
        if (host.userInfoPanel.getVisibility() == View.GONE) {
            host.titleView.setText(UserInfoActivity.getLabel(5));
            host.userInfoPanel.setVisibility(View.VISIBLE);
            host.changePassPanel.setVisibility(View.GONE);
            host.changePhoneLayout.setVisibility(View.GONE);
            host.myInfoTab.setSelected(true);
            host.changePassTab.setSelected(false);
            host.changePhoneTab.setSelected(false);
        }
    }
}
