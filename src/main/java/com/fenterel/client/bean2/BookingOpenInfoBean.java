/*
 * Holds a top title and a list of flows, both built from BookingFlowsBean; the list is stored and
 * returned as the same reference, so edits through the getter change this object.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class BookingOpenInfoBean implements Serializable {
    private BookingFlowsBean topTitle;
    private List<BookingFlowsBean> flows;

    public void setFlows(List<BookingFlowsBean> flows) {
        this.flows = flows;
    }

    public List<BookingFlowsBean> getFlows() {
        return flows;
    }

    public BookingFlowsBean getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(BookingFlowsBean topTitle) {
        this.topTitle = topTitle;
    }
}
