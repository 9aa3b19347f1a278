package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * The search hint of a city (app/cityConfig searchTip): the keyword shown and the page it opens.
 */
public class SearchUrlBean implements Serializable {
    private String key;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
