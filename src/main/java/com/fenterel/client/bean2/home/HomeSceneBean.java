package com.fenterel.client.bean2.home;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class HomeSceneBean implements Serializable {
    private List<SceneItemBean> items;

    public List<SceneItemBean> getItems() {
        return items;
    }

    public void setItems(List<SceneItemBean> items) {
        this.items = items;
    }

    public static class SceneItemBean implements Serializable {
        private String icon;
        private String title;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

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
}
