/*
 * Builds a three-state button or field background from asset image names given in pressed,
 * focused, normal order; it extends View to reach a Context through getContext.
 */
package com.priravan.sdk.payments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.priravan.sdk.payments.util.AssetUtils;

public class StateDrawableHelper extends View
{

    public StateDrawableHelper(Context context)
    {
        super(context);
    }

    public StateListDrawable createStateDrawable(String as[])
    {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressedDrawable = AssetUtils.loadAssetDrawable(getContext(), as[0]);
        Drawable focusedDrawable = AssetUtils.loadAssetDrawable(getContext(), as[1]);
        Drawable normalDrawable = AssetUtils.loadAssetDrawable(getContext(), as[2]);
        drawable.addState(android.view.View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        drawable.addState(android.view.View.FOCUSED_STATE_SET, focusedDrawable);
        // The empty state set matches every state, so it must be added last; added earlier it
        // would hide the pressed and focused images.
        drawable.addState(android.view.View.EMPTY_STATE_SET, normalDrawable);
        return drawable;
    }
}
