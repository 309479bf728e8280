/*
 * Checks the pay screen's two start-up outcomes through PayScreen. A reachable pay service gives a
 * flag-0 broadcast and one Button per channel. A service set down in PayServiceStub gives a
 * failure dialog whose confirm button finishes the activity.
 */
package com.priravan.sdk.payments;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

  @Test
  public void startShowsOneButtonPerChannelOfTheService() throws Exception {
    PayScreen screen = new PayScreen();
    // Index 0 is the first broadcast the application sent, so the opening broadcast must come
    // before any result broadcast; PayScreen.results picks out those by flags 1 and 2.
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
    assertEquals(0, opened.getIntExtra("flag", -1));
    for (String name : new String[] {"Prepaid card", "Bank card", "Wallet"}) {
      assertTrue(screen.await(name) instanceof Button);
    }
  }

  @Test
  public void serviceDownShowsTheFailureDialogWhoseButtonCloses() throws Exception {
    PayScreen screen = new PayScreen(true);
    assertNotNull(screen.await("连接失败，请重试"));
    screen.click("确定");
    assertTrue(screen.activity.isFinishing());
  }
}
