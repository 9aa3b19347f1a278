/*
 * Serializable page of home-list data: a type code, a pin-to-top flag, a total, the next page
 * number and a list of entries typed only by the empty ItemBean interface.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class HomeListBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 5378508260037215875L;

    private int type;
    /** 0:不置顶；1置顶 */
    private int showTopTag;
    private int total;
    private int nextPage;
    private List<ItemBean> actList;

    /**
     * Static, so it is called on the class and simply returns the constant above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowTopTag() {
        return showTopTag;
    }

    public void setShowTopTag(int showTopTag) {
        this.showTopTag = showTopTag;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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

    public void setActList(List<ItemBean> actList) {
        this.actList = actList;
    }

    /**
     * Declares no methods, so any implementing class can sit in actList; code reading the list
     * must cast to a concrete type to get data.
     */
    public interface ItemBean {
    }
}
