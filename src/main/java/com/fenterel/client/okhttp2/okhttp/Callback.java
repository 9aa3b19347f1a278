/*
 * OkHttp callback that can also get upload progress, which it ignores by default.
 */
package com.fenterel.client.okhttp2.okhttp;

public abstract class Callback implements okhttp3.Callback {

	public void inProgress(long sendSize, long contentLength) {

	}
}
