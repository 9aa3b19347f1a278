/*
 * Base class for the callbacks that HttpRequest.execute drives. It first calls attach with the
 * request's tag, a main-thread handler and a finished listener, then onStart, then
 * setDefaultGlobalParams and getApiServer to build the request. A reply goes to execute on the
 * OkHttp thread. A failure goes to onError on the main thread, followed by finished(). In the
 * shown code only the error path calls finished(). After a reply, execute or a subclass has to
 * call it, or onFinished never runs and the request stays tracked.
 */
package com.fenterel.client.okhttp2.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.okhttp2.Sign;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpCallback {

	/**
	 * Runs on the OkHttp callback thread, not the main thread. An IOException thrown here reaches
	 * onError as EX_IO, and any other exception as EX_OTHER.
	 */
	protected abstract void execute(Response response) throws Exception;

	/**
	 * Runs on the main thread, and only while canPostUi is true.
	 */
	public void onError(RequestException error) {
		defaultDealError(error);
	}

	/**
	 * Reached through the listener passed to attach, after HttpRequest has dropped the request
	 * from its registries.
	 */
	public void onFinished() {

	}

	/**
	 * Runs on the calling thread when the request is sent.
	 */
	public void onStart() {

	}

	/**
	 * The server a request name like "user.getinfo" or a relative path is sent to: the API base of
	 * the current environment, e.g. "http://127.0.0.1:8080/".
	 */
	protected String getApiServer() {
		return AppEnvironmentManager.getCurrent().getBaseApiUrl();
	}

	/**
	 * The fields every request carries besides its own: city, device, app version, the user's
	 * token when logged in, the location when known, and time, nonce and signature.
	 */
	protected void setDefaultGlobalParams(RequestParams globalParams) {
		globalParams.put("cityid", String.valueOf(CityManager.Companion.get().getCityId()));
		globalParams.put("os", "android");
		globalParams.put("deviceid", DeviceID.getDeviceId(PJComApp.getInstance()));
		globalParams.put("appver", AppUtil.getVersionName());
		globalParams.put("buildver", String.valueOf(AppUtil.getVersionCode(PJComApp.getInstance())));
		// The token is sent only while a user is logged in. Latitude and longitude are sent only
		// when the location is valid.
		if (UserUtil2.isLogin()) {
			globalParams.put("token", UserUtil2.getToken());
		}
		if (LocationManager.Companion.get().isLocationValid()) {
			globalParams.put("latitude", String.valueOf(LocationManager.Companion.get().getLatitude()));
			globalParams.put("longitude", String.valueOf(LocationManager.Companion.get().getLongitude()));
		}
		// A new Sign is made on each call, so every request carries its own time, nonce and sign.
		Sign sign = new Sign();
		globalParams.put("time", sign.getTime());
		globalParams.put("nonce", sign.getNonce());
		globalParams.put("sign", sign.getSign());
	}

	/**
	 * Called by HttpRequest before the request is sent.
	 */
	final void attach(Object tag, Handler handler, OnFinishedListener listener) {
		this.tag = tag;
		this.handler = handler;
		this.listener = listener;
	}

	/**
	 * Does nothing before attach, because listener is still null.
	 */
	protected final void finished() {
		if (listener != null) {
			listener.onFinished();
		}
	}
	
	private OnFinishedListener listener;
	
	private Object tag;

	private Handler handler;

	protected final Handler getHandler() {
		return handler;
	}

	protected Context getContext() {
		return HttpInit.getContext();
	}

	protected Object getTag() {
		return tag;
	}

	protected boolean isActivityTag() {
		return tag != null && tag instanceof Activity;
	}

	protected boolean isFragmentTag() {
		return tag != null && tag instanceof Fragment;
	}

	private String acceptCharSet;

	public String getAcceptCharSet() {
		return acceptCharSet;
	}

	protected void defaultDealError(RequestException error) {
	    // Only EX_NETWORK shows a message. Debug builds return early, and the other types show
	    // nothing.
	    if (error.getExType() == RequestException.EX_NETWORK){
            ToastCompat.makeText(getContext(),"网络无效",Toast.LENGTH_SHORT).show();
	    }else {
            if (HttpInit.isDebug()) {
                return;
            }
            switch (error.getExType()) {
                case RequestException.EX_NETWORK:
                    break;
                case RequestException.EX_IO:
                    break;
                case RequestException.EX_ABORT:
                    break;
                case RequestException.EX_IGNOR:
                    break;
                default:
                    break;

            }
        }
		
	}

	/**
	 * Charset choice: a non-empty charSet argument wins, then the Content-Type charset, then
	 * utf-8. For example, with charSet null and "text/html; charset=GBK", the reader decodes GBK.
	 */
	protected Reader handleResponse(ResponseBody responseBody, String charSet) throws IOException {
		InputStream body = null;
		body = HttpUtil.deGzip(responseBody.byteStream());
		String finalEncode = "utf-8";
		if (responseBody.contentType() != null && responseBody.contentType().charset() != null) {
			finalEncode = responseBody.contentType().charset().displayName();
		}
		if (TextUtils.isEmpty(charSet)) {
			charSet = finalEncode;
		}
		return new InputStreamReader(body, charSet);
	}
	
	
	
	/**
	 * A Fragment tag allows UI work while it has an Activity or is resumed. Any other tag, an
	 * Activity included, or no tag at all, always returns true.
	 */
	public boolean canPostUi() {
		Object tag = getTag();
		if (tag != null && tag instanceof Fragment) {
			Fragment fragment = (Fragment) tag;
			return fragment.getActivity() != null || fragment.isResumed();
		}
		return true;
	}

}
