/*
 * Holds one lazily built OkHttpClient shared by all requests, and a registry pairing each request
 * key with its Call. enqueue wraps any body so it reports written bytes, then creates the call,
 * records it under its key and enqueues it. removeCall cancels and drops every call recorded under
 * a key. HttpRequest.cancel relies on it, so calls stay in the registry until their key is
 * cancelled.
 */
package com.fenterel.client.okhttp2.okhttp;

import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.app.PJConfig;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Okhttp {

	private static OkHttpClient okHttpClient;

	public static OkHttpClient getClient() {
		if (okHttpClient == null) {
			// 这是默认的。
			OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
			// Connect timeout is 60 s, write 300 s (room for large uploads) and read 30 s.
			builder.connectTimeout(60, TimeUnit.SECONDS);
			builder.writeTimeout(300, TimeUnit.SECONDS);
			builder.readTimeout(30, TimeUnit.SECONDS);

			// When HttpsUtil returns null, the plain builder is used instead. Either way, the
			// Stetho interceptor is added when it is enabled.
			OkHttpClient.Builder okbuilder = HttpsUtil.setSSLForOkHttp(builder);
			if (okbuilder == null) {
				if (PJConfig.isStetho(PJComApp.getInstance())) {
                    builder.addNetworkInterceptor(new StethoInterceptor());
                }
				okHttpClient = builder.build();
				return okHttpClient;
			}
			if (PJConfig.isStetho(PJComApp.getInstance())) {
                okbuilder.addNetworkInterceptor(new StethoInterceptor());
            }
			okHttpClient = okbuilder.build();
			return okHttpClient;
		} else {
			return okHttpClient;
		}
	}
	
	/**
	 * Guarded by its own monitor in removeCall. Entries are added in enqueue.
	 */
	private final static Vector<CallWrapp> calls = new Vector<Okhttp.CallWrapp>();

	public static void removeCall(String requestUniq) {
		synchronized (calls) {
			Vector<CallWrapp> collects = new Vector<Okhttp.CallWrapp>();
			for (CallWrapp callWrapp : calls) {
				// getUrl holds the request key "url#n", not the URL itself.
				if (TextUtils.equals(callWrapp.getUrl(), requestUniq)) {
					collects.add(callWrapp);
					callWrapp.getCall().cancel();
				}
			}
			calls.removeAll(collects);
		}
	}
	
	/**
	 * Sends the request on the shared client and tracks the call under requestUniq, so
	 * removeCall can cancel it. When the callback wants upload progress, the body reports its bytes
	 * while it is written.
	 */
	public static void enqueue(String requestUniq, Request request, Callback callback) {
		// Only requests with a body, POST in HttpRequest, get byte counting.
		if (request.body() != null) {
			CallbackProgressListener listener = new CallbackProgressListener();
			listener.callback = callback;
			request = request.newBuilder()
					.method(request.method(), new CountingRequestBody(request.body(), listener))
					.build();
		}
		Call call = getClient().newCall(request);
		// The call is recorded before it is enqueued, so removeCall can find it as soon as it is
		// sent.
		calls.add(new CallWrapp(requestUniq, call));
		call.enqueue(callback);
	}

	/**
	 * Pairs a request key with its OkHttp Call.
	 */
	static class CallWrapp {
		CallWrapp(String url, Call call) {
			this.url = url;
			this.call = call;
		}

		private String url;

		public String getUrl() {
			return url;
		}

		private Call call;

		public Call getCall() {
			return call;
		}

	}

}
