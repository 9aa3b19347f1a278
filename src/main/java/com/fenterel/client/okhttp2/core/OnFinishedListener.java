/*
 * Notified when a request's callback calls finished.
 */
package com.fenterel.client.okhttp2.core;

public interface OnFinishedListener {
	
	public void onFinished();
	
}
