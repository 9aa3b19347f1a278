/*
 * Wraps a Retrofit HTTP response in a subclass of Retrofit's own HTTP exception, adding nothing
 * else.
 */
package com.fenterel.client.rest.rx.adapter;

import retrofit2.Response;

@Deprecated
public final class HttpException extends retrofit2.HttpException {
    public HttpException(Response<?> response) {
        super(response);
    }
}
