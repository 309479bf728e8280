package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listener for showing a year picker dialog.
 */
final class YearPickerListener implements View.OnClickListener {
    final AddCardActivity host;

    YearPickerListener(AddCardActivity host) {
        this.host = host;
    }

    /**
     * Displays a dialog with available years for selection.
     */
    @Override
    public final void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host);
        dialogBuilder.setTitle("选择年份");
        // yearIndex is the preselected row; a value of -1 shows no row checked.
        dialogBuilder.setSingleChoiceItems(host.years, host.yearIndex,
                new YearSelectedListener(this));
        dialogBuilder.create().show();
    }
}
