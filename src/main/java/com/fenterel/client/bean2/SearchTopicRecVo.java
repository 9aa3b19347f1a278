package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * A recommended topic of the older search page (app.kwad): its title and the page it opens.
 */
public class SearchTopicRecVo implements Serializable {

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
