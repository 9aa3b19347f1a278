package com.fenterel.client.bean2;

import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class HotSearchBean extends SearchBaseBean {
    private String url;
    /** The word a hot-search chip shows. */
    private String keyWord;
    private List<HotSearchBean> searchTopList;

    @Override
    public String getKeyWord() {
        return keyWord;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<HotSearchBean> getSearchTopList() {
        return searchTopList;
    }

    public void setSearchTopList(List<HotSearchBean> searchTopList) {
        this.searchTopList = searchTopList;
    }
}
