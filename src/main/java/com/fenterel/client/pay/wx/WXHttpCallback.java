/*
 * HTTP callback for requests to the WeChat API host that parses each reply as JSON into the type
 * of the subclass's onSuccess parameter. That type must be WXPayResponse or a subclass, since the
 * result is cast to it. A non-success HTTP status goes to onError with code -5. Otherwise errcode
 * 0 runs onSuccess with errmsg as the tip, and any other errcode runs onFailed, each followed by
 * finished() in the same task posted to the handler.
 */
package com.fenterel.client.pay.wx;

import android.util.Log;

import com.google.gson.Gson;
import com.fenterel.client.okhttp2.core.HttpCallback;
import com.fenterel.client.okhttp2.core.HttpInit;
import com.fenterel.client.okhttp2.core.HttpUtil;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;

import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class WXHttpCallback<T> extends HttpCallback {
	@Override
	protected void setDefaultGlobalParams(RequestParams globalParams) {
		globalParams.setAcceptCharSet("utf-8");
	}

	@Override
	protected String getApiServer() {
		return "https://api.weixin.qq.com/";
	}

	@Override
	public final void execute(Response response) throws Exception {
		if (!response.isSuccessful()) {
			onError(new RequestException(-5,
					new Throwable("请求失败：code=" + response.code() + ", message=" + response.message())));
		} else {
			final Reader reader = handleResponse(response.body(), getAcceptCharSet());
			final T data = parse2Entity(reader);

			// Gson leaves errcode at 0 when the field is absent, so such a reply counts as
			// success.
			final WXPayResponse res = (WXPayResponse) data;
			if (res.getErrcode() == 0) {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						onSuccess(data, res.getErrmsg());
						finished();
					}
				});
			} else {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						onFailed(res);
						finished();
					}
				});
			}

		}
	}

	private T parse2Entity(final Reader reader) throws Exception {
		// 根据onSuccess的参数类型解析返回数据
		final Type type = HttpUtil.findType(this, "onSuccess");
		T data = null;
		// In debug mode the whole body is read into a string so it can be logged; otherwise Gson
		// reads straight from the reader.
		if (HttpInit.isDebug()) {
			String result = HttpUtil.reader2String(reader);
			Log.i("WXHttpCallback", "response---result:" + HttpUtil.format(result));
			data = new Gson().fromJson(result, type);
		} else {
			data = new Gson().fromJson(reader, type);
		}
		return data;
	}

	public abstract void onSuccess(T data, String successTip);

	public void onFailed(WXPayResponse data) {
	}
}
