/*
 * Drives the older pay screens under Robolectric against local stub servers. The entry screen
 * checks for an update and then lists three pay types. Each test opens one pay screen from that
 * list, fills it, and checks the dialog text, the broadcast result and the order recorded by the
 * pay service stub. Helpers start the entry with an intent carrying app key, secret, description,
 * price and which, then follow the started intent to the chosen screen. Stub flags are reset after
 * each test so a paid or update setting does not leak into the next one.
 */
package com.priravan.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.linktech.PaymentActivity;
import com.priravan.sdk.payment.jsobj.JsCallBack;
import com.priravan.stubs.PayServiceStub;
import com.priravan.stubs.StubServers;
import com.priravan.stubs.UpdateStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.unionpay.upomp.tbow.PluginScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older pay screens (com.priravan.pay) as a host starts them: entry screen, phone card, SMS, wallet page. */
@RunWith(RobolectricTestRunner.class)
public class OlderPayScreensTest {
  /**
   * Must equal the secret registered for the app in setUp, since the entry intent sends it too.
   */
  private static final String SECRET = "0123456789abcdefghijklmn";

  @Before
  public void setUp() throws Exception {
    // Starts the stub servers and registers the app key with the same secret that the entry intent
    // sends.
    StubServers.start();
    PayServiceStub.addApp("older-app", SECRET);
  }

  @After
  public void tearDown() {
    // Clears the shared paid flags and the latest update version, which are static and would
    // otherwise carry into the next test.
    UpdateStub.setLatestVersion(null);
    PayServiceStub.setPaid(false);
    PaymentActivity.setPaid(false);
  }

  @Test
  public void entryScreenChecksUpdateThenListsPayTypes() throws Exception {
    // With no newer version set, the list fills with three rows in the order phone card, SMS,
    // wallet page. openPayScreen relies on that order for its indexes 0, 1 and 2.
    AnzhiWoPaymentsTypeActivity entry = startEntry(6f);
    waitFor(() -> payTypes(entry).getChildCount() == 3);
    assertEquals("Phone card", ((TextView) payTypes(entry).getChildAt(0)).getText().toString());
    assertEquals("SMS", ((TextView) payTypes(entry).getChildAt(1)).getText().toString());
    assertEquals("Wallet web page", ((TextView) payTypes(entry).getChildAt(2)).getText().toString());
  }

  @Test
  public void newerVersionShowsUpdateDialogAndLaterGoesOn() throws Exception {
    // Version 2.0 is newer, so the update dialog appears before any pay type is listed. Pressing
    // the negative button declines, and the list then fills.
    UpdateStub.setLatestVersion("2.0");
    AnzhiWoPaymentsTypeActivity entry = startEntry(6f);
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("发现新版本，是否更新？", shadowOf(update).getMessage().toString());
    assertEquals(0, payTypes(entry).getChildCount());
    update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    waitFor(() -> payTypes(entry).getChildCount() == 3);
  }

  @Test
  public void threePartVersionNameStillListsPayTypes() throws Exception {
    // Changes the app's own version name to a three-part value, which must not stop the entry from
    // going on to the list.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.1";
    AnzhiWoPaymentsTypeActivity entry = startEntry(6f);
    waitFor(() -> payTypes(entry).getChildCount() == 3);
  }

  @Test
  public void updateDownloadIsNotWorldWritableWhenInstallStarts() throws Exception {
    // Accepting the update downloads the package into the cache dir as temp.apk and starts an
    // install intent with the package archive type. At that point the file must not be writable by
    // others.
    UpdateStub.setLatestVersion("2.0");
    AnzhiWoPaymentsTypeActivity entry = startEntry(6f);
    // Waits until the positive button is shown, so the click reaches a dialog that is already laid
    // out.
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).isShown());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
    assertEquals("application/vnd.android.package-archive", shadowOf(entry).getNextStartedActivity().getType());
    File apk = new File(entry.getCacheDir(), "temp.apk");
    // The file holds exactly the text the update stub serves for version 2.0.
    assertEquals("stand-in apk, version 2.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
  }

  @Test
  public void phoneCardPaidEndsInSuccessAndHaspay() throws Exception {
    // The stub answers paid, so the phone card order ends in the success dialog and a flag 1
    // broadcast. The screen finishes with haspay true once the dialog is dismissed.
    PayServiceStub.setPaid(true);
    AnzhiMobilePayActivity card = openPayScreen(AnzhiMobilePayActivity.class, 0, 6f);
    enterCard(card, "12345678901234567", "123456789012345678");
    card.findViewById(R.id.pay_wo_mobilepay_enterpay).performClick();
    waitFor(() -> dialogText().contains("成功支付6.0元"));
    Intent result = lastBroadcast();
    assertEquals(1, result.getIntExtra("flag", 0));
    // The order's Ext field carries the typed card number and password, with Amt 10 while the
    // price is 6.0.
    assertTrue(PayServiceStub.ORDERS.get(result.getStringExtra("orderId")).fields.get("Ext")
        .contains("<Cnum>12345678901234567</Cnum><Pwd>123456789012345678</Pwd><Amt>10</Amt>"));
    ShadowDialog.getLatestDialog().dismiss();
    // Dismissing the dialog posts work to the main looper. Idling it lets the screen finish before
    // the checks.
    shadowOf(getMainLooper()).idle();
    assertTrue(card.isFinishing());
    assertTrue(shadowOf(card).getResultIntent().getBooleanExtra("haspay", false));
  }

  @Test
  public void phoneCardChecksFieldsLengthsAndFaceValue() throws Exception {
    // The checks fire in order: empty fields, then lengths, then face value. A price of 25 with
    // valid lengths gets only a toast and creates no order.
    AnzhiMobilePayActivity card = openPayScreen(AnzhiMobilePayActivity.class, 0, 25f);
    View confirm = card.findViewById(R.id.pay_wo_mobilepay_enterpay);
    confirm.performClick();
    assertEquals("请输入您的卡号和密码", dialogText());
    enterCard(card, "123", "456");
    confirm.performClick();
    assertEquals("卡号长度或密码长度不合法", dialogText());
    int orders = PayServiceStub.ORDERS.size();
    // A 15-digit number with a 19-digit password passes the length check that 3 and 3 failed
    // above.
    enterCard(card, "123456789012345", "1234567890123456789");
    confirm.performClick();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付金额不能大于充值卡面额"));
    // Sleeping and idling gives any background order request time to reach the stub before the
    // order count is compared.
    Thread.sleep(300);
    shadowOf(getMainLooper()).idle();
    assertEquals(orders, PayServiceStub.ORDERS.size());
    card.finish();
    // A default of true in getBooleanExtra makes a missing haspay extra fail too, so the check
    // passes only when false was set.
    assertFalse(shadowOf(card).getResultIntent().getBooleanExtra("haspay", true));
  }

  @Test
  public void smsOverThirtyYuanShowsToast() throws Exception {
    // A price of 31 is above 30, so clicking pay only shows the limit toast.
    AnzhiSmsActivity sms = openPayScreen(AnzhiSmsActivity.class, 1, 31f);
    sms.findViewById(R.id.pay_wo_sms_pay_button).performClick();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("短信支付方式不支持30元以上金额"));
  }

  @Test
  public void smsPaidShowsSuccessAndBroadcasts() throws Exception {
    // payBySms charges 12 yuan as 15, so the order's Amount is 15.0. which is the 4 sent by the
    // entry intent.
    AnzhiSmsActivity sms = payBySms(true);
    assertEquals("成功支付15.0元", dialogText());
    Intent result = lastBroadcast();
    assertEquals(1, result.getIntExtra("flag", 0));
    assertEquals(4, result.getIntExtra("which", 0));
    assertEquals("15.0", PayServiceStub.ORDERS.get(result.getStringExtra("orderId")).fields.get("Amount"));
    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(getMainLooper()).idle();
    assertTrue(shadowOf(sms).getResultIntent().getBooleanExtra("haspay", false));
  }

  @Test
  public void smsUnpaidShowsFailureWithErrorText() throws Exception {
    // An unpaid SMS charge gives the failure dialog and a flag 2 broadcast. The desc names the
    // amount in fen (1500 for 15 yuan) and the order id.
    payBySms(false);
    assertEquals("支付失败", dialogText());
    Intent result = lastBroadcast();
    assertEquals(2, result.getIntExtra("flag", 0));
    assertEquals("SMS billing of 1500 fen for order " + result.getStringExtra("orderId") + " not confirmed",
        result.getStringExtra("desc"));
  }

  @Test
  public void walletPageGetsSignedOrderAndBridgeMarksPaid() throws Exception {
    // The wallet screen builds a signed order string, which the test reads from the private
    // bodyString field. The test then calls the page's JavaScript bridge directly and expects the
    // screen to finish as paid.
    AlipayWapActivity wallet = openPayScreen(AlipayWapActivity.class, 2, 6f);
    waitFor(() -> ReflectionHelpers.getField(wallet, "bodyString") != null);
    String body = ReflectionHelpers.getField(wallet, "bodyString");
    // The order id is O followed by digits, subject is the entry description, total_fee is the
    // price, and an RSA signature follows.
    assertTrue(body, body.matches("out_trade_no=\"O\\d+\"&subject=\"Coins\"&total_fee=\"6.0\"&sign=\".+\"&sign_type=\"RSA\""));
    WebView page = wallet.findViewById(R.id.pay_wap_mywebview);
    JsCallBack bridge = (JsCallBack) shadowOf(page).getJavascriptInterface("Android");
    // Invokes the bridge registered as Android the way the page's script would, reporting a paid
    // order.
    bridge.payResult(true, "O1", "6.0", "");
    shadowOf(getMainLooper()).idle();
    assertTrue(wallet.isFinishing());
    assertTrue(shadowOf(wallet).getResultIntent().getBooleanExtra("haspay", false));
    assertEquals(1, lastBroadcast().getIntExtra("flag", 0));
  }

  @Test
  public void smsBillingLeftByBackShowsFailure() throws Exception {
    // A RESULT_CANCELED answer from the billing activity, as after a back press, counts as
    // failure: it gives the failure dialog and flag 2.
    AnzhiSmsActivity sms = openPayScreen(AnzhiSmsActivity.class, 1, 12f);
    sms.findViewById(R.id.pay_wo_sms_pay_button).performClick();
    waitFor(() -> shadowOf(sms).peekNextStartedActivityForResult() != null);
    shadowOf(sms).receiveResult(shadowOf(sms).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertEquals("支付失败", dialogText());
    assertEquals(2, lastBroadcast().getIntExtra("flag", 0));
  }

  /** SMS payment of 12 yuan (billed as 15) with the SMS billing stand-in answering paid or not. */
  private AnzhiSmsActivity payBySms(boolean paid) throws Exception {
    // Sets the billing activity's answer before the activity is built, since the activity reads it
    // during setup.
    PaymentActivity.setPaid(paid);
    AnzhiSmsActivity sms = openPayScreen(AnzhiSmsActivity.class, 1, 12f);
    assertEquals("SMS", ((TextView) sms.findViewById(R.id.pay_wo_sms_paytype)).getText().toString());
    sms.findViewById(R.id.pay_wo_sms_pay_button).performClick();
    waitFor(() -> shadowOf(sms).peekNextStartedActivityForResult() != null);
    ShadowActivity.IntentForResult billing = shadowOf(sms).getNextStartedActivityForResult();
    // The SMS screen starts billing for a result with request code 1000.
    assertEquals(1000, billing.requestCode);
    PaymentActivity standIn = Robolectric.buildActivity(PaymentActivity.class, billing.intent).setup().get();
    // Feeds the billing activity's result code and data back to the SMS screen, which then shows
    // its dialog and broadcasts.
    shadowOf(sms).receiveResult(billing.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
    return sms;
  }

  private static AnzhiWoPaymentsTypeActivity startEntry(float price) {
    // price goes in as a float extra and which as 4, and the SMS tests see that 4 again in the
    // broadcast.
    Intent intent = new Intent().putExtra("app_key", "older-app").putExtra("app_secret", SECRET)
        .putExtra("desc", "Coins").putExtra("price", price).putExtra("which", 4);
    return Robolectric.buildActivity(AnzhiWoPaymentsTypeActivity.class, intent).setup().get();
  }

  /** Starts the entry screen, picks the pay type at the index and starts the screen it asks for. */
  private static <T extends Activity> T openPayScreen(Class<T> screen, int index, float price) throws Exception {
    AnzhiWoPaymentsTypeActivity entry = startEntry(price);
    waitFor(() -> payTypes(entry).getChildCount() == 3);
    payTypes(entry).getChildAt(index).performClick();
    // Takes the intent the entry started for a result and checks that it names the expected screen
    // before building it.
    Intent next = shadowOf(entry).getNextStartedActivityForResult().intent;
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(screen, next).setup().get();
  }

  private static ViewGroup payTypes(Activity entry) {
    // The pay type rows are the children of the first child of the content layout.
    return (ViewGroup) ((ViewGroup) entry.findViewById(R.id.pay_wo_content_layout_Id)).getChildAt(0);
  }

  private static void enterCard(Activity card, String number, String password) {
    ((EditText) card.findViewById(R.id.pay_wo_mobilepay_cardnumber)).setText(number);
    ((EditText) card.findViewById(R.id.pay_wo_mobilepay_cardpassword)).setText(password);
  }

  /** The texts of the latest dialog. */
  private static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Returns an empty string when no dialog exists, so text assertions fail plainly instead of
    // with a null pointer.
    return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
  }

  private static String texts(View view) {
    // Buttons are skipped so their labels do not join the message text. Any other TextView returns
    // its own text.
    if (view instanceof TextView && !(view instanceof android.widget.Button)) {
      return ((TextView) view).getText().toString();
    }
    StringBuilder all = new StringBuilder();
    // Only visible groups are walked, so hidden parts of the dialog add nothing.
    if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        all.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return all.toString();
  }

  private static Intent lastBroadcast() {
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // The newest broadcast is the last in the list. With none sent, get(-1) throws.
    return sent.get(sent.size() - 1);
  }
}
