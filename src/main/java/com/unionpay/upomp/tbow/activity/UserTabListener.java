/*
 * Handles a tap that leads to tab 1 of a BaseTabActivity. It logs currentTab, then, unless tab 1
 * is already current, calls setupViews and finishAll and replaces the host. The replacement is
 * UserInfoActivity when isInteractive reports true, and LoginActivity otherwise.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.ShareConfig;

/**
 * Navigation button listener for state transitions in tabbed layout.
 */
final class UserTabListener implements View.OnClickListener {
    private BaseTabActivity host;

    /**
     * Creates navigate state listener with host reference
     */
    UserTabListener(BaseTabActivity host) {
        this.host = host;
    }

    /**
     * Handles navigation based on current tab and interactive state.
     */
    @Override
    public final void onClick(View v) {
        ShareConfig.logVerbose("SystemState", new StringBuilder().append(
                BaseTabActivity.currentTab).toString());
        
        if (BaseTabActivity.currentTab != 1) {
            if (host.isInteractive()) {
                host.setupViews();
                // finishAll runs before the new activity starts, and the host's own finish comes
                // last.
                BaseTabActivity.finishAll();
                Intent mainIntent = new Intent(host, UserInfoActivity.class);
                host.startActivity(mainIntent);
                host.finish();
            } else {
                host.setupViews();
                BaseTabActivity.finishAll();
                Intent loginIntent = new Intent(host, LoginActivity.class);
                host.startActivity(loginIntent);
                host.finish();
            }
            
            // Cleared in both branches, but only when a switch happened.
            LoginActivity.goToMainFlag = false;
        }
    }
}
