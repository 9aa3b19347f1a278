package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * What a scanned QR code stands for (user/scanqr): its type (1 queue order, 2 page), the id of the content,\nthe page to open, and for codes of the RX system the source passed on to the login screen.
 */
public class ScanBean implements Serializable {
    private int type;
    private String contentId;
    private String url;
    private boolean rx;
    private int codeType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRx() {
        return rx;
    }

    public void setRx(boolean rx) {
        this.rx = rx;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
