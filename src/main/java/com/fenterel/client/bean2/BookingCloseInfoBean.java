/*
 * Holds an open-remark text and a BookingCloseInfoTopTitleBean top title; the accessors store and
 * return each value as given, and both stay null until set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class BookingCloseInfoBean implements Serializable{

    private String openRemark;
    private BookingCloseInfoTopTitleBean topTitle;

    public String getOpenRemark() {
        return openRemark;
    }

    public void setOpenRemark(String openRemark) {
        this.openRemark = openRemark;
    }

    public BookingCloseInfoTopTitleBean getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(BookingCloseInfoTopTitleBean topTitle) {
        this.topTitle = topTitle;
    }

}
