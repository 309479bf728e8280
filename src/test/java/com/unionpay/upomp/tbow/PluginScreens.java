/*
 * Helpers that drive the plugin's activities under Robolectric. next waits until an activity has
 * started a given screen and builds that screen from the captured intent. click and confirm act on
 * a view or dialog and then idle the main looper, so the work they post runs before the test goes
 * on. Gateway requests run on their own threads, so waitFor alternates looper idling with short
 * sleeps until a condition holds. keyboard chains these steps: it clicks a field's button, opens
 * the virtual keyboard screen, presses each key, confirms, and cycles the calling screen through
 * pause and resume.
 */
package com.unionpay.upomp.tbow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.stubs.GatewayStub;
import com.unionpay.upomp.tbow.activity.VirtualKeyboardActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the plugin's screens in the tests: start the next screen, click, type, the virtual keyboard; waitFor
 * serves the older pay screens' test too. */
public final class PluginScreens {

  private PluginScreens() {
  }

  /** Waits for the activity to start the given screen and starts it with that intent. */
  public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) throws Exception {
    // A one-element array lets the lambda store the matched intent, since a captured local must be
    // effectively final.
    Intent[] started = new Intent[1];
    waitFor(() -> {
      // getNextStartedActivity removes the intent from the shadow's queue, so intents for other
      // screens are dropped while waiting.
      Intent intent = shadowOf(from).getNextStartedActivity();
      if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) {
        started[0] = intent;
      }
      return started[0] != null;
    });
    // setup() takes the new screen through create, start, resume and visible, so its views are
    // ready for the next click.
    return Robolectric.buildActivity(screen, started[0]).setup();
  }

  /** Clicks a view of the window (the tab frame too, outside the screen's own content). */
  public static Activity click(Activity activity, int id) {
    // Searching from the decor view also finds views outside the content view; an unknown id makes
    // findViewById return null and the click throw.
    activity.getWindow().getDecorView().findViewById(id).performClick();
    // Runs the handlers the click posted before returning, so UI changes and started intents are
    // visible to the caller.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  public static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  public static String text(Activity activity, int id) {
    return text(activity.findViewById(id), id);
  }

  public static String text(View view, int id) {
    // text(Activity) passes a view that already has the id, so the first branch returns it; a
    // container is searched instead.
    return ((TextView) (view.getId() == id ? view : view.findViewById(id))).getText().toString();
  }

  /** Waits for the verify code image to load and returns the code it shows (what a user reads off it). */
  public static String verifyCode(Activity activity, int image) throws InterruptedException {
    ImageView view = (ImageView) activity.findViewById(image);
    waitFor(() -> view.getVisibility() == View.VISIBLE && view.getDrawable() != null);
    // Valid only if no other image was drawn in between, because the gateway stub keeps just the
    // last code it drew.
    return GatewayStub.verifyCode();
  }

  /** Clicks a button of the latest dialog. */
  public static void confirm(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Requests run on their own threads: idle the main looper until the condition holds. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // At most 200 rounds of 50 ms, about 10 seconds, before giving up.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // A final idle and check catch a condition that became true during the last sleep, rather than
    // reporting a timeout.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", condition.getAsBoolean());
  }

  /**
   * Opens the keyboard with the button, types the keys (letters on the letter panel, the rest on the
   * number panel, '\b' = its backspace key) and confirms; the screen resumes.
   */
  public static void keyboard(ActivityController<?> screen, int button, String keys) throws Exception {
    Activity keyboard = next(click((Activity) screen.get(), button), VirtualKeyboardActivity.class).get();
    for (char c : keys.toCharArray()) {
      // Switches panels before every character, because consecutive keys may sit on different
      // panels. '\b' is not a letter, so it goes to the number panel, where its clear key is.
      click(keyboard, Character.isLetter(c) ? R.id.keyboard_btn_type_letter : R.id.keyboard_btn_type_number);
      if (c == '\b') {
        click(keyboard, R.id.keyboard_btn_number_clear);
      } else {
        press(keyboard, String.valueOf(c));
      }
    }
    click(keyboard, R.id.keyboard_btn_ok);
    // Takes the calling screen through pause and resume, as happens when the keyboard screen
    // closes over it.
    screen.pause().resume();
  }

  /** Touches the shown key of each char (the panel in view). */
  public static void press(Activity keyboard, String keys) {
    for (char c : keys.toCharArray()) {
      // shownKey returns null when no visible key has that label, and the next line then throws.
      Button key = shownKey(keyboard.getWindow().getDecorView(), String.valueOf(c));
      long now = SystemClock.uptimeMillis();
      // The key gets a touch-down and a touch-up at (0, 0) rather than performClick, so the key's
      // touch handling runs.
      key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
      key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }
  }

  private static Button shownKey(View view, String label) {
    // isShown skips keys with the same label on the panel that is hidden.
    if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equals(label)) {
      return (Button) view;
    }
    // Depth-first search in child order; the first visible match wins.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      Button key = shownKey(((ViewGroup) view).getChildAt(i), label);
      if (key != null) {
        return key;
      }
    }
    return null;
  }
}
