/*
 * A checked I/O exception type with the four usual constructors, each passing its arguments
 * straight to java.io.IOException; it adds no fields or logic.
 */
package com.fenterel.client.rest.rx.exceptions;

public class NetWorkException extends java.io.IOException {
    public NetWorkException() {
        super();
    }

    public NetWorkException(String message) {
        super(message);
    }

    public NetWorkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetWorkException(Throwable cause) {
        super(cause);
    }
}
