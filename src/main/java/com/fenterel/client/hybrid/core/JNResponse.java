package com.fenterel.client.hybrid.core;

/**
 * native回复js的数据：serial与请求的cbId对应
 */
public class JNResponse {
    private String serial;
    private int errorCode;
    private String errorMsg;
    private Object data;

    public JNResponse(String serial) {
        this.serial = serial;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
