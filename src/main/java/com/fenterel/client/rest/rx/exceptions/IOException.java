/*
 * An I/O exception that wraps a cause and keeps the OkHttp request that failed, so error handlers
 * can report which call it was.
 */
package com.fenterel.client.rest.rx.exceptions;

import okhttp3.Request;

public class IOException extends java.io.IOException {
    private final Request request;

    public IOException(Throwable e, Request request) {
        super(e);
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
