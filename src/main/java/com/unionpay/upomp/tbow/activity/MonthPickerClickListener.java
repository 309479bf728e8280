package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Set a listener onto months item. 点击月份，出现滚动列表；得到添加卡上需要显示的有效期.
 */
final class MonthPickerClickListener implements View.OnClickListener {

	final AddCardActivity owner;

	MonthPickerClickListener(AddCardActivity regActivity) {
		owner = regActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle("选择月份");
		// owner.monthIndex is preselected and DialogOptionListener handles the choice; unlike
		// the year picker, there is no initialization check.
		builder.setSingleChoiceItems(owner.months, owner.monthIndex, new DialogOptionListener(this));
		builder.create().show();
	}

}
