/*
 * Stand-in for the outside SMS billing library's activity (com.linktech.PaymentActivity). Not part of the
 * library: the tests and the start example run it. It reads the billing extras the SMS screen sends and answers
 * "result" (0 paid, 1 not) and "errorstr". It answers unpaid unless a test's own call sets it paid.
 */
package com.linktech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PaymentActivity extends Activity {

  private static volatile boolean paid;

  /** Test call: billing from now on succeeds (true) or is not confirmed (false, the default). */
  public static void setPaid(boolean value) {
    paid = value;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    CharSequence customer = extras == null ? null : extras.getCharSequence("customer");
    CharSequence money = extras == null ? null : extras.getCharSequence("money");
    CharSequence keys = extras == null ? null : extras.getCharSequence("keys");
    Intent result = new Intent();
    if (TextUtils.isEmpty(customer) || TextUtils.isEmpty(money) || TextUtils.isEmpty(keys)) {
      result.putExtra("result", 1);
      result.putExtra("errorstr", "missing billing data");
    } else if (paid) {
      result.putExtra("result", 0);
    } else {
      result.putExtra("result", 1);
      result.putExtra("errorstr", "SMS billing of " + money + " fen for order " + customer + " not confirmed");
    }
    setResult(RESULT_OK, result);
    finish();
  }
}
