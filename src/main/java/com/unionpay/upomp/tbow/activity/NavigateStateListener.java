package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.ShareConfig;

/**
 * Navigation button listener for state transitions in tabbed layout.
 */
final class NavigateStateListener implements View.OnClickListener {
    private Tm host;

    /**
     * Creates navigate state listener with host reference
     */
    NavigateStateListener(Tm host) {
        this.host = host;
    }

    /**
     * Handles navigation based on current tab and interactive state.
     */
    @Override
    public final void onClick(View v) {
        ShareConfig.logVerbose("SystemState", new StringBuilder().append(
                Tm.currentTab).toString());
        
        if (Tm.currentTab != 1) {
            if (host.isInteractive()) {
                host.setupViews();
                Tm.finishAll();
                Intent mainIntent = new Intent(host, Ui.class);
                host.startActivity(mainIntent);
                host.finish();
            } else {
                host.setupViews();
                Tm.finishAll();
                Intent loginIntent = new Intent(host, Um.class);
                host.startActivity(loginIntent);
                host.finish();
            }
            
            // Cleared in both branches, but only when a switch happened.
            Um.goToMainFlag = false;
        }
    }
}
