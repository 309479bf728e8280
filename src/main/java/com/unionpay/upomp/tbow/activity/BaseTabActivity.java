/*
 * Shared base for the tabbed payment screens. onCreate builds a frame with a title bar, a content
 * area and four navigation buttons, and the overridden setContentView and findViewById then place
 * each subclass page in that content area and search only inside it. Static state is shared by
 * every subclass instance: the activity stack, the selected tab, the interactive flag, the
 * countdown timer and the user session. Each checkX method validates one input, posts a decoded
 * ConstantStrings message when it fails and returns false. submitRequest starts a LoginRequest,
 * and a subclass later reads its outcome through pendingRequest.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.LoginRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.DesEdeCipher;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.PayCallback;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.util.Stack;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseTabActivity extends Nvc {

	protected LayoutInflater inflater;
	/**
	 * Container in the frame layout that receives each page inflated by setContentView.
	 */
	protected LinearLayout contentLayout;
	/**
	 * Holds every activity registered through addActivity, and finishAll finishes and empties it.
	 * It is a raw Stack, so entries are cast back to Activity when read.
	 */
	public static Stack activityStack = new Stack();
	public static Stack tempStack = new Stack();
	/**
	 * Root of the page most recently inflated by setContentView. findViewById searches only here,
	 * so this must be set before any subclass lookup.
	 */
	protected LinearLayout contentView;
	
	public abstract void setupViews();

	public abstract void loadData();

	public abstract void bindListeners();
	
	private ImageButton transactionButton;
	
	private ImageButton navUserButton;
	private ImageButton navBankButton;
	private ImageButton quitButton;
	public TextView titleView;

	/**
	 * Index of the highlighted tab (0, 1 or 2) as set by selectTab; finishWithResult resets it to
	 * 0.
	 */
	static int currentTab = 0;
	protected static boolean isRunning = false;
	/**
	 * Static, so a setInteractive call on one screen is seen by every other BaseTabActivity.
	 */
	private static boolean interactive = false;
	/**
	 * A daemon timer, so it does not keep the process alive. startTimer replaces it because a
	 * cancelled Timer cannot schedule again.
	 */
	protected static Timer countdownTimer = new Timer(true);
	
	static Message message;
	
	/**
	 * Set by submitRequest, which resets it to null if the connection does not start.
	 * UserInfoActivity.dismissIfDone reports its error, if any, and then clears it.
	 */
	public LoginRequest pendingRequest;
	
	protected static PayCallback userSession;

	/**
	 * Compares by identity (==), so the same instance is never added twice, while two distinct
	 * instances of one class are both kept.
	 */
	public static void addActivity(Activity act) {
		for (int i = 0; i < activityStack.size(); i++) {
			if (((Activity) activityStack.get(i)) == act) {
				return;
			}
		}
		activityStack.add(act);
	}

	/**
	 * A stage of 0 selects the error title, and any other value selects the success title. The id
	 * indexes ConstantStrings.strings, and that entry is decrypted with textKey. If decryption
	 * throws, the dialog still shows, with an empty message.
	 */
	protected static void showResultDialog(Context ctx, byte stage, byte id) {
		String title = "";
		String message = "";
		if (stage == 0)
			title = "错误";
		else
			title = "成功";
		try {
			message = DesEdeCipher.decrypt(ConstantStrings.strings[id],
					BaseTabActivity.textKey);

		} catch (Exception e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new EmptyDialogListener()).show();
	}

	/**
	 * Each call cancels every task of the shared timer, so only the handler from the latest call
	 * keeps receiving ticks. The new CountdownTask runs at once and then every 1000 ms.
	 */
	protected static void startTimer(Handler hand) {
		countdownTimer.cancel();
		countdownTimer = new Timer(true);
		CountdownTask ct = new CountdownTask(hand);
		countdownTimer.schedule(ct, 0, 1000);
	}

	// At least 6 characters, with at least one letter and at least one non-letter.
	protected static boolean isMixedPassword(char[] pass) {
		String password = null;
		if (pass != null) {
			password = String.valueOf(pass);
		} else {
			return false;
		}
		if (password == null || password.equals("") || password.length() < 6) {
			return false;
		} else {
			int a = 0;
			for (int i = 0; i < password.length(); i++) {

				if (((password.charAt(i) >= 'a') && (password.charAt(i) <= 'z'))
						|| ((password.charAt(i) >= 'A') && (password
								.charAt(i) <= 'Z'))) {
					a++;
				}
			}
			int b = 0;
			for (int i = 0; i < password.length(); i++) {

				if ((password.charAt(i) >= '0' && (password.charAt(i) <= '9'))) {
					b++;
				}
			}
			// Here a counts ASCII letters and b counts digits. For example, "abc123" gives a=3 and
			// b=3 and passes. "abcdef" gives a=6 and b=0, and since a equals the length it fails.
			// "abc!@#" gives a=3 and b=0, but a is below the length of 6, so it passes.
			if ((a == 0 && b == 0)) {
				return false;
			} else if (a == 0) {
				return false;
			} else if (b == 0) {
				if (a == password.length())

					return false;
				else
					return true;

			} else
				return true;
		}

	}

	/**
	 * Attaches a CardNumberFormatter built from this activity and the field. Each call adds
	 * another listener, so call it once per field.
	 */
	protected void watchInput(EditText edit) {
		edit.addTextChangedListener(new CardNumberFormatter(this, edit));
	}

	/**
	 * A silent check that posts no message and accepts 2 to 16 characters of any kind.
	 */
	protected static boolean isValidName(String realName) {

		return realName != null && !realName.equals("")
				&& realName.length() >= 2 && realName.length() <= 16;
	}

	/**
	 * Finishes every registered activity in insertion order, skipping null entries, then empties
	 * the stack so no finished activity is kept.
	 */
	public static void finishAll() {
		for (int i = 0; i < activityStack.size(); i++) {
			Activity activity = (Activity) activityStack.get(i);
			if (activity != null) {
				activity.finish();

			}
		}
		activityStack.clear();
	}

	protected void setInteractive(boolean bIn) {
		interactive = bIn;
	}

	protected boolean isInteractive() {
		return interactive;
	}

	/**
	 * phoneNumber must not be null. Only a length of 11 and a leading '1' are required, so, unlike
	 * checkMobileDigits, non-digit characters pass. The empty case and the bad-format case both
	 * post message 36.
	 */
	protected final boolean checkPhoneNumber(String phoneNumber) {
		boolean ret = false;
		if (phoneNumber.equals("")) {
			postDecodedMessage(ConstantStrings.strings[36]);
		} else if (phoneNumber.length() == 11
				&& phoneNumber.substring(0, 1).equals("1")) {
			ret = true;
		} else {
			postDecodedMessage(ConstantStrings.strings[36]);
		}
		return ret;
	}

	/**
	 * Accepts 11 to 19 characters. Null or empty posts message 35, and any other out-of-range
	 * length posts 33.
	 */
	protected boolean checkAccountNumber(char[] account){
		boolean ret = false;
		if (account == null || account.length == 0) {
			postDecodedMessage(ConstantStrings.strings[35]);
		} else if (account.length < 11 || account.length > 19) {
			postDecodedMessage(ConstantStrings.strings[33]);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Accepts 6 to 20 characters without checking what kind they are. Empty posts message 0, and a
	 * bad length posts 58.
	 */
	protected boolean checkPasswordLength(String password) {
		boolean ret = false;
		if (password == null || password.equals("")) {
			postDecodedMessage(ConstantStrings.strings[0]);
		} else if (password.length() < 6 || password.length() > 20) {
			postDecodedMessage(ConstantStrings.strings[58]);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Null posts message 31. An empty array falls through to the length check and posts 47, like
	 * any length other than 3.
	 */
	protected boolean checkCvv(char[] pin) {
		boolean ret = false;
		if (pin == null) {
			postDecodedMessage(ConstantStrings.strings[31]);
		} else if (pin.length != 3) {
			postDecodedMessage(ConstantStrings.strings[47]);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Empty input and a wrong length post the same message. Only the length of 6 is checked, not
	 * whether the characters are digits.
	 */
	protected boolean checkSixDigitCode(String pin) {
		boolean ret = false;
		if (pin == null || pin.equals("")) {
			postDecodedMessage(ConstantStrings.strings[3]);
		} else if (pin.length() != 6) {
			postDecodedMessage(ConstantStrings.strings[3]);
		} else {
			ret = true;
		}
		return ret;
	}
	
	protected boolean checkSixDigitPin(char[] pin){
		boolean ret = false;
		if(pin == null)
			postDecodedMessage(ConstantStrings.strings[17]);
		else if(pin.length != 6)
			postDecodedMessage(ConstantStrings.strings[46]);
		else ret = true;
		
		return ret;
	}

	/**
	 * Requires 11 characters, a leading '1' and every character in '0' to '9'. For example,
	 * "1381234567x" fails at the digit count, because only 10 of its 11 characters are digits.
	 */
	protected boolean checkMobileDigits(String phone){
		boolean ret = false;
		if (phone == null || phone.equals("")) {
			postDecodedMessage(ConstantStrings.strings[2]);
		} else if (phone.length() != 11 || !phone.startsWith("1")) {
			postDecodedMessage(ConstantStrings.strings[6]);
		} else {
			int count = 0;
			for (int i = 0; i < phone.length(); i++) {
				if (phone.charAt(i) >= '0' && phone.charAt(i) <= '9') {
					count++;
				}
			}
			if (count != phone.length()) {
				postDecodedMessage(ConstantStrings.strings[6]);
			} else {
				ret = true;
			}
		}
		return ret;
	}


	/**
	 * Applies the same rule as checkMobileDigits but posts no message.
	 */
	protected boolean isMobileNumber(String paramString) {
		boolean returnValue = false;
		if (paramString == null || paramString.equals("")
				|| paramString.length() != 11 || !paramString.startsWith("1")) {
			returnValue = false;
		}else{
			int count = 0;
			for (int i = 0; i < paramString.length(); i++) {
				if (paramString.charAt(i) >= '0'
						&& paramString.charAt(i) <= '9') {
					count++;
				}
			}
			if (count != paramString.length()) {
				returnValue = false;
			}else{
				returnValue = true;
			}
		}
		return returnValue;
	}

	/**
	 * Applies the same letter-and-digit rule as isMixedPassword plus a 20-character upper bound.
	 * It posts message 0 when the input is empty and message 1 for every other failure.
	 */
	protected boolean checkPasswordStrength(String pin) {
		if (pin == null || pin.equals("")) {
			postDecodedMessage(ConstantStrings.strings[0]);
			return false;
		} else if (pin.length() < 6 || pin.length() > 20) {
			postDecodedMessage(ConstantStrings.strings[1]);
			return false;
		} else {
			int a = 0;
			for (int i = 0; i < pin.length(); i++) {

				if (((pin.charAt(i) >= 'a') && (pin.charAt(i) <= 'z'))
						|| ((pin.charAt(i) >= 'A') && (pin.charAt(i) <= 'Z'))) {
					a++;
				}
			}
			int b = 0;
			for (int i = 0; i < pin.length(); i++) {

				if ((pin.charAt(i) >= '0' && (pin.charAt(i) <= '9'))) {
					b++;
				}
			}

			if ((a == 0 && b == 0)) {
				postDecodedMessage(ConstantStrings.strings[1]);
				return false;
			} else if (a == 0) {
				postDecodedMessage(ConstantStrings.strings[1]);
				return false;
			} else if (b == 0) {
				// An all-letter string such as "abcdef" fails here. Letters mixed with symbols but
				// no digits, such as "abc!@#", return true.
				if (a == pin.length())
					postDecodedMessage(ConstantStrings.strings[1]);
				else
					return true;
				return false;
			} else
				return true;
		}

	}

	protected boolean checkNotEmptyText(String realname) {
		boolean ret = false;
		if (realname == null || realname.equals("")) {
			postDecodedMessage(ConstantStrings.strings[19]);
		} else {
			ret = true;
		}
		return ret;
	}

	protected boolean checkNotEmpty(String content) {
		boolean ret = false;
		if (content == null || content.equals("")) {
			postDecodedMessage(ConstantStrings.strings[18]);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Any four characters pass. Empty input and a wrong length share message 4.
	 */
	protected boolean checkFourDigits(String pin) {
		boolean ret = false;
		if (pin == null || pin.equals("")) {
			postDecodedMessage(ConstantStrings.strings[4]);
		} else if (pin.length() != 4) {
			postDecodedMessage(ConstantStrings.strings[4]);
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Uses the same 11 to 19 range as checkAccountNumber, but the empty case posts message 29
	 * instead of 35.
	 */
	protected boolean checkCardNumber(char[] pin) {
		boolean ret = false;
		if (pin == null || pin.length == 0) {
			postDecodedMessage(ConstantStrings.strings[29]);
		} else if (pin.length < 11 || pin.length > 19) {
			postDecodedMessage(ConstantStrings.strings[33]);
		} else {
			ret = true;
		}
		return ret;
	}
	
	
	/**
	 * Accepts 6 to 12 characters. Null posts message 17, and a bad length posts 5.
	 */
	protected boolean checkPassword(char[] pass){
		boolean ret = false;
		if(pass == null)
			postDecodedMessage(ConstantStrings.strings[17]);
		else if(pass.length < 6 || pass.length > 12)
			postDecodedMessage(ConstantStrings.strings[5]);
		else ret = true;
		
		return ret;
	}


	/**
	 * Validates phone first and builds no request if that check fails; oldpass and newpass are
	 * passed on unchecked. If startNetConnect returns false, pendingRequest is reset to null so
	 * dismissIfDone does not act on a request that never started.
	 */
	public final boolean submitRequest(String phone, String oldpass,
			String newpass) {
		if (checkPhoneNumber(phone)) {
			pendingRequest = new LoginRequest(this, phone, oldpass, newpass,
					userSession);
			if (startNetConnect(pendingRequest)) {
				return true;
			} else {
				pendingRequest = null;
				return false;
			}
		}
		return false;

	}

	protected boolean isValidEmail(String mail) {
		boolean ret = false;
		if (mail == null || mail.equals("")) {
			postDecodedMessage(ConstantStrings.strings[32]);
		} else {
			String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(mail);
			if (m.matches()) {
				ret = true;
			} else {
				postDecodedMessage(ConstantStrings.strings[11]);
			}
		}
		return ret;
	}

	/**
	 * Searches the inflated page, not the frame. onCreate uses super.findViewById for the frame
	 * views because contentView is still null at that point.
	 */
	@Override
	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame goes in through super.setContentView, because this class's own setContentView
		// needs inflater and contentLayout, and those are only set below.
		super.setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_tab_main"));

		titleView = (TextView) super.findViewById(MyBaseActivity.getResourceId("id",
				"titleBarName"));
		contentLayout = (LinearLayout) super.findViewById(MyBaseActivity.getResourceId("id",
				"contentLayout"));
		inflater = LayoutInflater.from(this);

		transactionButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId(
				"id", "tab1_transaction"));
		navUserButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId("id",
				"tab2_user"));
		navBankButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId("id",
				"tab3_bakcard"));
		quitButton = (ImageButton) super.findViewById(MyBaseActivity.getResourceId("id",
				"quitapp"));

		transactionButton
				.setOnClickListener(new TransactionTabListener(this));
		navUserButton.setOnClickListener(new UserTabListener(this));
		navBankButton.setOnClickListener(new BankCardTabListener(this));
		quitButton.setOnClickListener(new QuitClickListener(this));

	};

	@Override
	public void setContentView(int layoutResID) {
		// Inflates the page without a parent and appends it to contentLayout. A second call adds
		// another page and points findViewById at the new one.
		contentView = (LinearLayout) inflater.inflate(layoutResID, null);
		contentLayout.addView(contentView);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	protected void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定退出吗?")
				.setPositiveButton("确定",
						new DismissOnClickListener(this))
				.setNegativeButton("取消",
						new EmptyDialogAltListener(this)).show();
	}

	@Override
	protected void finishWithResult() {
		// Finishes every stacked activity first, then resets the static state so a later session
		// starts on tab 0 and not interactive.
		isRunning = false;
		finishAll();
		setInteractive(false);
		currentTab = 0;
		super.finishWithResult();
	}

	protected void selectTab(int state) {

		ShareConfig.log("state:" + state);
		// A state of 3 leaves currentTab and all button backgrounds unchanged.
		if (state == 3) {
			return;
		}
		currentTab = state;
		int bkg = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav1_on");
		// Exactly one of the three tab buttons gets its _on drawable and the others get their
		// _default drawable; the quit button always shows its default.
		if (currentTab == 0) {
			int bkg0 = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav1_on");
			transactionButton.setBackgroundResource(bkg0);
		} else {
			int bkg0 = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav1_default");
			transactionButton.setBackgroundResource(bkg0);
		}
		if (currentTab == 1) {
			int bkg1 = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav2_on");
			navUserButton.setBackgroundResource(bkg1);

		} else {
			int bkg1 = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav2_default");
			navUserButton.setBackgroundResource(bkg1);

		}
		if (currentTab == 2) {
			int bkg2 = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav3_on");
			navBankButton.setBackgroundResource(bkg2);

		} else {
			int bkg2 = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav3_default");
			navBankButton.setBackgroundResource(bkg2);

		}

		int bkg3 = MyBaseActivity.getResourceId("drawable", "upomp_tbow_nav4_default");
		quitButton.setBackgroundResource(bkg3);

	}

}
