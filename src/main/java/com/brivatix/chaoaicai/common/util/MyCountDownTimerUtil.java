package com.brivatix.chaoaicai.common.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by a Handler bound to the Looper of the thread that creates the instance;
 * onTick and onFinish run on that thread. mCountdownInterval must be positive.
 */
public abstract class MyCountDownTimerUtil {
    /**
     * 总时间millisInFuture，每隔countDownInterval回调一次(ms)
     */
    private long mMillisInFuture;
    private long mCountdownInterval;
    private long mStopTimeInFuture;

    private boolean mCancelled = false;

    public MyCountDownTimerUtil(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Sets the interval between callback (ms)
     * @param countDownInterval 间隔回调
     */
    public final void setCountdownInterval(long countDownInterval) {
        mCountdownInterval = countDownInterval;
    }

    /**
     * Sets the total time(ms)
     * @param millisInFuture 总时间
     */
    public final void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // Removing pending messages alone is not enough. The flag also stops a tick already
        // running from posting the next one.
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }

    /**
     * Start the countdown.
     */
    public synchronized final MyCountDownTimerUtil start() {
        // A non-positive total calls onFinish at once, on the caller's thread, with no onTick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is monotonic, so changing the wall clock does not shift the end time.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        // The flag is cleared after the first message is posted. A tick sent by a restart
        // therefore reschedules normally.
        mCancelled = false;
        return this;
    }


    /**
     * Callback fired on regular interval.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1;


    // handles counting down
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (MyCountDownTimerUtil.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                // Ticks never fire within the last partial interval. Only one delayed message
                // leads to onFinish.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // With interval 1000, if onTick takes 2300 ms the delay is -1300, then -300,
                    // then 700. The next tick stays on the interval grid.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };
}
