/*
 * A request failure with a type code. The negative EX_ constants tell ignored, aborted,
 * no-network, I/O and other failures apart. getMessage gives the cause's toString.
 */
package com.fenterel.client.okhttp2.core;

public class RequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int EX_IGNOR = -1;
    public static final int EX_ABORT = -2;
    public static final int EX_NETWORK = -3;
    public static final int EX_IO = -4;
    public static final int EX_OTHER = -5;

    private final int exType;

    public RequestException(int exType, Throwable throwable) {
        super(throwable);
        this.exType = exType;
    }

    public int getExType() {
        return exType;
    }

}
