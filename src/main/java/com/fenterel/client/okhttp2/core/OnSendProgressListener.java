/*
 * Gets the body bytes written so far and the total length.
 */
package com.fenterel.client.okhttp2.core;

public interface OnSendProgressListener {
	
	public void onSendProgress(long sendSize,long contentLength);
	
}
