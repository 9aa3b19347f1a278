/*
 * Holds a DishOrderDetailBean and a supportPay int, and offers isSupportPay as a boolean reading
 * of that int.
 */
package com.fenterel.client.bean2;

public class DishOrderBookBean {


    private DishOrderDetailBean bookdetail;
    private int supportPay;

    public DishOrderDetailBean getBookdetail() {
        return bookdetail;
    }

    public void setBookdetail(DishOrderDetailBean bookdetail) {
        this.bookdetail = bookdetail;
    }

    public int getSupportPay() {
        return supportPay;
    }

    public void setSupportPay(int supportPay) {
        this.supportPay = supportPay;
    }

    /**
     * Only the exact value 1 counts as supported. The default 0, and any other value such as 2,
     * returns false.
     */
    public boolean isSupportPay() {
        return supportPay == 1;
    }
}
