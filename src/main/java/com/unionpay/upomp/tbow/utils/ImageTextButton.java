/*
 * A Button that draws an icon bitmap centered at its top edge and then draws its usual content
 * shifted down on the same canvas. The bitmap is decoded once in the constructor and reused on
 * every draw.
 */
package com.unionpay.upomp.tbow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class ImageTextButton extends Button {
  private int iconResId = 0;
  private Bitmap iconBitmap;

  public ImageTextButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    // enable touch event
    this.setClickable(true);

    // Falls back to the drawable named "icon", found through MyBaseActivity, when the attribute is
    // absent; attrs must not be null.
    this.iconResId = attrs.getAttributeResourceValue(" ", "icon", MyBaseActivity.getResourceId("drawable", "icon"));
    this.iconBitmap = BitmapFactory.decodeResource(getResources(), this.iconResId);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // draw icon centered horizontally at the top
    int iconMaginLeft = (this.getMeasuredWidth() - this.iconBitmap.getWidth()) >> 1;
    canvas.drawBitmap(this.iconBitmap, iconMaginLeft, 0, null);

    // move pointer
    int textMaginTop = this.getMeasuredHeight() >> 1;
    int t = (int) this.getTextSize();
    // The shift is half the height minus the text size. For example, height 100 and text size 20
    // move the content 30 pixels down.
    canvas.translate(0, textMaginTop - t);
    super.onDraw(canvas);
  }
}
