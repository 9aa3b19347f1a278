/*
 * Native-to-JavaScript message; Gson writes its fields as the JSON keys emitMessageName and data.
 */
package com.fenterel.client.hybrid.core;

import java.io.Serializable;

public class NJRequest implements Serializable {
    private String emitMessageName;
    private Object data;

    public NJRequest(String emitMessageName, Object data) {
        this.emitMessageName = emitMessageName;
        this.data = data;
    }
}
