/*
 * Exception whose message is the response status, for example "HTTP 404 Not Found".
 */
package com.fenterel.client.util.tabbar;

import okhttp3.Response;

public class HttpException extends Exception {
    public HttpException(Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
