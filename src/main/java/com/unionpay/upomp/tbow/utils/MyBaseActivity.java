/*
 * Base Activity that finds resources by name through reflection on an R class, with helpers for
 * random numbers, dip-to-pixel conversion and screen size. getResourceId and findViewByName read
 * fields via getStaticIntField from the class named in resourceClassName, which q sets. The back
 * key calls close, which finishes the activity. Screen size sits in static fields shared by all
 * instances.
 */
package com.unionpay.upomp.tbow.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * 功能：基类
 */
public class MyBaseActivity extends Activity {

  protected static int screenWidth;
  protected static int screenHeight;
  protected static String packageName;

  private static String resourceClassName = "com.unionpay.upomp.tbow.R";
  public static String resourceClassPath = "com.unionpay.upomp.tbow.R";

  private static Random random = new Random();

  public static int randomInRange(int min, int max) {
    int result = 0;
    if (min >= max) {
      result = 0;
    } else {
      // The remainder lies in -(n-1)..n-1 for n = max-min+1. Negating negatives and adding min
      // gives min..max inclusive; for min 1 and max 6, -5..5 becomes 0..5 and then 1..6.
      result = (random.nextInt() % (max - min + 1));
      result = result < 0 ? -result + min : result + min;

    }
    return result;
  }

  public static int dipToPx(Context context, float dipValue) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Adding 0.5 before truncation rounds non-negative results to the nearest integer; for
    // example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
    return (int) (dipValue * metrics.density + 0.5f);
  }

  public static final int getStaticIntField(String path, String class_inner,
                                            String id_name) {
    int value = -1;

    if (path == null || class_inner == null || id_name == null) {
      return value;
    }

    String class_override_path = String.valueOf(path);

    try {
      // Looks up the nested class path$class_inner and its public field. Reading the field through
      // a new instance needs a no-argument constructor, and any failure, including a non-integer
      // value, leaves -1.
      Class<?> override_class = Class.forName(class_override_path + "$" + class_inner);
      Field field = override_class.getField(id_name);
      Object obj = field.get(override_class.newInstance());
      value = Integer.parseInt(obj.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return value;
  }

  /**
   * 获取资源id
   */
  public static final int getResourceId(String inner_name, String id_name) {
    return getStaticIntField(MyBaseActivity.resourceClassName, inner_name,
                             id_name);
  }

  public static void q(String path) {
    MyBaseActivity.resourceClassName = new StringBuffer().append(path)
        .append(".R").toString();
  }

  /**
   * 关闭
   */
  public void close() {
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      close();
      return true;
    }
    return super.onKeyDown(keyCode, keyEvent);

  }

  public final View findViewByName(String idName) {
    return findViewById(getResourceId("id", idName));

  }

  protected void initScreenSize() {
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
  }
}
