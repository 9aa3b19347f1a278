/*
 * Fluent builder for one API call: method, URL or request name, tag and parameters. execute gives
 * each send a key "url#n", builds an OkHttp Request with the callback's global parameters, and
 * hands it to Okhttp.enqueue under that key. Static registries track the keys under way, so
 * requests can be cancelled by key, by tag, or by URL before a new send. Both registries change
 * only while holding the requests lock. Errors and upload progress are posted to the main thread
 * through handler.
 */
package com.fenterel.client.okhttp2.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenterel.client.okhttp2.Encoder;
import com.fenterel.client.okhttp2.okhttp.BaseParams;
import com.fenterel.client.okhttp2.okhttp.Okhttp;
import com.fenterel.client.util.NetWork;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {
    private HttpMethod method;
    private String url;
    private Object tag;
    /**
     * Gets upload progress on the main thread through RequestCallback.inProgress. When null, no
     * progress is posted.
     */
    OnSendProgressListener listener;
    /**
     * Keys of requests under way, in the order they were sent. Its monitor also guards
     * requestTags.
     */
    private static final List<String> requests = new ArrayList<String>();
    /**
     * Holds the tag for each key that was sent with a tag.
     */
    private static final Map<String, Object> requestTags = new ConcurrentHashMap<>();
    private static final ExecutorService executors = Executors.newScheduledThreadPool(3);

    @Override
    public String toString() {
        return "[method=" + method + ", url=" + url + ", tag=" + tag + "]";
    }

    /**
     * Drops the key from both registries and cancels its OkHttp call. An unknown key changes
     * nothing.
     */
    public static void cancel(String uniq) {
        synchronized (requests) {
            requests.remove(uniq);
            requestTags.remove(uniq);
        }
        Okhttp.removeCall(uniq);
    }

    /** Cancels every request still under way that was sent with this tag (see setTag). */
    public static void cancel(Object tag) {
        // Keys are gathered first and cancelled after the lock is released, so each
        // Okhttp.removeCall runs outside the requests lock.
        List<String> tagged = new ArrayList<>();
        synchronized (requests) {
            for (Map.Entry<String, Object> entry : requestTags.entrySet()) {
                // Compares by identity, so an equal but distinct tag does not match.
                if (entry.getValue() == tag) {
                    tagged.add(entry.getKey());
                }
            }
        }
        for (String uniq : tagged) {
            cancel(uniq);
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper());

    final void error(final HttpCallback callback, final RequestException e) {
        if (HttpInit.isDebug()) {
            e.printStackTrace();
            // The message of a RequestException built from a cause is the cause's toString, so a
            // cancelled call reads "java.io.IOException: Canceled". Only debug builds drop it
            // here.
            if (TextUtils.equals(e.getMessage(), "java.io.IOException: Canceled")) {
                return;
            }
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Skip onError when its Fragment is gone, so it never touches a detached
                // view.
                if (callback.canPostUi()) {
                    callback.onError(e);
                }
                // Runs even when onError was skipped, so the key is untracked and onFinished still
                // fires.
                callback.finished();
            }
        });
    }


    /**
     * A single counter across all URLs. If it stands at 41, the next send of "user.getinfo" gets
     * the key "user.getinfo#42".
     */
    private static final AtomicLong sequence = new AtomicLong();
    private static final String API_PATH = "app-api/V67/";

    private RequestParams params = new RequestParams();
    private Object dataTag;
    private boolean enableCancelForUrl;

    public HttpRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * A request name "controller.action" (e.g. "user.getinfo"), a path relative to the callback's
     * server, or a full http(s) URL.
     */
    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The Activity or Fragment the request belongs to; the callback's default error handling
     * shows its messages there.
     */
    public HttpRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest setParams(RequestParams params) {
        // Null becomes an empty set, so later addParams calls have a list to add to.
        this.params = params != null ? params : new RequestParams();
        return this;
    }

    public HttpRequest addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * With secret true the value is sent AES-encrypted (Encoder.encodeEncryptAES).
     */
    public HttpRequest addParams(String key, String value, boolean secret) {
        params.put(key, secret ? Encoder.encodeEncryptAES(value) : value);
        return this;
    }

    /**
     * A value the caller keeps with the request and reads back in its callback.
     */
    public void setDataTag(Object dataTag) {
        this.dataTag = dataTag;
    }

    public Object getDataTag() {
        return dataTag;
    }

    /**
     * When set, sending this request cancels the requests to the same URL still under way.
     */
    public void setEnableCancelForUrl(boolean enableCancelForUrl) {
        this.enableCancelForUrl = enableCancelForUrl;
    }

    /**
     * Sends the request: callback.onStart runs first, then the reply reaches callback.execute
     * off the main thread and errors reach callback.onError on it. Without a network the request
     * is not sent and onError gets EX_NETWORK.
     */
    public void execute(HttpCallback callback) {
        final String uniq = url + "#" + sequence.incrementAndGet();
        RequestFinishedListener finishedListener = new RequestFinishedListener();
        finishedListener.requestUniq = uniq;
        finishedListener.callback = callback;
        // attach runs before onStart, so the tag and handler are already set when onStart runs.
        callback.attach(tag, handler, finishedListener);
        callback.onStart();

        if (!new NetWork(HttpInit.getContext()).isAvailable()) {
            // The request is never registered. The finished() that follows calls cancel on an
            // unknown key, which changes nothing.
            error(callback, new RequestException(RequestException.EX_NETWORK, new IOException("网络无效")));
            return;
        }
        Request request;
        try {
            RequestParams globalParams = new RequestParams();
            // Global parameters are built fresh for each send, so their time and nonce values are
            // new each time.
            callback.setDefaultGlobalParams(globalParams);
            request = buildRequest(callback.getApiServer(), globalParams);
        } catch (Exception e) {
            error(callback, new RequestException(RequestException.EX_OTHER, e));
            return;
        }
        // Runs before this send registers its own key, so it cancels only earlier requests to the
        // same URL.
        if (enableCancelForUrl) {
            for (String pending : pendingFor(url)) {
                cancel(pending);
            }
        }
        synchronized (requests) {
            requests.add(uniq);
            if (tag != null) {
                requestTags.put(uniq, tag);
            }
        }
        RequestCallback requestCallback = new RequestCallback();
        requestCallback.request = this;
        requestCallback.callback = callback;
        Okhttp.enqueue(uniq, request, requestCallback);
    }

    private static List<String> pendingFor(String url) {
        List<String> result = new ArrayList<>();
        synchronized (requests) {
            for (String uniq : requests) {
                // Matching on url plus "#" keeps "user.get" from catching "user.getinfo#3".
                if (uniq.startsWith(url + "#")) {
                    result.add(uniq);
                }
            }
        }
        return result;
    }

    /**
     * GET and DELETE carry the parameters in the query; POST sends them as a form, or as
     * multipart when a parameter names a file. The global parameters come first.
     */
    private Request buildRequest(String server, RequestParams globalParams) {
        String fullUrl;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            fullUrl = url;
        } else if (url.contains("/")) {
            fullUrl = server + (url.startsWith("/") ? url.substring(1) : url);
        } else {
            fullUrl = server + API_PATH + url.replace('.', '/');
        }
        // Global parameters come before the request's own. Duplicate keys are both sent.
        List<BaseParams> all = new ArrayList<>(globalParams.getParams());
        all.addAll(params.getParams());

        Request.Builder builder = new Request.Builder();
        // Only the global params' value is read. Its default of "GB2312" sets the header unless
        // setDefaultGlobalParams clears it.
        if (!TextUtils.isEmpty(globalParams.getAcceptCharSet())) {
            builder.header("Accept-Charset", globalParams.getAcceptCharSet());
        }
        HttpMethod m = method != null ? method : HttpMethod.POST;
        if (m == HttpMethod.GET || m == HttpMethod.DELETE) {
            // Encoded with the request params' charset, which defaults to UTF-8.
            String query = URLEncodedUtils.format(all, params.getCharSet());
            // An empty query leaves the URL unchanged. An existing "?" makes the query join with
            // "&".
            String withQuery = query.isEmpty() ? fullUrl : fullUrl + (fullUrl.contains("?") ? "&" : "?") + query;
            builder.url(withQuery);
            if (m == HttpMethod.DELETE) {
                builder.delete();
            } else {
                builder.get();
            }
            return builder.build();
        }
        builder.url(fullUrl);
        boolean hasFile = false;
        for (BaseParams param : all) {
            // A single file parameter switches the whole body to multipart.
            hasFile |= param.isFile();
        }
        RequestBody body;
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (BaseParams param : all) {
                if (param.isFile()) {
                    File file = new File(param.getValue());
                    // The type is guessed from the file name, with application/octet-stream when
                    // nothing matches.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                } else if (param.getValue() != null) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (BaseParams param : all) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        }
        return builder.post(body).build();
    }
}
