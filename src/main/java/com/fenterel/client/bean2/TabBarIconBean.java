/*
 * Holds one tab bar icon setup as a Serializable bean: an id, a version, a zip_file and zip_tag
 * pair, an appIcon string and an IconConfig. The IconConfig holds one TabItemBean for each of four
 * tabs: home, mine, discovery and message. Each TabItemBean has an id, a text and a display type,
 * and its check() is the only logic in the file. Every other member just stores or returns a
 * value, so any field can be null or 0 when it was never set.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import java.io.Serializable;

public class TabBarIconBean implements Serializable {

    private int id;
    /**
     * The four per-tab entries. It can be null, and getConfigs returns it as it is, so callers
     * must check before they reach a tab.
     */
    private IconConfig configs;
    private String zip_file;
    private String zip_tag;
    private int version;
    private String appIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public IconConfig getConfigs() {
        return configs;
    }

    public void setConfigs(IconConfig configs) {
        this.configs = configs;
    }

    public String getZip_file() {
        return zip_file;
    }

    public void setZip_file(String zip_file) {
        this.zip_file = zip_file;
    }

    public String getZip_tag() {
        return zip_tag;
    }

    public void setZip_tag(String zip_tag) {
        this.zip_tag = zip_tag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Groups the four tab entries. Any of them can be null independently, and nothing here fills
     * in a default.
     */
    public static class IconConfig implements Serializable {
        //首页
        private TabItemBean home;
        //我的
        private TabItemBean mine;
        //发现
        private TabItemBean discovery;
        //消息中心
        private TabItemBean message;

        public TabItemBean getHome() {
            return home;
        }

        public void setHome(TabItemBean home) {
            this.home = home;
        }

        public TabItemBean getMine() {
            return mine;
        }

        public void setMine(TabItemBean mine) {
            this.mine = mine;
        }

        public TabItemBean getDiscovery() {
            return discovery;
        }

        public void setDiscovery(TabItemBean discovery) {
            this.discovery = discovery;
        }

        public TabItemBean getMessage() {
            return message;
        }

        public void setMessage(TabItemBean message) {
            this.message = message;
        }
    }

    /**
     * One tab's settings. The type value chooses between showing text and showing an image, per
     * the field comment below.
     */
    public static class TabItemBean implements Serializable {
        private int id;
        private String text;
        /**
         * type
         * 显示类型，0文字，1图片
         */
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        /**
         * Only a text item (type 0) is validated, and it needs a non-null, non-empty text. Any
         * other type passes whatever its text is. Example: type 0 with text "" gives false, and
         * type 1 with null text gives true.
         */
        public boolean check() {
            if (type == 0) {
                return !TextUtils.isEmpty(text);
            }
            return true;
        }
    }

}
