/*
 * Toggles the drop-down list of card face values under the amount button each time that button is
 * tapped, flipping it between visible and gone.
 */
package com.priravan.sdk.payments;

import android.view.View;

class DenominationToggleListener
    implements android.view.View.OnClickListener
{

    final PaymentsActivity activity;

    DenominationToggleListener(PaymentsActivity paymentsactivity)
    {
        activity = paymentsactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.denominationList.getVisibility() == View.VISIBLE)
            activity.denominationList.setVisibility(View.GONE);
        else
            activity.denominationList.setVisibility(View.VISIBLE);
    }
}
