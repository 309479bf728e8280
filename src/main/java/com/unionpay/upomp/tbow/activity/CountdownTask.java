package com.unionpay.upomp.tbow.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that decrements countdown seconds and sends messages.
 */
final class CountdownTask extends TimerTask {
    private final Handler handler;

    /**
     * Creates countdown task with target handler.
     */
    CountdownTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Decrements countdown seconds and sends message to handler.
     */
    @Override
    public final void run() {
        // Stops at 0, so handlers keep receiving 0 and leave the button enabled.
        if (BaseTabActivity.countdownSeconds > 0) {
            BaseTabActivity.countdownSeconds--;
        }
        
        // Each run uses a new Message, since one already passed to sendMessage belongs to the
        // queue.
        if (BaseTabActivity.message == null) {
            BaseTabActivity.message = new Message();
        } else {
            BaseTabActivity.message = Message.obtain();
        }
        
        BaseTabActivity.message.what = BaseTabActivity.countdownSeconds;
        handler.sendMessage(BaseTabActivity.message);
    }
}
