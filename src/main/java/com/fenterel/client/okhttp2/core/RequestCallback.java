/*
 * Connects OkHttp to an HttpRequest and HttpCallback pair. A reply goes to callback.execute on the
 * OkHttp thread. A network failure, or an exception thrown by execute, becomes a RequestException
 * passed to request.error, which delivers it on the main thread. Upload progress is posted to the
 * main thread only when the request has a progress listener.
 */
package com.fenterel.client.okhttp2.core;

import com.fenterel.client.okhttp2.okhttp.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class RequestCallback extends Callback {
	HttpRequest request;
	HttpCallback callback;

	@Override
	public void onFailure(Call call,IOException e) {
		if (e instanceof IOException) {
			request.error(callback, new RequestException(RequestException.EX_IO, e));
		} else {
			request.error(callback, new RequestException(RequestException.EX_OTHER, e));
		}
	}

	@Override
	public void onResponse(Call call,Response response) throws IOException {
		try {
			callback.execute(response);
		} catch (IOException e1) {
			request.error(callback, new RequestException(RequestException.EX_IO, e1));
		} catch (Exception e) {
			request.error(callback, new RequestException(RequestException.EX_OTHER, e));
		}

	}

	@Override
	public void inProgress(final long sendSize, final long contentLength) {
		if (request.listener != null) {
			request.handler.post(new Runnable() {
				
				@Override
				public void run() {
					request.listener.onSendProgress(sendSize, contentLength);
				}
			});
		}
	}
}
