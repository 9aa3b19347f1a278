/*
 * On finish, it untracks and cancels the request's key, then calls onFinished.
 */
package com.fenterel.client.okhttp2.core;

class RequestFinishedListener implements OnFinishedListener {
	String requestUniq;
	HttpCallback callback;
	@Override
	public void onFinished() {
		HttpRequest.cancel(requestUniq);
		callback.onFinished();
	}
}
