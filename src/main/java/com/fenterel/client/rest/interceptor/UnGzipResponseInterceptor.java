package com.fenterel.client.rest.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.GzipSource;
import okio.Okio;

/**
 * The app sets "Accept-Encoding: gzip" itself, so OkHttp leaves gzipped replies compressed. This
 * unpacks a reply marked "Content-Encoding: gzip" and drops the headers that described the packed
 * bytes.
 */
public class UnGzipResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            return response;
        }
        ResponseBody unzipped = ResponseBody.create(body.contentType(), -1L,
                Okio.buffer(new GzipSource(body.source())));
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(unzipped)
                .build();
    }
}
