/*
 * Runs a countdown on the Handler's own message queue, on the looper of the thread that constructs
 * it. start reports the full time through onTick and posts message 200. Each time the message
 * arrives, one interval is subtracted. If at least one whole interval is left, the timer ticks and
 * posts the message again. Otherwise it clears the counting flag and calls onFinished. cancel
 * removes the pending message without calling onFinished.
 */
package com.fenterel.client.util;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * CountDownTimer，基于Handler实现的倒计时
 * 
 */

public abstract class CountDownTimer extends Handler {

	/**
	 * 
	 * 倒计时下来的毫秒数
	 */
	private long millisInFuture;

	/**
	 * 
	 * 累次减少的毫秒数
	 */
	private final long countDownInterval;

	/**
	 * 
	 * 开始的标志
	 */
	private boolean counting;

	/**
	 * 
	 * @param millisInFuture
	 * 
	 *            倒计时开始的时间
	 * @param countDownInterval
	 * 
	 *            倒计时减少的间隔
	 */
	public CountDownTimer(long millisInFuture, long countDownInterval) {

		this.millisInFuture = millisInFuture;

		this.countDownInterval = countDownInterval;

	}

	/**
	 * 
	 * 每隔countDownInterval毫秒接收到一次消息并调用这个方法
	 */
	@Override
	public final void handleMessage(Message msg) {

		millisInFuture -= countDownInterval;

		// Uses integer division; e.g. 10000 ms in 1000 ms steps ticks 10000 at start, then 9000
		// down to 1000, then finishes at 0. A remainder shorter than one interval ends the count
		// early: 2500 ticks 2500 and 1500, then finishes.
		if (millisInFuture / countDownInterval > 0) {

			onTick(millisInFuture);

			try {
				sendEmptyMessageDelayed(200, countDownInterval);
			} catch (Exception e) {
			}

		} else {

			finished();

		}
	}

	/**
	 * 
	 * 定时器的启动的方法
	 */
	public final void start() {

		// start does not remove a message that is already pending.
		onTick(millisInFuture);

		counting = true;

		try {
			sendEmptyMessageDelayed(200, countDownInterval);
		} catch (Exception e) {
		}

	}

	/**
	 * 
	 * 取消定时器的方法
	 */

	public final void cancel() {

        counting = false;

		// Removing the message stops the chain, because each tick posts the next one.
		if (hasMessages(200)) {

			removeMessages(200);

		}

	}

	/**
	 * 
	 * 子类继承此方法并且实现
	 * 
	 * @param millisUntilFinished
	 * 
	 *            剩余的毫秒数
	 */

	public abstract void onTick(long millisUntilFinished);

	/**
	 * 
	 * 是否正在倒计时（start之后，cancel或倒数完毕之前）
	 */
	public final boolean isCounting() {

		return counting;

	}

	private final void finished() {

		counting = false;

		onFinished();

	}

	/**
	 * 
	 * 倒数完毕触发的方法
	 */

	public abstract void onFinished();

}
