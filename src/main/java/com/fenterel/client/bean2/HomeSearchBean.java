/*
 * Carries the selections of the search dropdown filters as seven String fields. It only stores and
 * returns them. Nothing here checks, parses or requires any of them, and each stays null until it
 * is set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 *
 * 搜索里面下拉筛选的bean
 */

public class HomeSearchBean implements Serializable{
    private String areaid;
    private String bcid;
    /**
     * Even with plural names, ordersortids, typeids and serviceids are single Strings. The code
     * shown here gives them no format.
     */
    private String ordersortids;
    private String cookingstyleid;
    private String typeids;
    private String tag;
    private String serviceids;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getBcid() {
        return bcid;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public String getOrdersortids() {
        return ordersortids;
    }

    public void setOrdersortids(String ordersortids) {
        this.ordersortids = ordersortids;
    }

    public String getCookingstyleid() {
        return cookingstyleid;
    }

    public void setCookingstyleid(String cookingstyleid) {
        this.cookingstyleid = cookingstyleid;
    }

    public String getTypeids() {
        return typeids;
    }

    public void setTypeids(String typeids) {
        this.typeids = typeids;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getServiceids() {
        return serviceids;
    }

    public void setServiceids(String serviceids) {
        this.serviceids = serviceids;
    }


}
