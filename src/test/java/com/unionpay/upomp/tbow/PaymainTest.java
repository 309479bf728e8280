/*
 * Tests paymain end to end under Robolectric against GatewayStub. Each test hands paymain an order
 * XML from sampleOrderXml and follows next into Pm, and into Pi and Pr for payments.
 * payByCardNumber fills the card, SMS and PIN steps and returns z.a() after the return button.
 * GatewayStub's paid flag decides the reply code, and tearDown resets it so a paid test does not
 * carry into the next.
 */
package com.unionpay.upomp.tbow;

import static com.unionpay.upomp.tbow.PluginScreens.click;
import static com.unionpay.upomp.tbow.PluginScreens.confirm;
import static com.unionpay.upomp.tbow.PluginScreens.keyboard;
import static com.unionpay.upomp.tbow.PluginScreens.next;
import static com.unionpay.upomp.tbow.PluginScreens.text;
import static com.unionpay.upomp.tbow.PluginScreens.type;
import static com.unionpay.upomp.tbow.PluginScreens.verifyCode;
import static com.unionpay.upomp.tbow.PluginScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.priravan.stubs.GatewayStub;
import com.priravan.stubs.StubServers;
import com.unionpay.upomp.tbow.activity.Pi;
import com.unionpay.upomp.tbow.activity.Pm;
import com.unionpay.upomp.tbow.activity.Pr;
import com.unionpay.upomp.tbow.activity.z;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The plugin's main job: an order handed to paymain is shown, paid by card number and returned. */
@RunWith(RobolectricTestRunner.class)
public class PaymainTest {

  @Before
  public void setUp() throws Exception {
    StubServers.start();
  }

  @After
  public void tearDown() {
    GatewayStub.setPaid(false);
  }

  @Test
  public void orderIsShownAfterInitAndSign() throws Exception {
    Activity pm = showOrder("A100", "1234");
    assertEquals("Sample Store", text(pm, R.id.text_tbow_main_Business_Name));
    assertEquals("A100", text(pm, R.id.text_tbow_main_Order_Number));
    // The amount 1234 is shown with two decimals as 12.34, so the order amount is read in
    // hundredths.
    assertEquals("12.34", text(pm, R.id.text_tbow_main_pay_money));
  }

  @Test
  public void paidCardPaymentReturnsSuccess() throws Exception {
    GatewayStub.setPaid(true);
    String xml = payByCardNumber("A200");
    assertTrue(xml, xml.contains("<application>UpPay.Rsp</application>"));
    assertTrue(xml, xml.contains("<merchantOrderId>A200</merchantOrderId>"));
    assertTrue(xml, xml.contains("<respCode>0000</respCode>"));
  }

  @Test
  public void unpaidAnswerReturnsFailureCode() throws Exception {
    String xml = payByCardNumber("A300");
    assertTrue(xml, xml.contains("UpPay.Rsp") && !xml.contains("<respCode>0000</respCode>"));
  }

  @Test
  public void orderRefusedByTheGatewayShowsLoadError() throws Exception {
    // The regex turns the sign into 0, so the gateway must refuse the order and the loading text
    // must change to the load error.
    String badSign = GatewayStub.sampleOrderXml("A400", "100").replaceAll("<sign>\\w+", "<sign>0");
    Activity refused = startPaymain(badSign);
    waitFor(() -> "加载出错".equals(text(refused, R.id.tv_loading_dialog)));
  }

  /** Typed one digit at a time at the cursor, also after a tap right behind a full group, the number keeps its order. */
  @Test
  public void cardNumberTypedAfterAFullGroupKeepsItsOrder() throws Exception {
    Pi pi = next(click(showOrder("A500", "100"), R.id.btn_tbow_order_next), Pi.class).get();
    EditText field = (EditText) pi.findViewById(R.id.editText_tbow_auth_bankCard_number);
    typeAtCursor(field, "6222");
    // The cursor goes to offset 4, right after the full group 6222 and before any separator the
    // field adds; the later digits must still follow in order, grouped by fours.
    Selection.setSelection(field.getText(), 4);
    typeAtCursor(field, "020200112233445");
    // 19 digits make four groups of four and one of three: 6222 0202 0011 2233 445.
    assertEquals("6222 0202 0011 2233 445", field.getText().toString());
  }

  /** A host that names a return screen it does not have still gets the result, through z.a(). */
  @Test
  public void resultIsKeptWhenTheReturnScreenIsMissing() throws Exception {
    // packageName is a static field of MyBaseActivity, so it is reset to null in finally to keep
    // this host name out of other tests.
    Field packageName = MyBaseActivity.class.getDeclaredField("packageName");
    packageName.setAccessible(true);
    try {
      Intent intent = new Intent().putExtra("xml", GatewayStub.sampleOrderXml("A600", "100"))
          .putExtra("packageName", "com.example.host.NoSuchScreen");
      Activity pm = next(Robolectric.buildActivity(paymain.class, intent).setup().get(), Pm.class).get();
      click(pm, R.id.quitapp);
      confirm(AlertDialog.BUTTON_POSITIVE);
      assertTrue(z.a().contains("<merchantOrderId>A600</merchantOrderId>"));
    } finally {
      packageName.set(null, null);
    }
  }

  private static void typeAtCursor(EditText field, String digits) {
    for (char digit : digits.toCharArray()) {
      Editable typed = field.getText();
      // Each digit replaces the current selection as a key press would, so the field's own cursor
      // handling around any separator it inserts decides where the next digit lands.
      typed.replace(Selection.getSelectionStart(typed), Selection.getSelectionEnd(typed), String.valueOf(digit));
    }
  }

  private static Activity startPaymain(String xml) {
    Intent intent = new Intent().putExtra("xml", xml);
    return Robolectric.buildActivity(paymain.class, intent).setup().get();
  }

  private static Activity showOrder(String orderId, String amount) throws Exception {
    Activity splash = startPaymain(GatewayStub.sampleOrderXml(orderId, amount));
    return next(splash, Pm.class).get();
  }

  /** Pm -> Pi: card number, SMS code, card PIN on the keyboard -> Pr -> return; the result XML. */
  private static String payByCardNumber(String orderId) throws Exception {
    // Deriving the phone from the order id gives each test its own SMS code: A200 gives
    // 13800000200.
    String mobile = "13800000" + orderId.substring(1);
    ActivityController<Pi> payScreen = next(click(showOrder(orderId, "500"), R.id.btn_tbow_order_next), Pi.class);
    Pi pi = payScreen.get();
    type(pi, R.id.editText_tbow_auth_bankCard_number, "6222020200112233445");
    type(pi, R.id.editText_verify_code1, verifyCode(pi, R.id.imageView_verify_code1));
    click(pi, R.id.btn_tbow_auth1_next);
    waitFor(() -> pi.findViewById(R.id.layout_auth_select_chuxuka).getVisibility() == View.VISIBLE);

    type(pi, R.id.editText_tbow_auth_bank_moblie, mobile);
    click(pi, R.id.btn_tbow_auth_note_checkout);
    // The code is read only once the stub holds it and the screen is no longer busy, so the typed
    // code matches the latest request.
    waitFor(() -> GatewayStub.smsCode(mobile) != null && !pi.netBusy);
    type(pi, R.id.editText_tbow_auth_note_checkout, GatewayStub.smsCode(mobile));

    click(pi, R.id.tbow_pay_NEW20);
    keyboard(payScreen, R.id.btn_editText_tbow_auth_bankCard_password, "123456");
    type(pi, R.id.editText_verify_code2, verifyCode(pi, R.id.imageView_verify_code2));
    click(pi, R.id.btn_tbow_auth_ok_cunchuka);

    Activity pr = next(pi, Pr.class).get();
    click(pr, R.id.btn_tbow_result_return);
    // paidCardPaymentReturnsSuccess expects respCode 0000 here only because
    // GatewayStub.setPaid(true) ran first; unpaid runs must carry another code.
    return z.a();
  }
}
