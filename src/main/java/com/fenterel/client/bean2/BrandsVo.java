package com.fenterel.client.bean2;

/**
 * A recommended brand word in the search result list; a click opens its url.
 */
public class BrandsVo extends SearchBaseBean {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getKeyWord() {
        return name;
    }
}
