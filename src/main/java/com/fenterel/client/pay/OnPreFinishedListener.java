/*
 * Callback for the step before a payment starts, or for its failure.
 */
package com.fenterel.client.pay;

public interface OnPreFinishedListener
{
	/**
	 * 预支付完成的回调接口
	 *
	 */
	public void onPreFinished();

	public void onError();
}
