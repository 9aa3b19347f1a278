package com.fenterel.client.rest.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Compresses the body of a request that is marked "Content-Encoding: gzip" but still carries
 * plain bytes. Other requests, bodiless ones and multipart uploads are sent as they are, so the
 * JSON bodies that ReportInterceptor, ApiLogDataHelper and PostCache read stay plain.
 */
public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        RequestBody body = original.body();
        if (body == null || !"gzip".equalsIgnoreCase(original.header("Content-Encoding"))
                || isMultipart(body) || isGzipped(body)) {
            return chain.proceed(original);
        }
        Request compressed = original.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(original.method(), gzip(body))
                .build();
        return chain.proceed(compressed);
    }

    /**
     * A gzip stream starts with the bytes 1f 8b.
     */
    private boolean isGzipped(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.size() >= 2 && (buffer.getByte(0) & 0xff) == 0x1f && (buffer.getByte(1) & 0xff) == 0x8b;
    }

    private boolean isMultipart(RequestBody body) {
        MediaType type = body.contentType();
        return type != null && "multipart".equals(type.type());
    }

    /**
     * Compresses once into memory, so the length is known and the body can be written again on a
     * retry.
     */
    private RequestBody gzip(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
        body.writeTo(gzipSink);
        gzipSink.close();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());
            }
        };
    }
}
