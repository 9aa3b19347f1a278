package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;

/**
 * OCR结果
 */
public class OcrResult implements Serializable {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
