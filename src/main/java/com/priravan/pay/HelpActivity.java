/*
 * Builds a text of one line per channel from AnzhiWoPaymentsTypeActivity.payTypes (name, then
 * description) and hides its own help entry.
 */
package com.priravan.pay;

import android.view.View;
import android.widget.TextView;

import com.priravan.sdk.payments.model.ChannelConfig;

/*
 * 帮助界面: 各支付方式的说明
 * */
public class HelpActivity extends AnzhiWoBaseActivity {

    @Override
    protected final boolean isHelpVisible() {
        return false;
    }

    @Override
    protected final void setTitleText() {
        // titleView may be null, so the title is set only when it is present.
        if (titleView != null) {
            titleView.setText("支付中心-帮助");
        }
    }

    @Override
    protected final View createContentView() {
        StringBuilder help = new StringBuilder();
        // Reads the static list as the last showPayTypes left it; before any list arrives it is
        // empty and the help text is blank.
        for (ChannelConfig config : AnzhiWoPaymentsTypeActivity.payTypes) {
            help.append(config.getChannel()).append(": ")
                    .append(config.getChannelDesc()).append("\n");
        }
        TextView helpText = new TextView(this);
        helpText.setText(help);
        return helpText;
    }

    @Override
    protected final void onViewClicked(View v) {
    }
}
