/*
 * Modal dialog that shows a spinning image with a message beside it. It reuses MessageDialog's
 * window and sizing, but replaces the whole content with its own layout. Because of that,
 * setMessage here writes to its own text view, not the parent's.
 */
package com.priravan.sdk.payments;

import android.app.Activity;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.sdk.payments.util.AssetUtils;

public class LoadingDialog extends MessageDialog {

    private TextView messageView2;

    public LoadingDialog(Activity activity) {
        super(activity);
        ImageView loadingImg = new ImageView(activity);
        loadingImg.setImageDrawable(AssetUtils.loadAssetDrawable(activity, "anzhi_loading.png"));
        // Id 1 lets the text view below be placed to the right of the image.
        loadingImg.setId(1);
        // Type 1 is Animation.RELATIVE_TO_SELF, so pivots of 0.5 turn the image around its own
        // centre.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        // A repeat count of -1 is Animation.INFINITE, so the image spins once per second for as
        // long as it is shown.
        animation.setRepeatCount(-1);
        loadingImg.setAnimation(animation);
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 is CENTER_VERTICAL, and -2 in these params is WRAP_CONTENT.
        params.addRule(15);
        layout.addView(loadingImg, params);
        this.messageView2 = new TextView(activity);
        this.messageView2.setTextColor(-1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 1 is RIGHT_OF, which puts the text after the image. The 10 dp margin is converted
        // by MessageDialog.dpToPx.
        params2.addRule(1, loadingImg.getId());
        params2.addRule(15);
        params2.leftMargin = dpToPx(10.0f);
        layout.addView(this.messageView2, params2);
        // Back and outside taps cannot close this dialog, so the caller must dismiss it.
        setCancelable(false);
        // MessageDialog's override swaps this layout in for the parent's message and confirm
        // button, leaving them detached.
        setContentView(layout);
    }

    @Override
    public void setMessage(String paramString) {
        this.messageView2.setText(paramString);
    }
}
