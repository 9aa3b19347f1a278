/*
 * Holds a menu detail list of CatBean, a supportPay flag kept as a raw int, and a YuYueDetailBean.
 * Callers interpret supportPay themselves, since this class has no boolean helper for it.
 */
package com.fenterel.client.bean2;

import java.util.List;

public class DianCaiBean {
    private List<CatBean> menudetail;
    private int supportPay;

    public List<CatBean> getMenudetail() {
        return menudetail;
    }

    public void setMenudetail(List<CatBean> menudetail) {
        this.menudetail = menudetail;
    }

    public int getSupportPay() {
        return supportPay;
    }

    public void setSupportPay(int supportPay) {
        this.supportPay = supportPay;
    }

    private YuYueDetailBean yuyuedetail;

    public YuYueDetailBean getYuyuedetail() {
        return yuyuedetail;
    }

    public void setYuyuedetail(YuYueDetailBean yuyuedetail) {
        this.yuyuedetail = yuyuedetail;
    }
}
