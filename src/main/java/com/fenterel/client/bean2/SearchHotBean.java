package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * A hot search word of the older search page (the list of SearchHotDataBean).
 */
public class SearchHotBean implements Serializable {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
