/*
 * Passes byte counts from CountingRequestBody to a Callback's inProgress, on the thread that
 * writes the body.
 */
package com.fenterel.client.okhttp2.okhttp;

class CallbackProgressListener implements CountingRequestBody.Listener {
	Callback callback;

	@Override
	public void onRequestProgress(long bytesWritten, long contentLength) {
		callback.inProgress(bytesWritten, contentLength);
	}

}
