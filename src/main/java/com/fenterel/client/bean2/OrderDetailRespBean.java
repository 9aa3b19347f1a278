package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class OrderDetailRespBean implements Serializable {
    private String orderDetail;
    private List<RefundLogBean> refundLogList;
    private List<ShopBean> shopList;
    private String shopTotal;

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public List<RefundLogBean> getRefundLogList() {
        return refundLogList;
    }

    public void setRefundLogList(List<RefundLogBean> refundLogList) {
        this.refundLogList = refundLogList;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }

    public String getShopTotal() {
        return shopTotal;
    }

    public void setShopTotal(String shopTotal) {
        this.shopTotal = shopTotal;
    }
}
