package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write: one page of an order list. */
public class AllOrderListBean<T> implements Serializable {
    private int nextpage;
    private List<T> data;

    public int getNextpage() {
        return nextpage;
    }

    public List<T> getData() {
        return data;
    }
}
