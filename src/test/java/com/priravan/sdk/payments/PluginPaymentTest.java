/*
 * Runs the bank card channel from PaymentsActivity into the plugin and back. startPlugin clicks
 * the channel and finds the order id the pay service newly recorded. It checks that the paymain
 * intent's XML carries that id, then runs paymain until it starts Pm. finishPlugin writes a result
 * XML into BasePayActivity's static returnXml and pauses and resumes the host so it reads that
 * result. The tests then check the first result broadcast and the latest dialog.
 */
package com.priravan.sdk.payments;

import android.content.Intent;

import com.priravan.stubs.PayServiceStub;
import com.unionpay.upomp.tbow.activity.BasePayActivity;
import com.unionpay.upomp.tbow.activity.Pm;
import com.unionpay.upomp.tbow.paymain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginPaymentTest {

  @After
  public void closeDialogs() {
    PayScreen.closeDialogs();
  }

  /** Pays through the plugin channel up to the plugin's start; returns the order id the pay service took. */
  private static String startPlugin(PayScreen s) throws Exception {
    // The keys are copied before the click, so the set difference below leaves only orders added
    // by this click; if none were added, iterator().next() throws NoSuchElementException.
    Set<String> before = new HashSet<>(PayServiceStub.ORDERS.keySet());
    s.click("Bank card");
    PayScreen.settle(() -> shadowOf(s.activity).peekNextStartedActivity() != null);
    Intent started = shadowOf(s.activity).getNextStartedActivity();
    assertEquals(paymain.class.getName(), started.getComponent().getClassName());
    Set<String> taken = new HashSet<>(PayServiceStub.ORDERS.keySet());
    taken.removeAll(before);
    String orderId = taken.iterator().next();
    assertTrue(started.getStringExtra("xml").contains("<merchantOrderId>" + orderId + "</merchantOrderId>"));
    // the plugin takes the order: its gateway checks it and the plugin goes on to the order screen
    paymain plugin = Robolectric.buildActivity(paymain.class, started).setup().get();
    PayScreen.settle(() -> shadowOf(plugin).peekNextStartedActivity() != null);
    assertEquals(Pm.class.getName(), shadowOf(plugin).getNextStartedActivity().getComponent().getClassName());
    return orderId;
  }

  /** The plugin ends: it keeps its result XML for the host, and the host screen comes back. */
  private static void finishPlugin(PayScreen s, String respCode, String respDesc) throws Exception {
    Field returnXml = BasePayActivity.class.getDeclaredField("returnXml");
    returnXml.setAccessible(true);
    // The field is set through reflection with a null target, which works because returnXml is
    // static. The tests below expect respCode 0000 to give flag 1, and any other code to give flag
    // 2 with respDesc shown in the dialog.
    returnXml.set(null, "<?xml version=\"1.0\" encoding=\"utf-8\"?><upomp><application>UpPay.Rsp</application>"
        + "<respCode>" + respCode + "</respCode><respDesc>" + respDesc + "</respDesc></upomp>");
    // Pausing and resuming the host replays its return from the plugin without running any of the
    // plugin's own screens.
    s.controller.pause().resume();
  }

  @Test
  public void pluginPaidEndsInSuccessBroadcast() throws Exception {
    PayScreen s = new PayScreen();
    String orderId = startPlugin(s);
    finishPlugin(s, "0000", "ok");
    Intent result = PayScreen.results().get(0);
    assertEquals(1, result.getIntExtra("flag", -1));
    assertEquals(orderId, result.getStringExtra("orderId"));
    assertEquals(s.activity.getPackageName(), result.getPackage());
    assertTrue(PayScreen.inDialog("成功支付6.0元"));
  }

  @Test
  public void pluginFailureCodeShowsItsDescAndSendsFlag2() throws Exception {
    PayScreen s = new PayScreen();
    startPlugin(s);
    finishPlugin(s, "1002", "card declined");
    assertEquals(2, PayScreen.results().get(0).getIntExtra("flag", -1));
    assertTrue(PayScreen.inDialog("card declined"));
  }
}
