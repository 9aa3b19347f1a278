package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;

/**
 * A paid goods order waiting to be used (order list type 9).
 */
public class PendingUseOrderBean extends NewBaseMyOrderBean {
    private int type;
    private String orderNo;
    private String gid;
    private int gtype;
    private String shopName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public int getTypeMethod() {
        return type;
    }
}
