/*
 * HTTP verbs for HttpRequest, which uses POST when none is set.
 */
package com.fenterel.client.okhttp2.core;

public enum HttpMethod {

    GET,
    POST,
    DELETE;

}
