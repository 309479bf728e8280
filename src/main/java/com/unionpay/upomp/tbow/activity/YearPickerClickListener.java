/*
 * Click handler that opens a single-choice year dialog built from AuthStep.years, with
 * selectedYearIndex preselected and the choice passed to DateChoiceListener. Until the step is
 * initialized, it posts message 59 instead.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;
import com.unionpay.upomp.tbow.utils.ConstantStrings;

/**
 * Set a listener onto years item. 点击年份，出现滚动列表；得到添加卡上需要显示的有效期.
 */
final class YearPickerClickListener implements View.OnClickListener {

	final AuthStep owner;

	/** 授权步骤. */
	YearPickerClickListener(AuthStep authStep) {
		owner = authStep;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.initialized) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.self);
			builder.setTitle("选择年份");
			builder.setSingleChoiceItems(AuthStep.years,
					owner.selectedYearIndex, new DateChoiceListener(this));
			builder.create().show();
		} else {
			owner.host.postDecodedMessage(ConstantStrings.messages[59]);
		}
	}

}
