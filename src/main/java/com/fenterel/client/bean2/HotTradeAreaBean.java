package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class HotTradeAreaBean implements Serializable {
    private List<HotTradeAreaBean> recommends;
    private List<HotTradeAreaBean> mallInfo;
    private int mallid;
    private String logo;
    private String tag;
    private String mallName;
    private float distance;
    private int type;
    private int contentId;
    private String name;
    private int shopNums;

    public List<HotTradeAreaBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<HotTradeAreaBean> recommends) {
        this.recommends = recommends;
    }

    public List<HotTradeAreaBean> getMallInfo() {
        return mallInfo;
    }

    public void setMallInfo(List<HotTradeAreaBean> mallInfo) {
        this.mallInfo = mallInfo;
    }

    public int getMallid() {
        return mallid;
    }

    public void setMallid(int mallid) {
        this.mallid = mallid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShopNums() {
        return shopNums;
    }

    public void setShopNums(int shopNums) {
        this.shopNums = shopNums;
    }
}
