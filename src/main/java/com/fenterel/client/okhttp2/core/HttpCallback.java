package com.fenterel.client.okhttp2.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenterel.client.util.ToastCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base for a request's result handler. Subclasses read the Response in execute, and errors reach
 * onError on the main thread.
 */
public abstract class HttpCallback {

	protected abstract void execute(Response response) throws Exception;

	public void onError(RequestException error) {
		defaultDealError(error);
	}

	public void onFinished() {

	}

	/**
	 * Call this once the result or error is handled. A RequestFinishedListener then releases the
	 * request before calling onFinished.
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

	/**
	 * Only EX_NETWORK shows a toast. Every other type shows nothing, whether the build is debug or
	 * not.
	 */
	protected void defaultDealError(RequestException error) {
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
	 * The caller owns the returned Reader and must close it. The charset comes from the caller's
	 * charSet if it is non-empty, then the response's content type, then utf-8.
	 */
	protected Reader handleResponse(ResponseBody responseBody, String charSet) throws IOException {
		InputStream body = null;
		body = HttpUtil.deGzip(responseBody.byteStream());
		String finalEncode = "utf-8";
		if (responseBody.contentType().charset() != null) {
			finalEncode = responseBody.contentType().charset().displayName();
		}
		if (TextUtils.isEmpty(charSet)) {
			charSet = finalEncode;
		}
		return new InputStreamReader(body, charSet);
	}
	
	
	
	/**
	 * A Fragment tag allows posting while it is attached or resumed. Any other tag, or no tag,
	 * always allows it.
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
