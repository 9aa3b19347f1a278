/*
 * Declares an IOException subclass for non-JSON or unparsable response data, so such failures
 * travel the normal I/O error path of a call.
 */
package com.fenterel.client.rest.exception;

import java.io.IOException;

public class JsonDataException extends IOException{

    public JsonDataException() {
    }

    public JsonDataException(String message) {
        super(message);
    }

    public JsonDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonDataException(Throwable cause) {
        super(cause);
    }
}
