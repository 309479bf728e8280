/*
 * Handles the title bar's back button: from the card form (viewState 1) it returns to the channel
 * list, otherwise it finishes the activity.
 */
package com.priravan.sdk.payments;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final PaymentsActivity activity;

    BackClickListener(PaymentsActivity paymentsactivity)
    {
        activity = paymentsactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.viewState == 1)
            activity.showPayItemList();
        else
            activity.finish();
    }
}
