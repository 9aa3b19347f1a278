package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home list groups (the tabs of the home page's lower list), each with the rows loaded for it.
 */
public class HomeGroupListBean implements Serializable {

    private ArrayList<GroupBean> hotGroups;

    public ArrayList<GroupBean> getHotGroups() {
        return hotGroups;
    }

    public void setHotGroups(ArrayList<GroupBean> hotGroups) {
        this.hotGroups = hotGroups;
    }

    /**
     * Base class of the items a home group lists (ShopItemBean is one).
     */
    public static class ItemBean implements Serializable {
    }

    /**
     * One group tab: its id, title and row type, whether it is the selected tab, and its rows.
     */
    public static class GroupBean implements Serializable {
        private String groupId;
        private String title;
        private int type;
        private boolean selected;
        private HomeListBean childs;

        public String getGroupId() {
            return groupId;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public HomeListBean getChilds() {
            return childs;
        }

        public void setChilds(HomeListBean childs) {
            this.childs = childs;
        }
    }

    /**
     * One page of a group's rows, with the page loaded last and the next page to ask for.
     */
    public static class HomeListBean implements Serializable {
        /** 0:不置顶；1置顶 */
        private int showTopTag;
        private int currPage;
        private int nextPage;
        private List<ItemBean> actList;

        public int getShowTopTag() {
            return showTopTag;
        }

        public void setShowTopTag(int showTopTag) {
            this.showTopTag = showTopTag;
        }

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public List<ItemBean> getActList() {
            return actList;
        }
    }
}
