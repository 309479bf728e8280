/*
 * Routes a tap on one payment channel button by the channel's pay type string. Type "1" opens the
 * card form; types "3" and "2" first refresh the order's device details and then start a payment
 * through a newly created manager; any other type does nothing.
 */
package com.priravan.sdk.payments;

import android.view.View;

import com.priravan.sdk.payments.control.AlipayManager;
import com.priravan.sdk.payments.control.UnionPayManager;
import com.priravan.sdk.payments.model.PayChannelInfo;

class PayItemClickListener
    implements android.view.View.OnClickListener
{

    private final PayChannelInfo payItem;
    final PaymentsActivity activity;

    PayItemClickListener(PaymentsActivity paymentsactivity, PayChannelInfo paychannelinfo)
    {
        activity = paymentsactivity;
        payItem = paychannelinfo;
    }

    @Override
    public void onClick(View view)
    {
        if("1".equalsIgnoreCase(payItem.getPayType()))
        {
            activity.showCardForm(payItem);
        } else
        {
            if("3".equals(payItem.getPayType()))
            {
                activity.fillOrderExtInfo(activity.orderInfo);
                AlipayManager controller1 = new AlipayManager(activity, activity.orderInfo);
                controller1.startPayment(payItem);
                return;
            }
            if("2".equalsIgnoreCase(payItem.getPayType()))
            {
                activity.fillOrderExtInfo(activity.orderInfo);
                // Kept on the activity, unlike the type "3" manager, so onResume can call
                // parseResponse on it.
                activity.orderController = new UnionPayManager(activity, activity.orderInfo);
                activity.orderController.startPayment(payItem);
                return;
            }
        }
    }
}
