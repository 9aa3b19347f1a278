package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class HomeCouponBean implements Serializable {
    private String link;
    private List<HomeCouponBean> coupons;
    private String img;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<HomeCouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<HomeCouponBean> coupons) {
        this.coupons = coupons;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
