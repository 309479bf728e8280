/*
 * Drives the plugin's card tab under Robolectric against GatewayStub, covering login, binding,
 * listing, setting the default, balance query, unbinding and the virtual keyboard. Each test
 * creates its own user through cardList. cardList starts paymain with a sample order, moves on to
 * Pm, opens the card tab and logs in by typing the password on VirtualKeyboardActivity. bindCard
 * then binds one debit card. quit ends each test through the quit dialog and checks that z.a()
 * contains UpPay.Rsp.
 */
package com.unionpay.upomp.tbow;

import static com.unionpay.upomp.tbow.PluginScreens.click;
import static com.unionpay.upomp.tbow.PluginScreens.confirm;
import static com.unionpay.upomp.tbow.PluginScreens.keyboard;
import static com.unionpay.upomp.tbow.PluginScreens.next;
import static com.unionpay.upomp.tbow.PluginScreens.press;
import static com.unionpay.upomp.tbow.PluginScreens.text;
import static com.unionpay.upomp.tbow.PluginScreens.type;
import static com.unionpay.upomp.tbow.PluginScreens.verifyCode;
import static com.unionpay.upomp.tbow.PluginScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.priravan.stubs.GatewayStub;
import com.priravan.stubs.StubServers;
import com.unionpay.upomp.tbow.activity.BankCardInfoActivity;
import com.unionpay.upomp.tbow.activity.BankCardListActivity;
import com.unionpay.upomp.tbow.activity.AddCardActivity;
import com.unionpay.upomp.tbow.activity.AddCardResultActivity;
import com.unionpay.upomp.tbow.activity.CheckBalanceActivity;
import com.unionpay.upomp.tbow.activity.Cbr;
import com.unionpay.upomp.tbow.activity.LoginActivity;
import com.unionpay.upomp.tbow.activity.Pm;
import com.unionpay.upomp.tbow.activity.VirtualKeyboardActivity;
import com.unionpay.upomp.tbow.activity.z;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The card tab: list, add (debit/credit), card info (default, balance, unbind) and the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class BankCardScreensTest {

  @Before
  public void setUp() throws Exception {
    // Started before every test, since each test registers and logs in a fresh user at the
    // gateway.
    StubServers.start();
  }

  @Test
  public void addedDebitAndCreditCardsAreListed() throws Exception {
    // The result screen masks the number to its first and last four digits: 6222021234567001
    // becomes 6222****7001.
    AddCardResultActivity car = bindCard("cardowner1", "13900000001", "6222021234567001");
    assertEquals(View.VISIBLE, car.findViewById(R.id.layout_add_success).getVisibility());
    assertEquals("借记卡", text(car, R.id.tv_real_card_type));
    assertEquals("6222****7001", text(car, R.id.tv_real_card_num));

    // a credit card needs its expiry (pickers) and CVN2 (3 keys) before it is sent
    ActivityController<AddCardActivity> add = next(click(car, R.id.btn_binding_card), AddCardActivity.class);
    AddCardActivity ca = add.get();
    click(ca, R.id.rb_credit_card);
    assertEquals(View.VISIBLE, ca.findViewById(R.id.rl_cvn2_main).getVisibility());
    // pin is null because a credit card takes no PIN here; the first confirm must start nothing,
    // since expiry and CVN2 are still empty.
    fillCard(add, "4012881234567002", null, "13900000001");
    click(ca, R.id.btn_confirm);
    assertNull(shadowOf(ca).getNextStartedActivity());
    click(ca, R.id.btn_validity_month);
    // Item 11 of the month list and item 2 of the year list are chosen; the button then shows **
    // instead of the chosen value.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(11);
    click(ca, R.id.btn_validity_year);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    assertEquals("**", text(ca, R.id.btn_validity_month));
    // Four keys are pressed but three stars show, so CVN2 entry stops at three characters.
    keyboard(add, R.id.btn_cvn2, "1234");
    assertEquals("***", text(ca, R.id.btn_cvn2));
    car = next(click(ca, R.id.btn_confirm), AddCardResultActivity.class).get();
    assertEquals("信用卡", text(car, R.id.tv_real_card_type));
    // This screen masks the phone as first three and last four digits (13900000001 gives
    // 139****0001), unlike the add form, which fillCard checks as 139*****001.
    assertEquals("139****0001", text(car, R.id.tv_real_phone_num));

    BankCardListActivity list = next(click(car, R.id.btn_back_card_list), BankCardListActivity.class).get();
    // The credit card's form left cb_set_default untouched, so it lists as default, while the
    // debit card, bound with the box clicked, lists without the mark; a credit card's balance
    // button is not clickable.
    BankCardInfoActivity credit = openCard(list, "7002", true);
    assertFalse(credit.findViewById(R.id.btn_check_balance).isClickable());
    BankCardInfoActivity debit = openCard(next(click(credit, R.id.btn_back), BankCardListActivity.class).get(),
        "7001", false);
    assertEquals("借记卡", text(debit, R.id.tv_real_card_type));
    quit(debit);
  }

  @Test
  public void aCardIsMadeDefault() throws Exception {
    BankCardInfoActivity info = openCard(list(bindCard("cardowner2", "13900000002", "6222021234567012")), "7012", false);
    click(info, R.id.btn_set_default_card);
    // BUTTON_NEGATIVE leads to the gateway request, whose answer waitFor awaits as the latest
    // dialog's message; BUTTON_POSITIVE then closes that result.
    confirm(AlertDialog.BUTTON_NEGATIVE);
    waitFor(() -> message().equals("设置默认卡成功！"));
    confirm(AlertDialog.BUTTON_POSITIVE);
    // next(info, ...) takes the list that the info screen started after the result closed, and
    // there the card now lists as default.
    quit(openCard(next(info, BankCardListActivity.class).get(), "7012", true));
  }

  @Test
  public void balanceQueryRefusesAWrongPinAndShowsTheCardsBalance() throws Exception {
    BankCardInfoActivity info = openCard(list(bindCard("cardowner4", "13900000004", "6222021234567014")), "7014", false);
    // Keyed by the full card number, the balance is set after binding and before the query.
    GatewayStub.setBalance("6222021234567014", "88.50");
    ActivityController<CheckBalanceActivity> balance = next(click(info, R.id.btn_check_balance), CheckBalanceActivity.class);
    assertEquals("6222****7014", text(balance.get(), R.id.tv_real_card_num));
    // 654321 is not the bound PIN 123456, so the query must fail with the wrong-PIN reason.
    Cbr refused = queryBalance(balance, "654321");
    assertEquals("失败原因:密码错误", text(refused, R.id.tv_check_failure_reason));
    // The backspace in the PIN removes the 9: 1239, delete, 456 leaves 123456, the bound PIN, so
    // this query succeeds.
    Cbr result = queryBalance(next(click(refused, R.id.btn_back), CheckBalanceActivity.class), "1239" + "\b" + "456");
    assertEquals(View.VISIBLE, result.findViewById(R.id.rl_check_success).getVisibility());
    assertEquals("您的银行卡余额是88.50元", text(result, R.id.tv_user_balance));
    quit(result);
  }

  @Test
  public void anUnboundCardLeavesTheList() throws Exception {
    BankCardInfoActivity info = openCard(list(bindCard("cardowner5", "13900000005", "6222021234567015")), "7015", false);
    click(info, R.id.btn_remove_card);
    confirm(AlertDialog.BUTTON_NEGATIVE);
    waitFor(() -> message().equals("银行卡解除关联成功！"));
    confirm(AlertDialog.BUTTON_POSITIVE);
    BankCardListActivity left = next(info, BankCardListActivity.class).get();
    // The test waits for the empty-list title instead of checking it at once, because the list
    // fills only after the gateway answers.
    waitFor(() -> left.findViewById(R.id.layout_tv_nocardlist_title).getVisibility() == View.VISIBLE);
    quit(left);
  }

  /** The user stays on the card (Back on each result): every failure is told once, by its own request. */
  @Test
  public void eachResultDialogIsShownOnce() throws Exception {
    BankCardInfoActivity info = openCard(list(bindCard("cardowner6", "13900000006", "6222021234567016")), "7016", false);
    String[] results = {"银行卡解除关联成功！", "设置默认卡失败！\n失败原因：卡不存在", "银行卡解除关联失败！\n失败原因：卡不存在",
        "设置默认卡失败！\n失败原因：卡不存在"};
    for (int i = 0; i < results.length; i++) {
      String result = results[i];
      // Even rounds unbind and odd rounds set the default: the first unbind succeeds, and every
      // later request fails on the card that is gone.
      click(info, i % 2 == 0 ? R.id.btn_remove_card : R.id.btn_set_default_card);
      confirm(AlertDialog.BUTTON_NEGATIVE);
      // Also waiting for netBusy to clear keeps the next click from landing while the previous
      // request is still running.
      waitFor(() -> message().equals(result) && !info.netBusy);
      ShadowAlertDialog.getLatestAlertDialog().cancel();
    }
    List<String> shown = new ArrayList<>();
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      CharSequence text = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
      // The regex keeps only result messages, and (?s) lets .* span the newline before each
      // failure reason. The list must equal results in order, so a duplicated or missing dialog
      // fails the test.
      if (text != null && text.toString().matches("(?s).*(成功|失败)！.*")) {
        shown.add(text.toString());
      }
    }
    assertEquals(Arrays.asList(results), shown);
    quit(info);
  }

  @Test
  public void badCardInputIsRefusedBeforeSendingAndTheBanksReasonIsShown() throws Exception {
    BankCardListActivity list = cardList("cardowner3", "13900000003");
    ActivityController<AddCardActivity> add = next(click(list, R.id.btn_addcard), AddCardActivity.class);
    AddCardActivity ca = add.get();
    // A 7-digit number must be refused on the device: no screen starts and netBusy stays false, so
    // nothing was sent.
    fillCard(add, "6222021", "123456", "13900000003");
    click(ca, R.id.btn_confirm);
    assertNull(shadowOf(ca).getNextStartedActivity());
    assertFalse(ca.netBusy);

    type(ca, R.id.et_card_num, "6222021234567003");
    // A 5-digit SMS code must likewise be refused before any request.
    type(ca, R.id.et_short_message, "00000");
    click(ca, R.id.btn_confirm);
    assertNull(shadowOf(ca).getNextStartedActivity());

    // Any six digits other than the real code pass the local check, so the gateway's refusal
    // reason reaches the result screen.
    type(ca, R.id.et_short_message, GatewayStub.smsCode("13900000003").equals("000000") ? "111111" : "000000");
    AddCardResultActivity car = next(click(ca, R.id.btn_confirm), AddCardResultActivity.class).get();
    assertEquals(View.VISIBLE, car.findViewById(R.id.rl_add_card_failure).getVisibility());
    assertEquals("短信验证码错误", text(car, R.id.tv_failure_reason));
    quit(car);
  }

  /** At the default screen every key of the three panels lies in the window; letters show lower case first. */
  @Test
  public void keyboardKeysLieInTheWindowAndTheCaseKeyTurnsLettersUpperCase() {
    Activity keyboard = Robolectric.buildActivity(VirtualKeyboardActivity.class).setup().get();
    View window = keyboard.getWindow().getDecorView();
    assertInWindow(click(keyboard, R.id.keyboard_btn_type_sign).findViewById(R.id.keyboard_sign), window);
    assertInWindow(click(keyboard, R.id.keyboard_btn_type_number).findViewById(R.id.keyboard_number), window);
    assertInWindow(click(keyboard, R.id.keyboard_btn_type_letter).findViewById(R.id.keyboard_letter), window);
    TextView q = (TextView) keyboard.findViewById(R.id.keyboard_btn_letter0);
    // The text is read from the key's Layout, which is what was laid out to draw, not only the
    // text set on the view.
    assertEquals("q", q.getLayout().getText().toString());
    click(keyboard, R.id.keyboard_btn_letter_a1);
    assertEquals("Q", q.getLayout().getText().toString());
  }

  private static void assertInWindow(View view, View window) {
    // Children are checked before their parent, so a failure names the deepest view that lies
    // outside the window.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      assertInWindow(((ViewGroup) view).getChildAt(i), window);
    }
    int[] at = new int[2];
    view.getLocationInWindow(at);
    // Each view must be shown, have a nonzero width and lie fully inside the decor view's bounds;
    // any view under a hidden panel fails on isShown.
    assertTrue(view + " at " + at[0] + "," + at[1], view.isShown() && view.getWidth() > 0 && at[0] >= 0 && at[1] >= 0
        && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
  }

  /** A new user logs in from the card tab; the password is typed on every keyboard panel. */
  private static BankCardListActivity cardList(String user, String mobile) throws Exception {
    GatewayStub.addUser(user, "pay#8A", mobile);
    Activity splash = Robolectric.buildActivity(paymain.class,
        new Intent().putExtra("xml", GatewayStub.sampleOrderXml("C" + mobile, "100"))).setup().get();
    Pm pm = next(splash, Pm.class).get();
    ActivityController<LoginActivity> login = next(click(pm, R.id.tab3_bakcard), LoginActivity.class);
    type(login.get(), R.id.edittext_loginname, user);
    Activity keyboard = next(click(login.get(), R.id.button__loginpw), VirtualKeyboardActivity.class).get();
    click(keyboard, R.id.keyboard_btn_type_letter);
    // The clear key must remove only the last letter: payx then clear leaves pay, and with #, 8
    // and the upper-case A the field holds pay#8A, six characters for six stars.
    press(keyboard, "payx");
    click(keyboard, R.id.keyboard_btn_letter_clear);
    click(keyboard, R.id.keyboard_btn_type_sign);
    press(keyboard, "#");
    click(keyboard, R.id.keyboard_btn_type_number);
    press(keyboard, "8");
    click(keyboard, R.id.keyboard_btn_type_letter);
    click(keyboard, R.id.keyboard_btn_letter_a1);
    press(keyboard, "A");
    assertEquals("******", text(keyboard, R.id.keyboard_editText));
    click(keyboard, R.id.keyboard_btn_ok);
    // Pausing and resuming lets the login screen take the keyboard's result, after which the
    // password button shows six stars.
    login.pause().resume();
    assertEquals("******", text(login.get(), R.id.button__loginpw));
    type(login.get(), R.id.edittext_verify_num, verifyCode(login.get(), R.id.login_verify_num_img));
    return next(click(login.get(), R.id.button_login), BankCardListActivity.class).get();
  }

  /** A new user with no cards binds a debit card (PIN 123456, not the default); the add result screen. */
  private static AddCardResultActivity bindCard(String user, String mobile, String number) throws Exception {
    BankCardListActivity list = cardList(user, mobile);
    waitFor(() -> list.findViewById(R.id.layout_tv_nocardlist_title).getVisibility() == View.VISIBLE);
    ActivityController<AddCardActivity> add = next(click(list, R.id.btn_addcard), AddCardActivity.class);
    fillCard(add, number, "123456", mobile);
    // click returns the activity it acted on, so the default box and confirm are both clicked on
    // the same AddCardActivity in one chain.
    return next(click(click(add.get(), R.id.cb_set_default), R.id.btn_confirm), AddCardResultActivity.class).get();
  }

  private static BankCardListActivity list(AddCardResultActivity car) throws Exception {
    return next(click(car, R.id.btn_back_card_list), BankCardListActivity.class).get();
  }

  /** Card number, card PIN (debit) on the keyboard, the bound phone as shown and its SMS code. */
  private static void fillCard(ActivityController<AddCardActivity> add, String number, String pin, String mobile) throws Exception {
    AddCardActivity ca = add.get();
    type(ca, R.id.et_card_num, number);
    if (pin != null) {
      keyboard(add, R.id.btn_card_pass, pin);
    }
    // The form must show the bound phone prefilled and masked as first three and last three
    // digits: 13900000003 gives 139*****003.
    assertEquals(mobile.substring(0, 3) + "*****" + mobile.substring(8), text(ca, R.id.et_phone_num));
    click(ca, R.id.btn_short_message);
    // The wait covers both the request ending and the code being present in the stub, so the code
    // typed is the one just sent.
    waitFor(() -> !ca.netBusy && GatewayStub.smsCode(mobile) != null);
    type(ca, R.id.et_short_message, GatewayStub.smsCode(mobile));
  }

  private static Cbr queryBalance(ActivityController<CheckBalanceActivity> balance, String pin) throws Exception {
    keyboard(balance, R.id.btn_card_pass, pin);
    return next(click(balance.get(), R.id.btn_check_balance), Cbr.class).get();
  }

  /** Waits for the list and opens the card ending in lastFour, whose row shows if it is default. */
  private static BankCardInfoActivity openCard(BankCardListActivity list, String lastFour, boolean isDefault)
      throws Exception {
    ListView cards = (ListView) list.findViewById(R.id.listview_user_cardlist);
    waitFor(() -> cards.getAdapter() != null);
    for (int i = 0; i < cards.getAdapter().getCount(); i++) {
      // getView is called with no convertView, so each row is built anew and its tv_1 text read.
      String row = text(cards.getAdapter().getView(i, null, cards), R.id.tv_1);
      if (row.contains(lastFour)) {
        assertEquals(row, isDefault, row.endsWith("（默认）"));
        cards.performItemClick(null, i, i);
        return next(list, BankCardInfoActivity.class).get();
      }
    }
    throw new AssertionError("card " + lastFour + " not listed");
  }

  /** Quit from the tab frame: the plugin ends with its result, and the next test logs in anew. */
  private static void quit(Activity screen) {
    click(screen, R.id.quitapp);
    confirm(AlertDialog.BUTTON_POSITIVE);
    assertTrue(z.a().contains("UpPay.Rsp"));
  }

  private static String message() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // An empty string stands for no showing dialog, so waitFor's equals checks never meet null.
    return dialog == null || !dialog.isShowing() ? "" : shadowOf(dialog).getMessage().toString();
  }
}
