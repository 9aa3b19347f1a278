/*
 * Shows a payment time-left label that counts down once per second. startCountDown replaces any
 * running timer, and each tick rewrites the text as minutes and seconds. On finish the text shows
 * zero and the optional listener is told. dismissCountDownTimer cancels the timer and drops it.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 支付剩余时间显示  带倒计时
 */
public class CountDownTextView extends TextView {


    public void setCountDownViewListener(CountDownViewListener countDownViewListener) {
        mCountDownViewListener = countDownViewListener;
    }

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CountDownViewListener mCountDownViewListener;

    private CountDownTimer payCountDownTimer;

    private boolean isCounting;

    /**
     * @param time 毫秒
     */

    public void startCountDown(long time) {

        // The old timer is cancelled first so two timers never write to the same text.
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        payCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                refreshTimeTv(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                refreshTimeTv(0);
                if (mCountDownViewListener != null) {
                    mCountDownViewListener.onCountDownTimerFinish();
                }
            }
        };
        payCountDownTimer.start();

        isCounting = true;

    }


    /**
     * Splits milliseconds into whole minutes and leftover seconds and drops partial seconds:
     * 125,900 ms gives 125 s, so [2, 5].
     */
    private long[] formatTime(long millis) {
        long[] times = new long[2];
        long dSecond = millis / 1000;

        long minute = dSecond / 60;
        long second = dSecond % 60;

        times[0] = minute;
        times[1] = second;
        return times;
    }

    public void refreshTimeTv(long millis) {
        long[] times = formatTime(millis);
        long minute = times[0];
        long second = times[1];

        // Pads to at least two digits by joining the tens part and the last digit: 5 becomes "05",
        // 12 stays "12", and 123 becomes "12"+"3" = "123".
        String sMinute = String.valueOf(minute / 10) + minute % 10;
        String sSecond = String.valueOf(second / 10) + second % 10;

        // The text color is reset to white on every refresh.
        setTextColor(Color.parseColor("#ffffff"));
        setText(String.format(Locale.getDefault(), "支付剩余时间:%s分%s秒", sMinute, sSecond));
    }

    public void dismissCountDownTimer() {
        isCounting = false;
        // The timer is set to null after cancelling, so a second call finds nothing to cancel.
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
    }


    public interface CountDownViewListener {
        public void onCountDownTimerFinish();
    }
}
