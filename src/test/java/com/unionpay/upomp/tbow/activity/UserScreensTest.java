/*
 * Tests of the plugin's user tab that run entirely against the in-memory gateway stub. Each test
 * opens a fresh order through paymain and Pm, goes to the user tab's login screen and, from there,
 * to registration. It registers a new user through the form, reading the SMS and verify-image
 * codes back from GatewayStub the way a person would read them. Then it checks logging in,
 * password reset, and password and phone changes, including a new session after quitting. The
 * private helpers chain screens with PluginScreens.next, so each helper returns the controller of
 * the screen that was opened.
 */
package com.unionpay.upomp.tbow.activity;

import static com.unionpay.upomp.tbow.PluginScreens.click;
import static com.unionpay.upomp.tbow.PluginScreens.confirm;
import static com.unionpay.upomp.tbow.PluginScreens.keyboard;
import static com.unionpay.upomp.tbow.PluginScreens.next;
import static com.unionpay.upomp.tbow.PluginScreens.text;
import static com.unionpay.upomp.tbow.PluginScreens.type;
import static com.unionpay.upomp.tbow.PluginScreens.verifyCode;
import static com.unionpay.upomp.tbow.PluginScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.priravan.stubs.GatewayStub;
import com.priravan.stubs.StubServers;
import com.unionpay.upomp.tbow.R;
import com.unionpay.upomp.tbow.network.request.UserQueryRequest;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.ConfigHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The plugin's user tab against the stand-in gateway: register, log in, forgotten password, my info. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

  /**
   * Static and pre-incremented for every name and order id, so values differ across tests in one
   * JVM. The gateway stub keeps users in static maps, and a reused user name would be refused as
   * already existing.
   */
  private static int users = 0;
  /**
   * Set by openLogin and used by tearDown to quit the session; it stays null if a test fails
   * before any order was opened.
   */
  private Pm order;

  @Before
  public void setUp() throws Exception {
    StubServers.start();
  }

  /** Quits the plugin (which also logs out) and stops the SMS countdown. */
  @After
  public void tearDown() {
    // Quitting only makes sense once a test has opened an order.
    if (order != null) {
      order.finishWithResult();
      z.a();
    }
    // Cancelled even when no order was opened, because the timer is a static field of
    // BaseTabActivity and outlives the activities.
    BaseTabActivity.countdownTimer.cancel();
  }

  @Test
  public void registeredUserLogsInAndWrongPasswordOrVerifyCodeIsRefused() throws Exception {
    ActivityController<RegisterActivity> register = openRegister();
    Activity agreement = next(click(register.get(), R.id.imgbutton_user_agreement), UserProtocolActivity.class).get();
    assertEquals("用户协议（占位文本）", text(agreement, R.id.tv_content).trim());
    // Example: the first test to run gets users = 1, giving "user1x" and "13912340001". %04d pads
    // the counter so the phone keeps 11 digits, which the gateway's check 1\d{10} accepts.
    String name = "user" + (++users) + "x";
    String phone = "1391234" + String.format("%04d", users);
    ActivityController<LoginActivity> login = register(register, name, phone, "abc123");

    // The password is wrong, so no screen is started and logIn returns null.
    assertNull(logIn(login, name, "abc999"));
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    LoginActivity screen = login.get();
    // The typed code is guaranteed to differ from the one shown: "1111" if the image shows 0000,
    // otherwise "0000".
    type(screen, R.id.edittext_verify_num, verifyCode(screen, R.id.login_verify_num_img).equals("0000") ? "1111" : "0000");
    click(screen, R.id.button_login);
    // The attempt is over when the screen's request field is back to null.
    waitFor(() -> screen.request == null);
    assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    // Assumes the password field still holds "abc999" from the failed attempt: six backspaces
    // clear it before "abc123" is typed.
    Activity info = logIn(login, name, "\b\b\b\b\b\babc123").get();
    assertEquals(name, text(info, R.id.tv_real_username));
    // The screen masks the middle of the phone number: "13912340001" becomes "139" + "*****" +
    // "001" (substring(8) keeps the last three digits).
    assertEquals(phone.substring(0, 3) + "*****" + phone.substring(8), text(info, R.id.tv_real_phonenum));
  }

  @Test
  public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
    String name = "user" + (++users) + "y";
    String phone = "1392234" + String.format("%04d", users);
    LoginActivity login = register(openRegister(), name, phone, "abc123").get();

    ActivityController<GetPasswordActivity> find = next(click(login, R.id.button_forgetpw), GetPasswordActivity.class);
    GetPasswordActivity screen = find.get();
    type(screen, R.id.et_username, name);
    type(screen, R.id.et_phonenum, phone);
    // The SMS code is fetched before the verify code, so the verify code typed below belongs to
    // the image shown last.
    sms(screen, R.id.btn_shortmessage_verify, phone, R.id.et_shortmessage_verify);
    type(screen, R.id.et_verify_num, verifyCode(screen, R.id.img_verify_num));
    click(screen, R.id.btn_next);
    waitFor(() -> screen.findPasswordRequest == null);
    // fill picked the first security question, so the reset screen must show questionList.get(0).
    assertEquals(ConfigHolder.questionList.get(0), text(screen, R.id.tv_getpassword_question_text));

    type(screen, R.id.et_getpassword_question_answer, "A1");
    keyboard(find, R.id.btn_newpassword, "xyz789");
    keyboard(find, R.id.btn_newpassword_again, "xyz789");
    click(screen, R.id.btn_confirm);
    // When the reset request finishes, the test accepts the dialog that follows, which is expected
    // to open the login screen.
    waitFor(() -> screen.passwordRequest == null);
    confirm(AlertDialog.BUTTON_POSITIVE);

    // A successful login with the new password proves the reset was stored.
    assertNotNull(logIn(next(screen, LoginActivity.class), name, "xyz789"));
  }

  @Test
  public void changedPasswordLogsInTheNextSession() throws Exception {
    String name = "user" + (++users) + "z";
    String phone = "1393234" + String.format("%04d", users);
    ActivityController<UserInfoActivity> infoScreen = logIn(register(openRegister(), name, phone, "abc123"),
        name, "abc123");
    UserInfoActivity info = infoScreen.get();
    click(info, R.id.btn_title_changepass);
    keyboard(infoScreen, R.id.btn_oldpass, "abc123");
    keyboard(infoScreen, R.id.btn_newpass, "def456");
    keyboard(infoScreen, R.id.btn_newpass_again, "def456");
    // The SMS code goes to the phone the user registered with.
    sms(info, R.id.btn_getshortmessage_changepass, phone, R.id.et_shortmessage_changepass);
    click(info, R.id.btn_confirm_changepass);
    waitFor(() -> info.passwordRequest == null);
    // After the change, the screen shows its main user info panel again.
    assertEquals(View.VISIBLE, info.findViewById(R.id.layout_userinfo).getVisibility());
    // Logging in with the new password in a fresh session shows the gateway kept the change.
    assertNotNull(quitAndLogIn(info, name, "def456"));
  }

  @Test
  public void changedPhoneShowsInTheNextSession() throws Exception {
    String name = "user" + (++users) + "v";
    String phone = "1393234" + String.format("%04d", users);
    String newPhone = "1394234" + String.format("%04d", users);
    ActivityController<UserInfoActivity> infoScreen = logIn(register(openRegister(), name, phone, "abc123"),
        name, "abc123");
    UserInfoActivity info = infoScreen.get();
    // the phone change is confirmed with the password
    click(info, R.id.btn_title_change_phone_num);
    keyboard(infoScreen, R.id.btn_pass_changephonemum, "abc123");
    // The old number must match the one registered; the SMS code is requested for the new number.
    type(info, R.id.et_oldphone_num, phone);
    type(info, R.id.et_newphone_num, newPhone);
    sms(info, R.id.btn_getshortmessage_phonenum, newPhone, R.id.et_shortmessage_changephonenum);
    click(info, R.id.btn_confirm_phonenum);
    waitFor(() -> info.phoneRequest == null);
    assertEquals(View.VISIBLE, info.findViewById(R.id.layout_userinfo).getVisibility());
    Activity again = quitAndLogIn(info, name, "abc123").get();
    // Same masking as on first login, now applied to the new number.
    assertEquals(newPhone.substring(0, 3) + "*****" + newPhone.substring(8), text(again, R.id.tv_real_phonenum));
  }

  /** A code asked for the new phone while the change itself is still being sent goes out later; the session keeps the old phone. */
  @Test
  public void smsRefusedWhileBusyKeepsTheSessionPhone() throws Exception {
    String name = "user" + (++users) + "u";
    String phone = "1396234" + String.format("%04d", users);
    ActivityController<UserInfoActivity> infoScreen = logIn(register(openRegister(), name, phone, "abc123"),
        name, "abc123");
    UserInfoActivity info = infoScreen.get();
    // Records the session's phone so the test can check it has not changed after the change
    // request is sent.
    String mobile = UserInfoActivity.userSession.mobile;
    click(info, R.id.btn_title_change_phone_num);
    keyboard(infoScreen, R.id.btn_pass_changephonemum, "abc123");
    type(info, R.id.et_oldphone_num, phone);
    type(info, R.id.et_newphone_num, "1397234" + String.format("%04d", users));
    // The SMS code is typed by hand here, not fetched from the gateway.
    type(info, R.id.et_shortmessage_changephonenum, "123456");
    click(info, R.id.btn_confirm_phonenum);
    // Clicking the SMS button while the phone change is still being sent must not start a request.
    click(info, R.id.btn_getshortmessage_phonenum);
    // Checked right after the click, before any looper idling, so it shows that nothing was
    // queued.
    assertNull(info.pendingRequest);
    assertEquals(mobile, UserInfoActivity.userSession.mobile);
    // Waits for the change request to finish so it does not run past the end of the test.
    waitFor(() -> info.phoneRequest == null);
  }

  @Test
  public void inputChecksRefuseBeforeSending() throws Exception {
    ActivityController<RegisterActivity> register = openRegister();
    RegisterActivity screen = register.get();
    // The counter is incremented inside the phone expression, so the user name on the next line
    // uses the same number.
    String phone = "1395234" + String.format("%04d", ++users);
    fill(screen, "user" + users + "w", phone);
    // "abc12" has five characters; registration must refuse it without sending a request.
    keyboard(register, R.id.button_pw, "abc12");
    keyboard(register, R.id.button_pw_confirm, "abc12");
    click(screen, R.id.button_user_register);
    assertNull("short password", screen.currentRequest);

    // The keyboard adds to the existing entries, so the fields become "abc123" and "abc124", which
    // differ.
    keyboard(register, R.id.button_pw, "3");
    keyboard(register, R.id.button_pw_confirm, "4");
    click(screen, R.id.button_user_register);
    assertNull("passwords differ", screen.currentRequest);

    // One backspace and a "3" turn "abc124" into "abc123", so the two passwords match again.
    keyboard(register, R.id.button_pw_confirm, "\b3");
    // A seven-digit phone number; neither the SMS button nor the register button may send a
    // request.
    type(screen, R.id.et_phonenum, "1380000");
    click(screen, R.id.button_get_shortmessage_verifynum);
    click(screen, R.id.button_user_register);
    assertNull("bad phone", screen.currentRequest);

    type(screen, R.id.et_phonenum, phone);
    click(screen, R.id.button_user_register);
    // With every field valid, registration starts with a UserQueryRequest.
    assertTrue(screen.currentRequest instanceof UserQueryRequest);
    // The form still holds the hand-typed code "123456", and no code was ever sent to this phone,
    // so the flow ends with the SMS code error toast.
    waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
  }

  /** A new session: the order on Pm, then the user tab, which opens the login screen. */
  private ActivityController<LoginActivity> openLogin() throws Exception {
    // Example: with users = 7 the order id is "U8" and the amount is "100"; sampleOrderXml signs
    // the order with the sample merchant's key.
    Intent intent = new Intent().putExtra("xml", GatewayStub.sampleOrderXml("U" + (++users), "100"));
    order = next(Robolectric.buildActivity(paymain.class, intent).setup().get(), Pm.class).get();
    // The user tab lives in the tab frame, outside the content view; click finds it through the
    // decor view.
    return next(click(order, R.id.tab2_user), LoginActivity.class);
  }

  private ActivityController<RegisterActivity> openRegister() throws Exception {
    return next(click(openLogin().get(), R.id.button_register), RegisterActivity.class);
  }

  /** Fills the register form with valid entries (security question: the first of the config). */
  private static void fill(RegisterActivity screen, String name, String phone) throws Exception {
    type(screen, R.id.et_username, name);
    type(screen, R.id.et_phonenum, phone);
    type(screen, R.id.et_shortmessage_verify, "123456");
    type(screen, R.id.et_mailadress, name + "@mail.example");
    type(screen, R.id.tv_welcome_text, "Hello " + name);
    click(screen, R.id.button_Security_text);
    // Picks the first entry of the security question dialog, which the password reset test relies
    // on.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    type(screen, R.id.et_Security_text_answer, "A1");
    // The verify code is read only after the image is loaded, so it matches the code the gateway
    // drew last.
    type(screen, R.id.et_verify_num, verifyCode(screen, R.id.img_verify_num));
    click(screen, R.id.checkbox_user_agreement);
  }

  /** Registers through the form with the SMS code the stand-in sent; returns the login screen it opens. */
  private static ActivityController<LoginActivity> register(ActivityController<RegisterActivity> register,
      String name, String phone, String password) throws Exception {
    RegisterActivity screen = register.get();
    fill(screen, name, phone);
    keyboard(register, R.id.button_pw, password);
    keyboard(register, R.id.button_pw_confirm, password);
    // Replaces the placeholder "123456" that fill typed with the code actually sent to this phone.
    sms(screen, R.id.button_get_shortmessage_verifynum, phone, R.id.et_shortmessage_verify);
    click(screen, R.id.button_user_register);
    // Successful registration opens the login screen.
    return next(screen, LoginActivity.class);
  }

  /** Quits (the plugin ends with its result), then logs in anew; the user info screen, or null when refused. */
  private ActivityController<UserInfoActivity> quitAndLogIn(Activity info, String name, String password)
      throws Exception {
    click(info, R.id.quitapp);
    confirm(AlertDialog.BUTTON_POSITIVE);
    assertTrue(z.a().contains("UpPay.Rsp"));
    // openLogin creates a new order and session, so the login below starts from scratch.
    return logIn(openLogin(), name, password);
  }

  /** Logs in; returns the user info screen it opens, or null when refused. */
  private static ActivityController<UserInfoActivity> logIn(ActivityController<LoginActivity> login, String name,
      String password) throws Exception {
    LoginActivity screen = login.get();
    type(screen, R.id.edittext_loginname, name);
    keyboard(login, R.id.button__loginpw, password);
    type(screen, R.id.edittext_verify_num, verifyCode(screen, R.id.login_verify_num_img));
    click(screen, R.id.button_login);
    waitFor(() -> screen.request == null);
    // peekNextStartedActivity leaves the intent in the queue, so next can still consume it. No
    // started activity means the login was refused.
    return shadowOf(screen).peekNextStartedActivity() == null ? null : next(screen, UserInfoActivity.class);
  }

  /** Asks for an SMS code with the button and types the code the stand-in sent to the phone. */
  private static void sms(BaseTabActivity screen, int button, String phone, int field) throws Exception {
    // Before the first request for a phone this is null. Comparing it with the code after the
    // click shows that a new code was sent.
    String before = GatewayStub.smsCode(phone);
    click(screen, button);
    // The SMS request is over when pendingRequest is back to null.
    waitFor(() -> screen.pendingRequest == null);
    assertNotEquals("a new code was sent", before, GatewayStub.smsCode(phone));
    type(screen, field, GatewayStub.smsCode(phone));
  }
}
