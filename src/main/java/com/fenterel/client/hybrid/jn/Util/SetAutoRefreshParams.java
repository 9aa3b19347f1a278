/*
 * Holds the order type and order ID that set_auto_refresh stores on the container;
 * shareUmStatistics later reads type to pick which share events to log.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

/**
 * 进行自动刷新时的通用参数
 */

public class SetAutoRefreshParams implements Serializable{

    private static final long serialVersionUID = -8910624616209846982L;

    //type: 4,预定单 6,极速排位
    private int type;
    private String orderid;

    public int getType() {
        return type;
    }

    public String getOrderid() {
        return orderid;
    }
}
