package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class HotSearchBean implements Serializable {
    private String url;
    private List<String> searchTopList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getSearchTopList() {
        return searchTopList;
    }

    public void setSearchTopList(List<String> searchTopList) {
        this.searchTopList = searchTopList;
    }
}
