/*
 * Base for a background request with a loading dialog. The constructor builds a non-cancelable
 * MessageDialog holding a spinning image and a text label. start shows it unless shouldShowDialog
 * says no, then runs doRequest through AsyncPaymentTask, which calls onSuccess or onFailure on the
 * main thread and dismisses the dialog. doRequest must return at least two slots, with "1" in slot
 * 0 for success; onFailure implementations read slot 1.
 */
package com.priravan.sdk.payments.control;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.sdk.payments.MessageDialog;
import com.priravan.sdk.payments.util.AssetUtils;

/**
 * 支付任务
 */
abstract class PaymentTask {
	final BasePaymentManager owner;
	/**
	 * An AsyncTask can execute only once, so each PaymentTask can be started once; the managers
	 * build a new one per payment.
	 */
	private AsyncPaymentTask asyncTask;
	MessageDialog dialog;
	private TextView messageView;

	public PaymentTask(BasePaymentManager owner, Context context) {
		this.owner = owner;

		asyncTask = new AsyncPaymentTask(this);

		dialog = new MessageDialog(owner.activity);

		ImageView imgView = new ImageView(context);
		imgView.setImageDrawable(AssetUtils.loadAssetDrawable(owner.activity, "anzhi_loading.png"));
		// The id lets the label be placed RIGHT_OF the image, since RelativeLayout rules refer to
		// views by id.
		imgView.setId(1);
		// One full turn about the image's own centre; with the linear interpolator, 1000 ms and
		// infinite repeat, it spins at a steady once per second.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	    LinearInterpolator lir = new LinearInterpolator();
	    anim.setInterpolator(lir);
	    anim.setDuration(1000);
	    anim.setRepeatCount(Animation.INFINITE);
	    imgView.setAnimation(anim);
		
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);

		layout.addView(imgView, rlp);

		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);

		rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.RIGHT_OF, imgView.getId());
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = owner.dpToPx(10);
		layout.addView(messageView, rlp);

		// Not cancelable, so back cannot close it while the request runs.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	protected abstract void onSuccess(String[] result);

	protected abstract String[] doRequest();

	protected abstract void onFailure(String[] result);
	
	protected boolean shouldShowDialog () {
		return true;
	}

	/**
	 * 启动异步任务
	 */
	public void start() {
		if (shouldShowDialog()) {
			dialog.show();
		}
		// AsyncTask must be created and executed on the main thread, so construct and start tasks
		// there.
		asyncTask.execute();
	}

	/**
	 * 任务结束后, 是否销毁dialog 默认是true
	 * @return
	 */
	protected boolean shouldDismissOnFinish() {
		return true;
	}
}
