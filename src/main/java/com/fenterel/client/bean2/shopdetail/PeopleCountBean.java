package com.fenterel.client.bean2.shopdetail;

import java.io.Serializable;

/**
 * One entry of the party-size picker of the queue: the count and its label, whether that size must be\ntaken by phone, whether it is the "more" entry, and whether it is picked.
 */
public class PeopleCountBean implements Serializable {
    private int count;
    private String text;
    // Limited until a table that takes this size without a phone limit clears it.
    private boolean phoneLimit = true;
    private boolean loadMore;
    private boolean selected;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isPhoneLimit() {
        return phoneLimit;
    }

    public void setPhoneLimit(boolean phoneLimit) {
        this.phoneLimit = phoneLimit;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
