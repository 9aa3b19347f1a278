/*
 * Pairs a supported booking count with a tip text, as in the sample in the field comment, through
 * plain accessors only.
 */
package com.fenterel.client.bean2;

public class HomeBookTipBean{
    /**
     * supportBookNums":"0","bookTip":"预订天数太多"
     */
    private int supportBookNums;
    private String bookTip;

    public int getSupportBookNums() {
        return supportBookNums;
    }

    public void setSupportBookNums(int supportBookNums) {
        this.supportBookNums = supportBookNums;
    }

    public String getBookTip() {
        return bookTip;
    }

    public void setBookTip(String bookTip) {
        this.bookTip = bookTip;
    }
}
