package com.unionpay.upomp.tbow.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Text watcher that formats card numbers with spaces every 4 digits.
 * Maintains cursor position during editing.
 */
final class CardNumberFormatter implements TextWatcher {
    private CharSequence digits;
    private final EditText editText;
    private int selectionStart;
    private int savedCursor;
    private int deletePos;
    private int lastLength;

    /**
     * Initializes formatter with text field
     */
    CardNumberFormatter(BaseTabActivity host, EditText field) {
        editText = field;
        lastLength = 0;
        selectionStart = 0;
        savedCursor = 0;
        deletePos = 0;
    }

    /**
     * Formats input text after change with spaces every 4 digits.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (lastLength < s.toString().length()) {
            savedCursor = selectionStart;
            StringBuffer formatted = new StringBuffer();
            
            // onTextChanged always runs first and stores a String, so the cast holds.
            for (int i = 0; i < ((String) digits).toCharArray().length; i++) {
                formatted.append(((String) digits).toCharArray()[i]);
                if ((i + 1) % 4 == 0) {
                    formatted.append(" ");
                }
            }
            
            String result = new String(formatted.toString());
            editText.setText(result);
            Editable spannable = editText.getText();
            // For example, typing "4" after "123" at cursor 3 gives "1234 " with the cursor at 4. A
            // digit typed just before a space moves past it ("12345 " gives "1234 5"), and so does
            // the cursor.
            Selection.setSelection(spannable, savedCursor + (s.length() == result.length()
                    && result.startsWith(" ", savedCursor) && s.charAt(savedCursor) != ' ' ? 2 : 1));
        } else if (lastLength > s.toString().length()) {
            deletePos = selectionStart;
            StringBuffer formatted = new StringBuffer();
            
            for (int i = 0; i < ((String) digits).toCharArray().length; i++) {
                formatted.append(((String) digits).toCharArray()[i]);
                if ((i + 1) % 4 == 0) {
                    formatted.append(" ");
                }
            }
            
            String result;
            if (formatted.toString().endsWith(" ")) {
                // Deleting "5" from "1234 5" leaves digits "1234". This gives "1234 " and then
                // "1234".
                result = new String(formatted.toString().substring(0, formatted.length() - 1));
            } else {
                result = new String(formatted.toString());
            }
            
            editText.setText(result);
            Editable spannable = editText.getText();
            if (selectionStart > 0) {
                Selection.setSelection(spannable, selectionStart);
            }
        }
    }

    /**
     * Records text state before change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        selectionStart = editText.getSelectionStart();
        // deletePos starts at 0, so this can give -1. The delete branch moves the cursor only for
        // positive values.
        if (lastLength > 0 && selectionStart == 0) {
            selectionStart = deletePos - 1;
        }
    }

    /**
     * Extracts digits from input by removing spaces.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int before) {
        digits = s.toString().replaceAll(" ", "");
    }
}
