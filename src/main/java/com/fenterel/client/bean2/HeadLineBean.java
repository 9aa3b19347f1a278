package com.fenterel.client.bean2;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class HeadLineBean implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
