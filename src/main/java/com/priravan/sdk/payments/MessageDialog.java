/*
 * Untitled dialog, 280 dp wide, with a centred white message and an optional confirm button below
 * it. showFor shows the dialog and has a per-dialog Timer run a DismissTask after the given delay.
 * setPositiveListener reveals the button. A tap on it goes through ConfirmClickListener, which
 * closes the dialog and then calls the listener. setContentView replaces everything inside the
 * padded root, which LoadingDialog relies on.
 */
package com.priravan.sdk.payments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.sdk.payments.util.AssetUtils;

import java.util.Timer;

public class MessageDialog extends Dialog
{
  private Button confirmButton;
  /**
   * Package-private so ConfirmClickListener can read it when the button is tapped.
   */
  DialogInterface.OnClickListener positiveListener;
  private RelativeLayout root;
  private TextView messageView;
  private Timer timer;

  public MessageDialog(Activity activity)
  {
    super(activity);

    // requestWindowFeature has to run before any content is set on the window.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setBackgroundDrawable(
        AssetUtils.loadAssetDrawable(activity, "bg_dialog_body.9.png"));

    setCanceledOnTouchOutside(true);

    this.root = new RelativeLayout(getContext());
    this.root.setPadding(0, dpToPx(10.0F), 0, dpToPx(10.0F));

    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 14 is CENTER_HORIZONTAL, and -2 is WRAP_CONTENT.
    localLayoutParams.addRule(14);

    messageView = new TextView(activity);
    // Id 1 is the anchor for the button's BELOW rule (rule 3).
    messageView.setId(1);
    messageView.setTextSize(1, 12.0F);
    messageView.setTextColor(-1);

    this.root.addView(messageView, localLayoutParams);

    this.confirmButton = new Button(activity);
    this.confirmButton.setText("确定");
    String[] backgroundImages = { "btn_default_pressed.9.png", "btn_default_focused.9.png", "btn_default_normal.9.png" };
    this.confirmButton.setBackgroundDrawable(new StateDrawableHelper(activity).createStateDrawable(backgroundImages));
    this.confirmButton.setTextSize(1, 17.0F);
    // The button stays hidden until setPositiveListener is called, so plain messages show text
    // only.
    this.confirmButton.setVisibility(View.GONE);
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dpToPx(108.0F), dpToPx(26.0F));
    buttonParams.addRule(3, this.messageView.getId());
    buttonParams.addRule(14);
    buttonParams.topMargin = dpToPx(10.0F);
    this.root.addView(this.confirmButton, buttonParams);

    // The super call is needed because this class's own setContentView would clear the root it is
    // installing.
    super.setContentView(this.root);

    int i = dpToPx(280.0F);
    getWindow().setLayout(i, -2);
    // Each dialog owns its own Timer, which exists only to run DismissTask for showFor.
    this.timer = new Timer();
  }

  private void scheduleDismiss(int paramInt) {
    this.timer.schedule(new DismissTask(this), paramInt);
  }

  public int dpToPx(float paramFloat) {
    float f = getContext().getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so
    // 28 px.
    return (int)(paramFloat * f + 0.5F);
  }

  /**
   * The delay is in milliseconds. The dialog closes on its own even if the user has already closed
   * it, since DismissTask checks first.
   */
  public void showFor(int paramInt)
  {
    show();
    scheduleDismiss(paramInt);
  }

  public void setPositiveListener(DialogInterface.OnClickListener paramOnClickListener) {
    this.confirmButton.setVisibility(View.VISIBLE);
    this.positiveListener = paramOnClickListener;
  }

  public void setMessage(String paramString)
  {
    this.messageView.setText(paramString);
  }

  /**
   * Removes the default message and button and centres the new view (rule 13, CENTER_IN_PARENT) in
   * the padded root.
   */
  @Override
  public void setContentView(View view) {
    root.removeAllViews();
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    params.addRule(13);
    root.addView(view, params);
  }
}
