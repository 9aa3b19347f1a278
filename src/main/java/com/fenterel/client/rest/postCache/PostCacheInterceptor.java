/*
 * An OkHttp interceptor that caches POST responses. Only POST requests with a positive max-age use
 * the cache. A stored response is served while it is within that max-age of its receive time, is
 * HTTP-successful and has body errno 0. Otherwise the request goes to the network, and the
 * response is stored when it is eligible and reports errno 0. Body checks read a clone of the
 * fully buffered body, so the body stays readable for the caller.
 */
package com.fenterel.client.rest.postCache;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

//说明：POST请求缓存支持，请求的maxAge大于0且后台返回成功时才缓存
public class PostCacheInterceptor implements Interceptor{

    /**
     * Store used for both lookup and saving, keyed by whatever PostCache derives from the request.
     */
    private final PostCache cache;

    public PostCacheInterceptor(PostCache cache) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Non-POST requests, and requests without a positive max-age, bypass the cache completely.
        if(!enableCache(request)){
            return chain.proceed(request);
        }
        // This may be null; useCache treats null as a miss.
        Response cacheResponse = cache.get(request);
        if(useCache(request,cacheResponse)){
            return cacheResponse;
        }
        Response netResponse = chain.proceed(request);
        // Re-checks eligibility from the response's own request and stores only bodies with errno
        // 0.
        if(enbaleCache(netResponse)){
            cache.cache(netResponse);
        }
        return netResponse;
    }

    private boolean enableCache(Request request) {
        if(!request.method().equals("POST")){
            return false;
        }
        CacheControl cacheControl = request.cacheControl();
        // maxAgeSeconds() is -1 when no max-age is set, so only an explicit positive value enables
        // caching.
        if(cacheControl != null && cacheControl.maxAgeSeconds() > 0){
            return true;
        }
        return false;
    }

    private boolean enbaleCache(Response response) {
        Request request = response.request();
        return enableCache(request) && bizSuccess(response);
    }

    private boolean useCache(Request request,Response response) {
        if(!request.method().equals("POST")){
            return false;
        }
        CacheControl cacheControl = request.cacheControl();
        // No null check is needed here because intercept only calls this after enableCache has
        // passed for the same request.
        if(cacheControl.maxAgeSeconds() <= 0){
            return false;
        }
        if(response != null){
            Request req = response.request();
            if(!req.method().equals("POST")){
                return false;
            }
            CacheControl cc = req.cacheControl();
            if(cc != null){
                long responseTime = response.receivedResponseAtMillis();
                // Freshness uses the cached request's max-age. For example, with max-age 60 and a
                // response received at time T, it is served until T + 60000 ms.
                if(responseTime + cc.maxAgeSeconds()*1000L >= System.currentTimeMillis()){
                    return response.isSuccessful() && bizSuccess(response);
                }
            }
        }
        return false;
    }

    private boolean bizSuccess(Response response) {
        try {
            boolean gzip = isGzipBody(response.headers());
            BufferedSource source = response.body().source();
            // Pulls the whole body into the source's buffer so it can be inspected without
            // consuming it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();

            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = response.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            // Uncompressed bodies must look like text before they are parsed as JSON.
            if(gzip || isPlaintext(buffer)){
                // The clone is consumed here, leaving the original buffer intact for later
                // readers.
                String bodyString = bodyToString(buffer.clone(), gzip, charset);
                Gson gson = new Gson();
                com.fenterel.client.bean2.Response resp = gson.fromJson(bodyString, com.fenterel.client.bean2.Response.class);
                if(resp != null){
                    if(resp.getErrno() == 0){
                        return true;
                    }
                }
            }
        }catch(Exception e){
            // Any read or parse failure counts as not successful, so the response is neither
            // cached nor served from cache.
            e.printStackTrace();
        }
        return false;
    }

    private static String bodyToString(Buffer buffer,boolean gzip,Charset charset) throws IOException {
        if(gzip){
            GzipSource gzipSource = new GzipSource(buffer);
            BufferedSource gzipBody = Okio.buffer(gzipSource);
            return gzipBody.readString(charset);
        }
        return buffer.readString(charset);
    }
    private static boolean isGzipBody(Headers headers){
        String contentEncoding = headers.get("Content-Encoding");
        // Only the exact value "gzip" counts as compressed.
        return contentEncoding != null ? TextUtils.equals(contentEncoding,"gzip") : false;
    }

    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes and up to 16 code points.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // A control character other than whitespace marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
