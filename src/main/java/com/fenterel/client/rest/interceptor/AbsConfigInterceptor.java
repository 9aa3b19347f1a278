/*
 * OkHttp interceptor that rewrites each outgoing request in a fixed order: the URL, then the
 * headers, then the GET query or POST body parameters, before handing it down the chain.
 * Subclasses supply the URL, extra headers, extra parameters and a fallback body type through four
 * abstract hooks. GET parameters live in the query string. POST bodies in JSON, url-encoded form
 * or multipart form data are decoded into a sorted map, passed to configParams and re-encoded.
 * Each rebuilt POST body is serialized at once by forceContentLength, so configParams runs while
 * the request is built and the body carries an exact length.
 */
package com.fenterel.client.rest.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenterel.client.util.gson.GsonHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

/**
 *
 * <p>配置拦截器 <p>
 *
 * 可以修改请求地址和请求头, 以及get请求和post请求的参数,
 * post支持的请求类型: multipart/form-data,
 * application/x-www-form-urlencoded, application/json
 *
 */
public abstract class AbsConfigInterceptor implements Interceptor {

    private final static MediaType MEDIA_TYPE_FORM_URLENCODED = MediaType.get("application/x-www-form-urlencoded");

    /**
     * isTypeEqueals compares only type and subtype, so the charset here matters only as the
     * Content-Type sent on rebuilt JSON bodies.
     */
    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Has no boundary parameter. It is used only for type/subtype comparison and never as a sent
     * Content-Type.
     */
    private final static MediaType MEDIA_TYPE_FORM_DATA = MediaType.parse("multipart/form-data");


    /**
     * Methods other than GET and POST keep their query and body as they are, but still get the URL
     * and header changes.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = configRequestUrl(request);
        request = configRequestHeaders(request);
        final String method = request.method();
        if (TextUtils.equals(method, "GET")) {
            request = configGetRequestParams(request);
        } else if (TextUtils.equals(method, "POST")) {
            request = configPostRequestParams(request);
        }
        return chain.proceed(request);
    }

    /**
     * 配置请求地址
     */
    private Request configRequestUrl(final Request request){
        // The URL from configUrl replaces the request's URL as a whole, query included, so the GET
        // parameter step below reads the query of this new URL.
        final HttpUrl url = configUrl(request);
        return request.newBuilder()
                .url(url)
                .build();
    }


    /**
     * 配置请求头
     */
    private Request configRequestHeaders(final Request request){
        TreeMap<String, String> headerMap = new TreeMap<>();
        configHeaders(request, headerMap);
        Headers headers = request.headers();
        Headers.Builder builder = headers.newBuilder();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            // A header from the subclass is added only when the request has no header of that name
            // yet, so values set by the caller win. OkHttp's Headers.get matches names
            // case-insensitively.
            if (headers.get(entry.getKey()) == null){
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        headers = builder.build();
        return request.newBuilder()
                .headers(headers)
                .build();
    }


    /**
     *  配置get请求的参数
     */
    private Request configGetRequestParams(final Request request){
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        HttpUrl httpUrl = request.url();
        final Set<String> queryParameterNames = httpUrl.queryParameterNames();
        // queryParameter returns only the first value of a repeated name. After the
        // remove-then-add below, just that one value is left.
        for (String paramName: queryParameterNames) {
            final String paramValue = httpUrl.queryParameter(paramName);
            // Parameters with an empty value stay out of the map, so they are left in the URL
            // untouched.
            if (!TextUtils.isEmpty(paramValue)) {
                paramsMap.put(paramName, paramValue);
            }
        }
        // configParams sees the existing values and can overwrite them or add new ones. Removing a
        // key does not remove it from the URL, because only map entries are rewritten.
        configParams(request, paramsMap);
        // 添加新的参数
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry: paramsMap.entrySet()) {
            // 先remove,再add
            builder.removeAllQueryParameters(entry.getKey());
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        httpUrl = builder.build();
        return request.newBuilder().get()
                .url(httpUrl)
                .build();
    }


    /**
     * 配置post请求参数
     */
    private Request configPostRequestParams(final Request request) throws IOException {
        final RequestBody body = request.body();
        MediaType mediaType = defaultMediaType();
        if (mediaType == null){
            mediaType = MEDIA_TYPE_JSON;
        }
        // 请求体没有类型时使用默认类型
        final MediaType bodyType = body == null ? null : body.contentType();
        // The body's own type decides the encoding. The subclass default, or JSON when that is
        // null, applies only when there is no body or the body has no type.
        if (isTypeEqueals(bodyType != null ? bodyType : mediaType, MEDIA_TYPE_JSON)) {
            // 1. 生成一个MEDIA_TYPE_JSON 类型的请求体
            RequestBody newBody = new RequestBody() {
                @Nullable
                @Override
                public MediaType contentType() {
                    return MEDIA_TYPE_JSON;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try {
                        TreeMap<String, Object> paramsMap = new TreeMap<>();
                        // With no original body, the JSON object holds only what configParams puts
                        // in.
                        if (body == null) {
                            // 2. 填充params
                            configParams(request, paramsMap);
                        } else {
                            // 2. 原请求的参数
                            Buffer buffer = new Buffer();
                            body.writeTo(buffer);
                            final String json = buffer.readUtf8();
                            buffer.close();
                            // The original body must be a JSON object, which is read into a sorted
                            // map. A null result, such as Gson gives for an empty document, is
                            // skipped and leaves the map empty.
                            Type paramsType = new TypeToken<TreeMap<String, Object>>(){}.getType();
                            Gson gson = GsonHelper.createGson();
                            TreeMap<String, Object> needMap = gson.fromJson(json, paramsType);
                            if (needMap != null) {
                                paramsMap.putAll(needMap);
                            }
                            // 3. 预留参数
                            configParams(request, paramsMap);
                        }
                        // 3. 写入json参数
                        final String json = new Gson().toJson(paramsMap);
                        sink.writeString(json, StandardCharsets.UTF_8);
                        sink.flush();
                        sink.close();
                    } catch (Exception e){
                        // Non-I/O failures, such as malformed JSON from Gson, are wrapped so that
                        // writeTo still throws only IOException.
                        if (e instanceof IOException){
                            throw e;
                        }
                        throw new IOException(e);
                    }
                }
            };
            // Because forceContentLength serializes newBody now, any failure in the writeTo above
            // surfaces here while the request is rebuilt, not later when it is sent.
            return request.newBuilder().post(forceContentLength(newBody))
                    .build();
        } else if (isTypeEqueals(bodyType != null ? bodyType : mediaType, MEDIA_TYPE_FORM_URLENCODED)) {
            // 1. 生成一个MEDIA_TYPE_FORM_URLENCODED类型的请求体
            RequestBody newBody = new RequestBody() {

                @Nullable
                @Override
                public MediaType contentType() {
                    return MEDIA_TYPE_FORM_URLENCODED;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try {
                        TreeMap<String, Object> paramsMap = new TreeMap<>();
                        if (body != null) {
                            Buffer buffer = new Buffer();
                            body.writeTo(buffer);
                            // 2. 解析formUrlencoded的参数
                            while (true) {
                                // 参数名
                                final long equalIndex = buffer.indexOf(ByteString.encodeUtf8("="));
                                // The loop ends when no '=' remains, so trailing text without '='
                                // is not read into the map.
                                if (equalIndex == -1) {
                                    break;
                                }
                                String name = buffer.readUtf8(equalIndex);
                                // Names and values are percent-decoded. For a=1&b=x%20y the map
                                // gets a -> 1 and b -> "x y".
                                name = percentDecode(name);
                                buffer.skip(ByteString.encodeUtf8("=").toByteArray().length);
                                // 参数值
                                String value = null;
                                // 解析处理url编码进行解码
                                final long andIndex = buffer.indexOf(ByteString.encodeUtf8("&"));
                                // The last pair has no '&' after it, so the rest of the buffer
                                // becomes its value.
                                if (andIndex == -1){
                                    value = buffer.readUtf8();
                                } else {
                                    value = buffer.readUtf8(andIndex);
                                    buffer.skip(ByteString.encodeUtf8("&").toByteArray().length);
                                }
                                value = percentDecode(value);
                                // A repeated name keeps its last value, because put overwrites.
                                paramsMap.put(name, value);
                            }
                            buffer.close();
                            // 3. 配置参数
                            configParams(request, paramsMap);
                        } else {
                            // 3. 配置参数
                            configParams(request, paramsMap);
                        }
                        // 4. 重新构建formUrlencoded的请求体
                        final Set<Map.Entry<String, Object>> entrySet = paramsMap.entrySet();
                        final Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String , Object> entry = iterator.next();
                            // Keys and values are percent-encoded again, so the decoded text is
                            // escaped afresh. Values go through String.valueOf first.
                            final String formKey = percentEncode(entry.getKey());
                            final String formValue = percentEncode(String.valueOf(entry.getValue()));
                            // 写入参数名
                            sink.write(ByteString.encodeUtf8(formKey));
                            // = 号
                            sink.write(ByteString.encodeUtf8("="));
                            // 写入参数
                            sink.write(ByteString.encodeUtf8(formValue));
                            // 加个 & 号
                            if (iterator.hasNext()) {
                                sink.write(ByteString.encodeUtf8("&"));
                            }
                        }
                        sink.flush();
                        sink.close();
                    } catch (Exception e) {
                        if (e instanceof IOException){
                            throw e;
                        }
                        throw new IOException(e);
                    }
                }
            };
            return request.newBuilder().post(forceContentLength(newBody))
                    .build();
        } else if (isTypeEqueals(body.contentType(), MEDIA_TYPE_FORM_DATA)) {
            RequestBody newBody = new RequestBody() {

                @Nullable
                @Override
                public MediaType contentType() {
                    // Keeps the original Content-Type, boundary parameter included, because the
                    // rewritten parts reuse that same boundary.
                    return body.contentType();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try {
                        TreeMap<String, Object> paramsMap = new TreeMap<>();
                        final Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        // 分界线: 从第一个 -- 到其后的 \r\n
                        final long dashIndex = buffer.indexOf(ByteString.encodeUtf8("--"));
                        final long crlf2Index = buffer.indexOf(ByteString.encodeUtf8("\r\n"), dashIndex);
                        final ByteString boundary = buffer.snapshot(Long.valueOf(crlf2Index).intValue());
                        while (true) {
                            // 分界下标 1
                            final long index1 = buffer.indexOf(boundary);
                            if (index1 == -1) {
                                break;
                            }
                            // 分界下标 2
                            final long index2 = buffer.indexOf(boundary, index1 + boundary.toByteArray().length);
                            // The closing delimiter also contains the boundary, so the last part
                            // is still found. The loop stops when only that delimiter is left, and
                            // it stays in the buffer.
                            if (index2 == -1) {
                                break;
                            }
                            // 含 Content-Type 的是文件部分, 原样写入
                            final long filenameIndex = buffer.indexOf(ByteString.encodeUtf8("Content-Type: "), index1);
                            // A part whose headers contain "Content-Type: " is copied to the sink
                            // unchanged, with its leading boundary, ahead of the rebuilt text
                            // fields.
                            if (index1 < filenameIndex && filenameIndex < index2) {
                                sink.write(buffer, index2);
                                continue;
                            }
                            // 参数名
                            final long filelabelIndex = buffer.indexOf(ByteString.encodeUtf8("Content-Disposition: form-data; name=\""), index1);
                            // Plain named fields are removed from the stream and collected into
                            // the map. Parts without a Content-Disposition name header are copied
                            // through unchanged.
                            if (index1 < filelabelIndex && filelabelIndex < index2) {
                                final String content = buffer.readUtf8(index2);
                                final int labelStr = "Content-Disposition: form-data; name=\"".length();
                                // The name is the text between name=" and the next quote.
                                // Content-Disposition: form-data; name="age" gives age.
                                final String name = content.substring(content.indexOf("Content-Disposition: form-data; name=\"") + labelStr, content.indexOf("\"", content.indexOf("Content-Disposition: form-data; name=\"") + labelStr));
                                // The value runs from after the blank line that ends the part
                                // headers up to the last CRLF before the next boundary, so that
                                // CRLF is excluded from the value.
                                final String value = content.substring(content.indexOf("\r\n\r\n") + "\r\n\r\n".length(), content.lastIndexOf("\r\n"));
                                paramsMap.put(name, value);
                            } else {
                                sink.write(buffer, index2);
                            }
                        }
                        // 配置参数
                        configParams(request, paramsMap);
                        // 写入参数
                        for (Map.Entry entry : paramsMap.entrySet()) {
                            sink.write(boundary);
                            sink.write(ByteString.encodeUtf8("\r\n"));

                            sink.write(ByteString.encodeUtf8("Content-Disposition: form-data; name=\""));
                            sink.write(ByteString.encodeUtf8((String) entry.getKey()));
                            sink.write(ByteString.encodeUtf8("\""));
                            sink.write(ByteString.encodeUtf8("\r\n"));

                            // Content-Length counts the UTF-8 bytes of the value, so "abc" gives
                            // 3.
                            sink.write(ByteString.encodeUtf8("Content-Length: " + ByteString.encodeUtf8(String.valueOf(entry.getValue())).toByteArray().length));
                            sink.write(ByteString.encodeUtf8("\r\n\r\n"));

                            sink.write(ByteString.encodeUtf8(String.valueOf(entry.getValue())));
                            sink.write(ByteString.encodeUtf8("\r\n"));
                        }
                        // The bytes left in the buffer, normally the closing delimiter, end the
                        // body.
                        sink.write(buffer.snapshot());
                        sink.flush();
                        sink.close();
                        buffer.close();
                    } catch (Exception e) {
                        if (e instanceof IOException){
                            throw e;
                        }
                        throw new IOException(e);
                    }
                }
            };
            return request.newBuilder().post(forceContentLength(newBody))
                    .build();
        }else {
            // POST bodies of any other type are sent unchanged.
            return request;
        }
    }

    /**
     * 比较两个MediaType类型是否相同
     */
    private boolean isTypeEqueals(MediaType left, MediaType right){
        // A null on either side never matches. Parameters are ignored, so "multipart/form-data;
        // boundary=x" equals MEDIA_TYPE_FORM_DATA.
        if (left == null || right == null) {
            return false;
        }
        return TextUtils.equals(left.type() + "/" + left.subtype(), right.type() + "/" + right.subtype());
    }

    private String percentEncode(String value){
        String encoded = null;
        try {
            // Looks up HttpUrl's static canonicalize method by reflection and calls it with a
            // fixed set of characters to escape. If the lookup or the call throws, the stack trace
            // is printed and null is returned.
            Method encodeMethod = HttpUrl.class.getDeclaredMethod("canonicalize", String.class, String.class, boolean.class, boolean.class, boolean.class, boolean.class, Charset.class);
            encodeMethod.setAccessible(true);
            encoded = (String) encodeMethod.invoke(null, value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }

    private String percentDecode(String value){
        String decoded = null;
        try {
            // Calls HttpUrl's static percentDecode by reflection. Any exception is swallowed and
            // null is returned.
            final Method decodeMethod = HttpUrl.class.getDeclaredMethod("percentDecode", String.class, boolean.class);
            decodeMethod.setAccessible(true);
            decoded = (String) decodeMethod.invoke(null, value, true);
        } catch (Exception e){}
        return decoded;
    }


    /**
     * Writes the body into memory once, when it is wrapped, so contentLength can report the exact
     * byte count instead of the default -1, and OkHttp sends a Content-Length header rather than
     * chunked encoding.
     */
    private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());
                buffer.close();
            }
        };
    }

    /**
     * Must return the complete URL. For GET, parameter merging then reads this URL's query.
     */
    public abstract HttpUrl configUrl(final Request request);

    /**
     * Entries are added only for names the request does not already carry.
     */
    public abstract void configHeaders(final Request request, final TreeMap<String , String> headers);

    /**
     * Called for GET and for JSON, form and multipart POST bodies, with the parameters already
     * present. What is left in the map is what gets sent.
     */
    public abstract void configParams(final Request request, final TreeMap<String , Object> params);

    /**
     * Selects the POST encoding when the body has no type of its own. Returning null means JSON.
     */
    public abstract MediaType defaultMediaType();


}
