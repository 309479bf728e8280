/*
 * Handles a tap that leads to tab 0 of a BaseTabActivity, choosing what to do from the statics
 * isRunning and currentTab. It logs currentTab and does nothing more when that tab is already 0.
 * Otherwise, while running, it loads data and replaces the host with Pr. When not running, it also
 * retitles the host and calls finishAll before replacing it with Pm.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.ShareConfig;

/**
 * Alternative navigation listener for payment flow states
 */
final class TransactionTabListener implements View.OnClickListener {
    private BaseTabActivity host;

    /**
     * Creates navigate state listener with host reference
     */
    TransactionTabListener(BaseTabActivity host) {
        this.host = host;
    }

    /**
     * Handles navigation based on session state and payment flow.
     */
    @Override
    public final void onClick(View v) {
        // The logged text is the tab number as a string, e.g. "1".
        ShareConfig.logVerbose("SystemState", new StringBuilder().append(
                BaseTabActivity.currentTab).toString());
        
        // isRunning decides whether finishAll runs and whether goToMainFlag is cleared.
        if (BaseTabActivity.isRunning) {
            if (BaseTabActivity.currentTab != 0) {
                host.loadData();
                Intent resultIntent = new Intent(host, Pr.class);
                host.startActivity(resultIntent);
                host.finish();
            }
        } else {
            if (BaseTabActivity.currentTab != 0) {
                host.titleView.setText(BaseTabActivity.getLabel(12));
                host.loadData();
                BaseTabActivity.finishAll();
                Intent mainIntent = new Intent(host, Pm.class);
                host.startActivity(mainIntent);
                host.finish();
            }
            
            // Cleared whenever not running, even when tab 0 makes this a no-op.
            LoginActivity.goToMainFlag = false;
        }
    }
}
