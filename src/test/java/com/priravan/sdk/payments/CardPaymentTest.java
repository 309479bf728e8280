/*
 * Tests the prepaid card flow of the pay screen through the PayScreen helper. Each test picks the
 * card type, fills number and password, and checks the dialog, the result broadcast and the order
 * fields stored by the pay service stub. Dialogs are closed after each test so a later inDialog
 * check does not match an old one.
 */
package com.priravan.sdk.payments;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.priravan.sdk.payments.util.TripleDesCipher;
import com.priravan.stubs.PayServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

  @After
  public void closeDialogs() {
    PayScreen.closeDialogs();
  }

  /**
   * The card form's number and password fields have view ids 5 and 6.
   */
  private static void fill(PayScreen s, String number, String password) {
    ((EditText) s.activity.findViewById(5)).setText(number);
    ((EditText) s.activity.findViewById(6)).setText(password);
  }

  @Test
  public void paidCardEndsInSuccessAndBroadcastWithTheChosenAmount() throws Exception {
    PayScreen s = new PayScreen();
    PayServiceStub.setPaid(true);
    // Picking 10 and then 50 keeps the last pick, so Ext carries Amt 50 while the broadcast price
    // stays 6.0 and which is 7.
    s.click("Prepaid card");
    s.click("10元");
    s.click("50元");
    fill(s, "1234567890123456", "12345678");
    s.click("充值");
    PayScreen.settle(() -> PayScreen.inDialog("成功支付6.0元"));
    assertTrue(PayScreen.inDialog("成功支付6.0元"));
    Intent result = PayScreen.results().get(0);
    assertEquals(1, result.getIntExtra("flag", -1));
    assertEquals(7, result.getIntExtra("which", -1));
    assertEquals(6.0f, result.getFloatExtra("price", 0f), 0f);
    String ext = PayServiceStub.ORDERS.get(result.getStringExtra("orderId")).fields.get("Ext");
    assertTrue(ext, ext.contains("<Card><Cnum>1234567890123456</Cnum><Pwd>12345678</Pwd><Amt>50</Amt></Card>"));
  }

  @Test
  public void callBackInfoReachesThePayServiceDecryptedAsBackInfo() throws Exception {
    // The callBackInfo is passed in encrypted with TripleDesCipher. The order must carry it
    // decrypted as BackInfo, with CallBack set to 1.
    PayScreen s = new PayScreen(false, TripleDesCipher.encrypt("player=42", "priravan.callBackInfo.k1"));
    PayServiceStub.setPaid(true);
    s.click("Prepaid card");
    fill(s, "1234567890123456", "12345678");
    s.click("充值");
    PayScreen.settle(() -> !PayScreen.results().isEmpty());
    Intent result = PayScreen.results().get(0);
    assertEquals(1, result.getIntExtra("flag", -1));
    Map<String, String> fields = PayServiceStub.ORDERS.get(result.getStringExtra("orderId")).fields;
    assertEquals("1", fields.get("CallBack"));
    assertEquals("player=42", fields.get("BackInfo"));
  }

  @Test
  public void unpaidCardEndsInSubmittedDialogWithoutBroadcast() throws Exception {
    // Without setPaid the order is not confirmed. A submitted dialog shows, nothing is broadcast,
    // and its confirm button finishes the screen.
    PayScreen s = new PayScreen();
    s.click("Prepaid card");
    fill(s, "12345678901234567", "123456789012345678");
    s.click("充值");
    PayScreen.settle(() -> PayScreen.inDialog("订单已经提交成功，请等待处理结果！"));
    assertTrue(PayScreen.inDialog("订单已经提交成功，请等待处理结果！"));
    assertTrue(PayScreen.results().isEmpty());
    s.click("确定");
    assertTrue(s.activity.isFinishing());
  }

  @Test
  public void badCardInputSendsNothingAndAFailedOrderSendsFlag2() throws Exception {
    PayScreen s = new PayScreen();
    s.click("Prepaid card");
    int orders = PayServiceStub.ORDERS.size();
    s.click("充值");
    assertTrue(PayScreen.inDialog("请输入您的卡号和密码"));
    // A 7-digit password fails the length check, while the 8-digit one below passes it.
    fill(s, "1234567890123456", "1234567");
    s.click("充值");
    assertTrue(PayScreen.inDialog("卡号长度或密码长度不合法"));
    assertEquals(orders, PayServiceStub.ORDERS.size());
    assertTrue(PayScreen.results().isEmpty());

    // With the stub down the order request fails. The result is a flag 2 broadcast with the
    // connection error text and the failure dialog.
    PayServiceStub.setDown(true);
    fill(s, "1234567890123456", "12345678");
    s.click("充值");
    PayScreen.settle(() -> !PayScreen.results().isEmpty());
    Intent result = PayScreen.results().get(0);
    assertEquals(2, result.getIntExtra("flag", -1));
    assertEquals("连接失败，请重试", result.getStringExtra("desc"));
    assertTrue(PayScreen.inDialog("支付失败"));
  }

  @Test
  public void backKeyAndBackButtonLeaveTheCardFormForTheList() throws Exception {
    PayScreen s = new PayScreen();
    s.click("Prepaid card");
    s.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertNull(s.find("充值"));
    s.click("Prepaid card");
    s.click("返回");
    assertNotNull(s.find("Wallet"));
    s.click("返回");
    assertTrue(s.activity.isFinishing());
  }
}
