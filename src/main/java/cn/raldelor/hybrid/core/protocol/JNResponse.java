package cn.raldelor.hybrid.core.protocol;

import java.io.Serializable;

/**
 * native回复js的数据：serial与请求的cbId对应
 */
public class JNResponse implements Serializable {
    private String serial;
    private int errorCode;
    private String errorMsg;
    private Serializable data;

    public JNResponse(String serial) {
        this.serial = serial;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setData(Serializable data) {
        this.data = data;
    }
}
