/*
 * Adapts a list of BankCardInfo items into rows of one text line each. Each line joins the bank
 * name, the card kind, the last four card digits and an optional default marker. Rows are recycled
 * through convertView, and each one is rebuilt in full from the item at its position.
 */
package com.unionpay.upomp.tbow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.BankCardInfo;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.util.HashMap;
import java.util.List;

public class CardListAdapter extends ArrayAdapter
{
	public CardListAdapter(Activity activity, List list, String label)
	{
		// Resource id 0 is passed because getView inflates its own row layout and never relies on
		// ArrayAdapter's default view.
		super(activity, 0, list);
	}
	
	private HashMap itemCache = new HashMap();

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (itemCache.get(Integer.valueOf(position)) == null);
		BankCardInfo bankCard = (BankCardInfo) getItem(position);
		if (convertView == null)
			convertView = ((Activity)getContext()).getLayoutInflater().inflate(MyBaseActivity.getResourceId("layout", "upomp_tbow_card_list_item"), null);

		TextView tv_1 = (TextView)convertView.findViewById(MyBaseActivity.getResourceId("id", "tv_1"));
		// Only defaultFlag "1" adds the "（默认）" (default) marker. Any other value adds nothing.
		String defaultTag = bankCard.defaultFlag.equals("1") ? " （默认）" : "";

		// Card type "00" is labelled debit; every other code is labelled credit.
		String cardName = bankCard.cardType.equals("00") ? "借记卡" : "信用卡";

		char[] carNumChars = bankCard.cardNumber;
		int carNumLen = carNumChars.length;

		// Takes the last four characters. For example, a 16-character number gives offset 12 and
		// count 4. Numbers shorter than four characters throw here.
		String cardLastNum = String.valueOf(carNumChars, carNumLen - 4, 4);

		String str = bankCard.bankName + cardName + cardLastNum + " " + defaultTag;

		tv_1.setText(str);

		return convertView;
	}
}
