package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class ReviewResponse implements Serializable {
    private int nextPage;
    private List<ReviewBean> list;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<ReviewBean> getList() {
        return list;
    }

    public void setList(List<ReviewBean> list) {
        this.list = list;
    }
}
