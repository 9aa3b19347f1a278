package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;

/**
 * 扫码结果
 */
public class ScanningResult implements Serializable {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
