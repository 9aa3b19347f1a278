package cn.raldelor.hybrid.core.protocol;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * js调用native的请求：cbId(serial)、模块、方法及apiParams(data)
 */
public class JNRequest implements Serializable {
    private String serial;
    private String module;
    private String method;
    private String data;

    public JNRequest() {
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 有回调编号时才需要回调js
     */
    public boolean hasCallback() {
        return !TextUtils.isEmpty(serial);
    }
}
