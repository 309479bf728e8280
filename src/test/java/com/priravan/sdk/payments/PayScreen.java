/*
 * Builds PaymentsActivity under Robolectric and drives it for the payment tests. The constructor
 * resets PayServiceStub (registered app, unpaid, up or down) and launches the activity with the
 * host extras, so each test starts from a known service state. await and click poll the main
 * looper through settle until a text view shows in a showing dialog or the activity window. The
 * static helpers read Robolectric's shared dialog and broadcast records, which keep what earlier
 * screens left; closeDialogs dismisses what still shows.
 */
package com.priravan.sdk.payments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priravan.stubs.PayServiceStub;
import com.priravan.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test host: starts the pay screen with a host's extras against the stand-in pay service, and drives it. */
final class PayScreen {
  final ActivityController<PaymentsActivity> controller;
  final PaymentsActivity activity;

  PayScreen() throws Exception {
    this(false);
  }

  PayScreen(boolean serviceDown) throws Exception {
    this(serviceDown, null);
  }

  /**
   * StubServers and PayServiceStub are set before setup() runs the lifecycle, so the key and
   * secret in the intent match a registered app from the activity's first step; the shorter
   * constructors pass callBackInfo as null.
   */
  PayScreen(boolean serviceDown, String callBackInfo) throws Exception {
    StubServers.start();
    PayServiceStub.addApp("test-app", "0123456789abcdefghijklmn");
    PayServiceStub.setPaid(false);
    PayServiceStub.setDown(serviceDown);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentsActivity.class)
        .putExtra("app_key", "test-app").putExtra("app_secret", "0123456789abcdefghijklmn")
        .putExtra("test_url", "http://localhost/ws/payservice")
        .putExtra("desc", "Game coins x100").putExtra("price", 6.0f).putExtra("which", 7)
        .putExtra("callBackInfo", callBackInfo);
    controller = Robolectric.buildActivity(PaymentsActivity.class, intent).setup();
    activity = controller.get();
  }

  /** Runs the main looper (background tasks post their results to it) until the condition holds. */
  static void settle(BooleanSupplier until) throws InterruptedException {
    // At most 200 rounds of 50 ms (about 10 seconds), then it gives up without failing, so await
    // returns null rather than throwing; the sleep lets background threads post their results.
    for (int i = 0; i < 200 && !until.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // This last idle runs messages posted after the final check, also when the loop ended by its
    // limit.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits until a view with this text shows (screen or dialog) and returns it, or null. */
  View await(String text) throws InterruptedException {
    settle(() -> find(text) != null);
    return find(text);
  }

  void click(String text) throws InterruptedException {
    // If the text never showed, await returns null and this call throws NullPointerException.
    await(text).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Closes the dialogs still showing, so no dialog timer (MessageDialog.showFor) fires into a later test. */
  static void closeDialogs() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        d.dismiss();
      }
    }
  }

  /** Whether the latest dialog shows this text. */
  static boolean inDialog(String text) {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
  }

  View find(String text) {
    List<View> roots = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        roots.add(d.getWindow().getDecorView());
      }
    }
    // Showing dialogs are searched before the activity window, so when both show the same text the
    // dialog's view is returned.
    roots.add(activity.getWindow().getDecorView());
    for (View root : roots) {
      View v = find(root, text);
      if (v != null) {
        return v;
      }
    }
    return null;
  }

  private static View find(View view, String text) {
    // The match is exact on the whole text and only shown views count, so a hidden view with the
    // same text is passed over.
    if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View v = find(((ViewGroup) view).getChildAt(i), text);
        if (v != null) {
          return v;
        }
      }
    }
    return null;
  }

  /** The result broadcasts the screen sent (flag 1 paid, 2 failed). */
  static List<Intent> results() {
    List<Intent> list = new ArrayList<>();
    for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
      int flag = i.getIntExtra("flag", -1);
      if ("com.priravan.pay.receiver_action".equals(i.getAction()) && (flag == 1 || flag == 2)) {
        list.add(i);
      }
    }
    return list;
  }
}
