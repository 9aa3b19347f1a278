/*
 * Serializable message native sends to the page: an event name plus any payload, turned into JSON
 * by Gson in JSBridge.processNJRequest. The package-private constructor leaves data null until it
 * is set.
 */
package cn.raldelor.hybrid.core.protocol;

import java.io.Serializable;

public class NJRequest implements Serializable {
    private String emitMessageName;
    private Object data;

    NJRequest(String emitMessageName) {
        this.emitMessageName = emitMessageName;
    }

    public NJRequest(String emitMessageName, Object data) {
        this.emitMessageName = emitMessageName;
        this.data = data;
    }

    public String getEmitMessageName() {
        return emitMessageName;
    }

    public void setEmitMessageName(String emitMessageName) {
        this.emitMessageName = emitMessageName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public NJRequest clone() {
        NJRequest request = new NJRequest(emitMessageName);
        request.data = this.data;
        return request;
    }
}
