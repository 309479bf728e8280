/*
 * Runs one payment screen inside Robolectric the way a host app would. It registers an app key
 * with PayServiceStub and fills an Intent with the key, secret, server URL, product, price and
 * which extras. It picks the activity class from the program system property, and for
 * PaymentsActivity it also registers the wallet package and its bind target. After setup it pumps
 * the main looper and follows any activity the screen starts. It then prints the visible texts of
 * the window and the latest dialog, and draws the decor view into a PNG under target.
 */
package com.priravan.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.priravan.pay.AnzhiWoPaymentsTypeActivity;
import com.priravan.sdk.payments.PaymentsActivity;
import com.priravan.stubs.GatewayStub;
import com.priravan.stubs.PayServiceStub;
import com.priravan.stubs.StubServers;
import com.priravan.stubs.WalletServiceStub;
import com.unionpay.upomp.tbow.paymain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: a short host app that starts the stand-in servers, starts one program with the extras a host
 * passes, lets it settle, prints the texts on the screen and writes a PNG of the window under target/.
 * Run it with: mvn test -Dtest=HostExample -Dprogram=PaymentsActivity (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

  @Test
  public void start() throws Exception {
    StubServers.start();
    // The same key and secret are put into the intent extras below, so keep the two in step.
    PayServiceStub.addApp("example-app", "0123456789abcdefghijklmn");
    // Defaults to PaymentsActivity when -Dprogram is absent; any value not handled by the switch
    // throws IllegalArgumentException before an activity is built.
    String program = System.getProperty("program", "PaymentsActivity");
    Intent intent = new Intent();
    intent.putExtra("app_key", "example-app");
    intent.putExtra("app_secret", "0123456789abcdefghijklmn");
    intent.putExtra("test_url", "http://localhost/ws/payservice");
    intent.putExtra("desc", "Game coins x100");
    // price is put as a float and which as an int; AnzhiWoPaymentsTypeActivity reads them with
    // getFloatExtra and getIntExtra, so a different extra type would fall back to their defaults
    // 0f and -1.
    intent.putExtra("price", 6.0f);
    intent.putExtra("which", 7);
    Class<? extends Activity> activityClass;
    switch (program) {
      case "PaymentsActivity":
        activityClass = PaymentsActivity.class;
        // Only PaymentsActivity gets the wallet package and service registered; the other programs
        // run without them.
        installWallet();
        break;
      case "AnzhiWoPaymentsTypeActivity":
        activityClass = AnzhiWoPaymentsTypeActivity.class;
        break;
      case "paymain":
        activityClass = paymain.class;
        // paymain takes its order as an xml extra built by GatewayStub for order E1001 with amount
        // 600.
        intent.putExtra("xml", GatewayStub.sampleOrderXml("E1001", "600"));
        break;
      default:
        throw new IllegalArgumentException("unknown program: " + program);
    }
    // Sets the intent's component to the chosen class, so the screen sees an explicit intent as it
    // would from a host.
    intent.setClass(RuntimeEnvironment.getApplication(), activityClass);
    // setup() drives the activity through create, start, resume and visible, so the content view
    // is attached before settle runs.
    Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
    settle();
    // a screen that hands on to the next one (the plugin's splash starts the order screen): follow it
    for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
      activity = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      settle();
    }

    System.out.println("=== " + program + ": texts on the screen");
    printTexts(activity.getWindow().getDecorView());
    // The latest dialog may belong to an earlier screen or already be closed, hence the isShowing
    // check.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("--- dialog");
      printTexts(dialog.getWindow().getDecorView());
    }
    View root = activity.getWindow().getDecorView();
    // A window that has not been laid out reports 0 by 0, and createBitmap rejects zero sizes,
    // hence the 1-pixel minimum.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(bitmap));
    // The path is relative to the working directory; if the target directory does not exist,
    // FileOutputStream throws.
    File png = new File("target", program + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("=== window written to " + png.getAbsolutePath());
  }

  /** The wallet app is on the device: its package is installed and its service answers the bind intent. */
  private static void installWallet() {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo info = new PackageInfo();
    info.packageName = "com.alipay.android.app";
    shadowOf(app.getPackageManager()).installPackage(info);
    // Afterwards, a bindService call with the IAlixPay action aimed at that package connects to a
    // WalletServiceStub as the service binder.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(IAlixPay.class.getName()).setPackage(info.packageName),
        new ComponentName(info.packageName, "WalletService"), new WalletServiceStub());
  }

  /** Lets background tasks finish and their results reach the screen. */
  private static void settle() throws InterruptedException {
    // 40 rounds of idle plus a 100 ms sleep give background tasks about four seconds to post their
    // results; the final idle runs whatever was posted during the last sleep.
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Walks the view tree depth first, printing the class name and text of each TextView with
   * non-empty text. A view that is not VISIBLE is skipped along with its whole subtree. Buttons
   * extend TextView, so their labels are printed too.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        System.out.println(view.getClass().getSimpleName() + ": " + text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
