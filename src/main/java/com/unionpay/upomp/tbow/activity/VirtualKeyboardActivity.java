/*
 * Presents an on-screen keyboard at the bottom of the window for typing a PIN into a static char
 * buffer, while the edit box shows only one '*' per typed character. The number, letter and sign
 * panels share that buffer. The helpers appendKey, deleteLastChar and playClickSound are static
 * and reach this instance's views and mask through their activity argument. The digit keys get a
 * random layout each time the keyboard is created. Because pinChars, pinLength and the mode flags
 * are static, a typed PIN survives between keyboard instances; close resets only the flags, and
 * restorePin overwrites the buffer.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.util.ArrayList;

public class VirtualKeyboardActivity extends MyBaseActivity {

    /**
     * Shared PIN buffer of 16 chars, of which only the first pinLength entries count. appendKey
     * never fills more than 12, so the rest of the room is reached only through restorePin.
     */
    protected static char[] pinChars = new char[16];
    protected static int pinLength = 0;

    /**
     * isShortPin and isSixDigitPin choose appendKey's length limit; close sets all three flags
     * back to false.
     */
    protected static boolean isFirstInput = false;
    protected static boolean isShortPin = false;
    protected static boolean isSixDigitPin = false;

    /**
     * The key-preview popup is created lazily on the first key press and then reused; its size and
     * offsets are computed in onCreate.
     */
    PopupWindow popupWindow;
    TextView popupText;
    int popupWidth;
    int popupHeight;
    private int popupOffsetX;
    int popupOffsetY;
    int popupOffsetYAbove;
    int popupOffsetYDrop;
    SoundPool soundPool;

    static int soundId;
    private float maxVolume;
    private float currentVolume;
    Vibrator vibrator;
    RelativeLayout numberPanel;
    RelativeLayout letterPanel;
    RelativeLayout signPanel;
    Button typeNumberButton;
    Button typeLetterButton;
    Button typeSignButton;
    private Button numberClearButton;
    private Button letterClearButton;
    private Button signClearButton;
    Button firstLetterButton;
    private Button okButton;
    EditText pinEditText;
    /**
     * Sizes match the label arrays: 10 digits, 26 letters, 32 signs.
     */
    Button[] numberButtons = new Button[10];
    Button[] letterButtons = new Button[26];
    Button[] signButtons = new Button[32];
    boolean lowerCase = true;
    LayoutInflater inflater;
    private int typeIndex = 0;
    /**
     * One '*' per buffered character, kept in step with pinLength and shown in pinEditText.
     */
    String pinMask = "";

    private String[] digitLabels = { "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9" };
    /**
     * Letter labels in keyboard row order; the lowercase and uppercase arrays line up by index
     * with the 26 letter buttons, and setupListeners assigns the lowercase ones.
     */
    String[] lowerLetterLabels = { "q", "w", "e", "r", "t", "y", "u", "i", "o",
            "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c",
            "v", "b", "n", "m" };
    String[] upperLetterLabels = { "Q", "W", "E", "R", "T", "Y", "U", "I", "O",
            "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C",
            "V", "B", "N", "M" };
    private String[] signLabels = { "~", "`", "!", "@", "#", "$", "%", "^",
            "&", "*", "(", ")", "_", "-", "+", "=", "{", "}", "[", "]", "|",
            "\\", "/", ";", ":", "\"", "'", "<", ">", ",", ".", "?" };
    int currentPanel = 0;
    /**
     * Playback volume for the click sound: the ring stream's current volume divided by its
     * maximum, set in onCreate.
     */
    float volumeRatio = 1.0f;

    // 追加按键字符（受密码长度上限限制）并弹出按键提示
    static void appendKey(VirtualKeyboardActivity activity, Button button, int offsetX) {
        String key = button.getText().toString();
        // Six-digit mode gives a limit of 6 whatever the short flag says; otherwise short mode
        // gives 3 and the default is 12.
        int shortLimit = isShortPin ? 3 : 12;
        int maxLength = isSixDigitPin ? 6 : shortLimit;
        // Once the limit is reached the key is dropped, but the popup below still previews it.
        if (pinLength < maxLength) {
            pinChars[pinLength] = key.charAt(0);
            activity.pinMask += "*";
            activity.pinEditText.setText(activity.pinMask);
            pinLength++;
        }
        // The popup view is inflated only once per activity and reused for later keys.
        if (activity.popupWindow == null) {
            int layoutId = getResourceId("layout", "upomp_tbow_virtual_keyboard_popupwindow");
            View view = activity.inflater.inflate(layoutId, null);
            activity.popupWindow = new PopupWindow(view, activity.popupWidth, activity.popupHeight);
            int animId = getResourceId("anim", "popupwindow_open");
            activity.popupWindow.setAnimationStyle(animId);
            activity.popupText = (TextView) view.findViewById(getResourceId("id", "popupwindow_text"));
        }
        // offsetX shifts the preview sideways; popupOffsetYDrop is negative, so the preview
        // appears above the pressed key instead of below it.
        activity.popupWindow.showAsDropDown(button, offsetX, activity.popupOffsetYDrop);
        activity.popupText.setText(key);
    }

    /**
     * Copies pin into the shared buffer and takes its length; null sets the length to 0 without
     * touching the buffer contents. A pin longer than 16 chars does not fit and the copy throws.
     * The mask is not rebuilt here; onCreate builds it from pinLength, so the stars match only in
     * a keyboard created afterwards.
     */
    protected static void restorePin(char[] pin) {
        if (pin != null) {
            pinLength = pin.length;
            for (int i = 0; i < pin.length; i++) {
                pinChars[i] = pin[i];
            }
        } else {
            pinLength = 0;
        }
    }

    /**
     * Fills the button arrays by index from layout names; number index 9 holds the button named
     * number0, and the sign buttons follow the names keyboard_btn_sign0 to keyboard_btn_sign31.
     */
    private void bindButtons() {
        numberButtons[0] = (Button) findViewByName("keyboard_btn_number1");
        numberButtons[1] = (Button) findViewByName("keyboard_btn_number2");
        numberButtons[2] = (Button) findViewByName("keyboard_btn_number3");
        numberButtons[3] = (Button) findViewByName("keyboard_btn_number4");
        numberButtons[4] = (Button) findViewByName("keyboard_btn_number5");
        numberButtons[5] = (Button) findViewByName("keyboard_btn_number6");
        numberButtons[6] = (Button) findViewByName("keyboard_btn_number7");
        numberButtons[7] = (Button) findViewByName("keyboard_btn_number8");
        numberButtons[8] = (Button) findViewByName("keyboard_btn_number9");
        numberButtons[9] = (Button) findViewByName("keyboard_btn_number0");
        letterButtons[0] = (Button) findViewByName("keyboard_btn_letter0");
        letterButtons[1] = (Button) findViewByName("keyboard_btn_letter1");
        letterButtons[2] = (Button) findViewByName("keyboard_btn_letter2");
        letterButtons[3] = (Button) findViewByName("keyboard_btn_letter3");
        letterButtons[4] = (Button) findViewByName("keyboard_btn_letter4");
        letterButtons[5] = (Button) findViewByName("keyboard_btn_letter5");
        letterButtons[6] = (Button) findViewByName("keyboard_btn_letter6");
        letterButtons[7] = (Button) findViewByName("keyboard_btn_letter7");
        letterButtons[8] = (Button) findViewByName("keyboard_btn_letter8");
        letterButtons[9] = (Button) findViewByName("keyboard_btn_letter9");
        letterButtons[10] = (Button) findViewByName("keyboard_btn_letter10");
        letterButtons[11] = (Button) findViewByName("keyboard_btn_letter11");
        letterButtons[12] = (Button) findViewByName("keyboard_btn_letter12");
        letterButtons[13] = (Button) findViewByName("keyboard_btn_letter13");
        letterButtons[14] = (Button) findViewByName("keyboard_btn_letter14");
        letterButtons[15] = (Button) findViewByName("keyboard_btn_letter15");
        letterButtons[16] = (Button) findViewByName("keyboard_btn_letter16");
        letterButtons[17] = (Button) findViewByName("keyboard_btn_letter17");
        letterButtons[18] = (Button) findViewByName("keyboard_btn_letter18");
        letterButtons[19] = (Button) findViewByName("keyboard_btn_letter19");
        letterButtons[20] = (Button) findViewByName("keyboard_btn_letter20");
        letterButtons[21] = (Button) findViewByName("keyboard_btn_letter21");
        letterButtons[22] = (Button) findViewByName("keyboard_btn_letter22");
        letterButtons[23] = (Button) findViewByName("keyboard_btn_letter23");
        letterButtons[24] = (Button) findViewByName("keyboard_btn_letter24");
        letterButtons[25] = (Button) findViewByName("keyboard_btn_letter25");
        for (int i = 0; i < signButtons.length; i++) {
            signButtons[i] = (Button) findViewByName("keyboard_btn_sign" + i);
        }
    }

    private void setupListeners() {
        // Digits are shuffled before the listeners are set, and each number button's tag is its
        // position, not the digit it shows.
        shuffleNumberButtons();
        for (int i = 0; i < numberButtons.length; i++) {
            numberButtons[i].setTag(Integer.valueOf(i));
            numberButtons[i].setOnTouchListener(new NumberKeyTouchListener(this));
        }
        for (int i = 0; i < letterButtons.length; i++) {
            letterButtons[i].setText(this.lowerLetterLabels[i]);
            letterButtons[i].setTag(Integer.valueOf(i));
            letterButtons[i].setOnTouchListener(new LetterKeyTouchListener(this));
        }

        for (int i = 0; i < signButtons.length; i++) {
            signButtons[i].setText(this.signLabels[i]);
            signButtons[i].setTag(Integer.valueOf(i));
            signButtons[i].setOnTouchListener(new SignKeyTouchListener(
                    this));
        }
    }

    /**
     * Draws one label at a time: for position i from 9 down to 0, a random index into the i+1
     * labels still left picks that button's label, which is then removed, so each of the ten
     * digits appears exactly once. This needs randomInRange(0, i) to stay within 0..i. E.g. if the
     * first draw is 3, button 9 shows "3" and nine labels remain.
     */
    final void shuffleNumberButtons() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < this.digitLabels.length; i++) {
            list.add(this.digitLabels[i]);
        }
        for (int i = 9; i >= 0; i--) {
            int number = randomInRange(0, i);
            this.numberButtons[i].setText((String) list.get(number));
            list.remove(number);
        }
    }

    static int getPopupOffsetX(VirtualKeyboardActivity activity) {
        return 0;
    }

    /**
     * Plays the loaded click once (priority 1, no loop, normal rate) at volumeRatio on both
     * channels, then vibrates for 20 ms, fetching the vibrator first if none is held.
     */
    static void playClickSound(VirtualKeyboardActivity activity) {
        ShareConfig.logVerbose("PlaySound", "paly");
        activity.soundPool.play(soundId, activity.volumeRatio, activity.volumeRatio, 1, 0, 1.0f);
        if (activity.vibrator == null) {
            activity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        activity.vibrator.vibrate(20L);
    }

    // 删除最后一个字符，并覆盖缓冲区中的对应位置
    static void deleteLastChar(VirtualKeyboardActivity activity) {
        // A length above 1 drops the last character and writes '9' over its slot, e.g. length 3
        // becomes 2 with slot 2 set to '9'. A length of 1 or 0 takes the other branch, which
        // empties the PIN and writes '0' into slot 0.
        if (pinLength > 1) {
            pinChars[pinLength - 1] = '9';
            pinLength--;
            activity.pinMask = activity.pinMask.substring(0, activity.pinMask.length() - 1);
        } else {
            pinLength = 0;
            pinChars[pinLength] = '0';
            activity.pinMask = "";
        }
        activity.pinEditText.setText(activity.pinMask);
    }

    static int getTypeIndex(VirtualKeyboardActivity activity) {
        return 0;
    }

    @Override
    public void close() {
        super.close();
        isShortPin = false;
        isSixDigitPin = false;
        isFirstInput = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceId("layout",
                "upomp_tbow_virtual_keyboard"));
        // Pins the keyboard window to the bottom of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        this.onWindowAttributesChanged(lp);
        inflater = getLayoutInflater();
        // The popup is a 61dp square; the drop offset lifts it by its own height plus 54dp, e.g.
        // -115px where one dp is one pixel.
        popupWidth = dipToPx(this, 61.0f);
        popupHeight = popupWidth;
        popupOffsetX = 0;
        popupOffsetY = -(dipToPx(this, 16.0f));
        popupOffsetYAbove = -dipToPx(this, 20.0f);
        popupOffsetYDrop = -popupHeight - dipToPx(this, 54.0f);
        this.numberPanel = ((RelativeLayout) this
                .findViewByName("keyboard_number"));
        letterPanel = ((RelativeLayout) this
                .findViewByName("keyboard_letter"));
        signPanel = ((RelativeLayout) this.findViewByName("keyboard_sign"));
        typeNumberButton = ((Button) this
                .findViewByName("keyboard_btn_type_number"));
        typeLetterButton = ((Button) this
                .findViewByName("keyboard_btn_type_letter"));
        typeSignButton = ((Button) this
                .findViewByName("keyboard_btn_type_sign"));
        numberClearButton = ((Button) this
                .findViewByName("keyboard_btn_number_clear"));
        letterClearButton = ((Button) this
                .findViewByName("keyboard_btn_letter_clear"));
        signClearButton = ((Button) this
                .findViewByName("keyboard_btn_sign_clear"));
        firstLetterButton = ((Button) this
                .findViewByName("keyboard_btn_letter_a1"));
        okButton = (Button) this.findViewByName("keyboard_btn_ok");
        pinEditText = (EditText) this.findViewByName("keyboard_editText");
        // A PIN kept from earlier through the static pinLength is shown as the same number of
        // stars.
        for (int i = 0; i < pinLength; i++) {
            pinMask += "*";
        }
        pinEditText.setText(pinMask);

        bindButtons();
        typeNumberButton.setOnClickListener(new NumberPanelListener(
                this));
        typeLetterButton.setOnClickListener(new LetterPanelListener(this));
        typeSignButton.setOnClickListener(new SignPanelListener(this));
        firstLetterButton.setOnClickListener(new CaseToggleListener(this));
        // Each clear button gets a different listener: backspace on the number panel, cancel on
        // the letter panel and clear on the sign panel.
        numberClearButton.setOnClickListener(new BackspaceKeyListener(this));
        letterClearButton.setOnClickListener(new CancelKeyListener(this));
        signClearButton.setOnClickListener(new ClearKeyListener(this));
        okButton.setOnClickListener(new ConfirmKeyListener(this));

        setupListeners();
        currentPanel = 0;

        // 初始化声音对象
        if (soundPool == null) {
            // One stream on the ring channel. The volume ratio is read once here, e.g. ring volume
            // 5 of 7 gives about 0.71, so a later volume change does not reach this keyboard.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            int clickId = getResourceId("raw",
                    "upomp_tbow_click");
            // soundId is static, so the id loaded by the most recently created keyboard is the one
            // that gets played.
            soundId = soundPool.load(this, clickId, 1);
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            currentVolume = am.getStreamVolume(AudioManager.STREAM_RING);
            maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_RING);
            volumeRatio = currentVolume / maxVolume;
            ShareConfig.logVerbose("PlaySound", currentVolume + " streamVolume "
                    + maxVolume);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each keyboard loads its own click sound, so its pool goes with it.
        soundPool.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs the coordinates of each touch-down that reaches the activity, then falls back to
        // the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ShareConfig.logError("onTouchEvent", "getX" + event.getX()
                    + " getY" + event.getY());
        }
        return super.onTouchEvent(event);
    }
}
