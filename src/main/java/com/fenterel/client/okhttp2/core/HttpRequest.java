package com.fenterel.client.okhttp2.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenterel.client.okhttp2.okhttp.Okhttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequest {
    private HttpMethod method;
    private String url;
    private Object tag;
    OnSendProgressListener listener;
    private static final List<String> requests = new ArrayList<String>();
    private static final ExecutorService executors = Executors.newScheduledThreadPool(3);

    @Override
    public String toString() {
        return "[method=" + method + ", url=" + url + ", tag=" + tag + "]";
    }

    /**
     * Drops the id from the pending list and cancels every tracked call whose url equals it.
     */
    public static void cancel(String uniq) {
        requests.remove(uniq);
        Okhttp.removeCall(uniq);
    }

    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Errors are delivered on the main looper. In debug builds only, a cancelled call's error is
     * dropped here. Otherwise it is posted like any other error.
     */
    final void error(final HttpCallback callback, final RequestException e) {
        if (HttpInit.isDebug()) {
            e.printStackTrace();
            if (TextUtils.equals(e.getMessage(), "java.io.IOException: Canceled")) {
                return;
            }
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Skip the callback when its Fragment is gone, so onError never touches a detached
                // view.
                if (callback.canPostUi()) {
                    callback.onError(e);
                    callback.finished();
                }
            }
        });
    }

}
