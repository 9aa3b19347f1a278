/*
 * Plugs OkHttp into Glide for GlideUrl models and asks the image server for a resized image.
 * buildLoadData rewrites each url with a "/fwfh/WxH" suffix for the target size and keeps the
 * unmodified url in a sourceUrl header. An interceptor on the internal client strips that header
 * and tries the resized url. If the server answers with a non-success status, it retries once with
 * the original url. Loaders share whichever Call.Factory the factory was given.
 */
package com.fenterel.client.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.fenterel.client.okhttp2.okhttp.Okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images with OkHttp, appending the requested size to the image url.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /** The default factory for {@link OkHttpUrlLoader}s. */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created lazily by getInternalClient and shared by every factory built with the
         * no-argument constructor. volatile lets the double-checked locking below publish a fully
         * built client.
         */
        private static volatile Call.Factory internalClient;
        private final Call.Factory client;

        private static Call.Factory getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {

                        // Starts from the app's shared OkHttp client so its settings carry over,
                        // then raises the connect timeout to 60 s and the read and write timeouts
                        // to 300 s.
                        OkHttpClient.Builder builder = Okhttp.getClient().newBuilder();
                        builder.connectTimeout(60, TimeUnit.SECONDS);
                        builder.writeTimeout(300, TimeUnit.SECONDS);
                        builder.readTimeout(300, TimeUnit.SECONDS);

                        // Falls back to the original url when the resized one fails.
                        builder.addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request originRequest = chain.request();
                                String sourceUrl = originRequest.header("sourceUrl");
                                try {
                                    // Requests without the header, such as those limitSize left
                                    // unchanged, go through untouched.
                                    if (TextUtils.isEmpty(sourceUrl)) {
                                        return chain.proceed(originRequest);
                                    }
                                    // The header only carries the fallback url from loader to
                                    // interceptor, so it is removed before the request is sent.
                                    Request request = originRequest.newBuilder().removeHeader("sourceUrl").build();
                                    Response response = chain.proceed(request);
                                    if (response.isSuccessful() == false) {
                                        // The failed response is closed before the retry so its
                                        // connection is released. The retry keeps the other
                                        // headers but uses the original url.
                                        response.close();
                                        return chain.proceed(request.newBuilder().url(sourceUrl).build());
                                    }
                                    return response;
                                }catch (IllegalArgumentException e){
                                    BuglyConfig.reportNativeCrashToLog("Bugly_Trace: "+ sourceUrl, e);
                                    // Wrapped as IOException, the checked type intercept may
                                    // throw, so the failure surfaces as an ordinary call failure.
                                    throw new IOException(e);
                                }
                            }
                        });
                        internalClient = builder.build();
                    }
                }
            }
            return internalClient;
        }

        /** Creates a new factory that uses an internal {@link Call.Factory}. */
        public Factory() {
            this(getInternalClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         */
        public Factory(@NonNull Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

    private final Call.Factory client;

    public OkHttpUrlLoader(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {

        // The rewritten url also serves as the cache key, so each requested size is cached
        // separately.
        GlideUrl newGlideUrl = limitSize(model, width, height);

        return new LoadData<>(newGlideUrl, new OkHttpStreamFetcher(client, newGlideUrl));
    }

    // Adds or replaces the "/fwfh/WxH" size suffix and keeps the original url in the "sourceUrl" header.
    private GlideUrl limitSize(GlideUrl glideUrl, int width, int height) {
        try {
            String url = glideUrl.toStringUrl();
            // Non-positive sizes, such as Glide's SIZE_ORIGINAL, skip rewriting and return the
            // model unchanged; any exception does the same.
            if (width > 0 && height > 0 && !TextUtils.isEmpty(url)) {
                String pattern = "/fwfh/%dx%d";
                String s = String.format(pattern, width, height);

                String target = "![0-9a-zA-Z/]{0,}";
                Pattern r = Pattern.compile(target);
                Matcher m = r.matcher(url);
                // Example for 100x200: a.jpg becomes a.jpg!/fwfh/100x200, a.jpg!/fwfh/50x50
                // becomes a.jpg!/fwfh/100x200, and a.jpg!thumb becomes a.jpg!thumb/fwfh/100x200.
                if (m.find()) {
                    String oldImageSize = m.group();
                    Pattern sizePattern = Pattern.compile("/fwfh/[0-9]{1,}x[0-9]{1,}");
                    Matcher sizeMatcher = sizePattern.matcher(oldImageSize);
                    if (sizeMatcher.find()) {
                        url = url.replaceAll(target, oldImageSize.replaceAll("/fwfh/[0-9]{1,}x[0-9]{1,}", s));
                    } else {
                        url = url.replaceAll(target, oldImageSize + s);
                    }
                } else {
                    url = url + "!" + s;
                }

                Map<String, String> headers = glideUrl.getHeaders();
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                if(headers != null){
                    for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                        builder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }
                // Existing headers are copied first so they survive the rewrite; the unmodified
                // url is added for the interceptor's fallback.
                builder.addHeader("sourceUrl", glideUrl.toStringUrl());

                return new GlideUrl(url, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return glideUrl;
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }
}
