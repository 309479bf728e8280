/*
 * Runs the wallet channel of PaymentsActivity against a WalletServiceStub bound through
 * Robolectric. With no wallet package installed, the screen copies an APK into its cache and asks
 * to install it. Once install() has run, the click binds to the stub instead. The stub's paid flag
 * and its signing keys then decide between a success broadcast, a failure broadcast, and a tamper
 * dialog with no broadcast.
 */
package com.priravan.sdk.payments;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.android.app.IAlixPay;
import com.priravan.stubs.WalletServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletPaymentTest {

  /** The host has the wallet app: its package is installed and its service answers the bind intent. */
  private static void install(WalletServiceStub wallet) {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo info = new PackageInfo();
    info.packageName = "com.alipay.android.app";
    shadowOf(app.getPackageManager()).installPackage(info);
    // The intent is matched on action and package, so the stub answers only if the activity binds
    // with IAlixPay's class name as action and the wallet package.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(IAlixPay.class.getName()).setPackage(info.packageName),
        new ComponentName(info.packageName, "WalletService"), wallet);
  }

  @Test
  public void walletNotInstalledCopiesThePluginAndAsksToInstall() throws Exception {
    PayScreen s = new PayScreen();
    s.click("Wallet");
    PayScreen.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("安全支付服务"));
    File apk = new File(s.activity.getCacheDir(), "temp.apk");
    assertTrue(apk.length() > 0);
    // Permissions are first narrowed to owner-only, so the later wait shows that accepting the
    // dialog itself made the file world-readable.
    Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The wait ends only when both the installer intent and the OTHERS_READ bit are present, so
    // the assertions below do not run ahead of the click's work.
    PayScreen.settle(() -> shadowOf(s.activity).peekNextStartedActivity() != null && permissions(apk).contains(PosixFilePermission.OTHERS_READ));
    assertEquals("application/vnd.android.package-archive", shadowOf(s.activity).getNextStartedActivity().getType());
    // the installer may read the package, but no other app may replace it
    assertTrue(permissions(apk).contains(PosixFilePermission.OTHERS_READ));
    assertFalse(permissions(apk).contains(PosixFilePermission.OTHERS_WRITE));
  }

  private static Set<PosixFilePermission> permissions(File f) {
    try {
      return Files.getPosixFilePermissions(f.toPath());
    } catch (java.io.IOException e) {
      // IOException becomes AssertionError so the helper can be called inside settle's lambda,
      // which cannot throw checked exceptions.
      throw new AssertionError(e);
    }
  }

  @Test
  public void paidWalletEndsInSuccessAndBroadcast() throws Exception {
    WalletServiceStub wallet = new WalletServiceStub();
    wallet.setPaid(true);
    install(wallet);
    PayScreen s = new PayScreen();
    s.click("Wallet");
    PayScreen.settle(() -> !PayScreen.results().isEmpty());
    Intent result = PayScreen.results().get(0);
    assertEquals(1, result.getIntExtra("flag", -1));
    // The test does not fix the order id's value, so only its leading O is checked.
    assertTrue(result.getStringExtra("orderId").startsWith("O"));
    assertEquals(s.activity.getPackageName(), result.getPackage());
    assertTrue(PayScreen.inDialog("成功支付6.0元"));
  }

  @Test
  public void unpaidWalletSendsItsFailureToTheHostOnly() throws Exception {
    install(new WalletServiceStub());
    PayScreen s = new PayScreen();
    s.click("Wallet");
    PayScreen.settle(() -> !PayScreen.results().isEmpty());
    Intent result = PayScreen.results().get(0);
    assertEquals(2, result.getIntExtra("flag", -1));
    // The package set on the broadcast limits delivery to the host's own package.
    assertEquals(s.activity.getPackageName(), result.getPackage());
    assertTrue(PayScreen.inDialog("支付失败"));
  }

  @Test
  public void answerNotSignedByTheKnownWalletIsNoSuccess() throws Exception {
    // The stub gets its key pair from rsaKeys() rather than its default keys. Its paid answer must
    // then be refused: the tamper dialog shows and no result broadcast is sent.
    WalletServiceStub wallet = new WalletServiceStub(WalletServiceStub.rsaKeys());
    wallet.setPaid(true);
    install(wallet);
    PayScreen s = new PayScreen();
    s.click("Wallet");
    PayScreen.settle(() -> PayScreen.inDialog("您的订单信息已被非法篡改"));
    assertTrue(PayScreen.inDialog("您的订单信息已被非法篡改"));
    assertTrue(PayScreen.results().isEmpty());
  }
}
