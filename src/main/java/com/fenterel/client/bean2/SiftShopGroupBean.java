package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.ArrayList;

/** Bean of the older API, with the fields its callers read and write. */
public class SiftShopGroupBean implements Serializable {
    private ArrayList<HotGroups> hotGroups;

    public ArrayList<HotGroups> getHotGroups() {
        return hotGroups;
    }

    public void setHotGroups(ArrayList<HotGroups> hotGroups) {
        this.hotGroups = hotGroups;
    }

    public static class HotGroups implements Serializable {
        private String groupId;
        private int type;
        private String title;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
