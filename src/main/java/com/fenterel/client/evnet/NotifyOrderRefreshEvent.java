/*
 * Event naming which kind of order list to refresh by an int type. Type 1 is queue, 2 is dish and
 * 3 is booking. Any other value makes all three checks false.
 */
package com.fenterel.client.evnet;

/**
 * 1 通知排队订单更新
 * 2 点菜订单更新
 * 3 预定订单更新
 */
public class NotifyOrderRefreshEvent {

    private final int type;
    private String tag;

    public NotifyOrderRefreshEvent(int type) {
        // The tag defaults to null.
        this(type, null);
    }

    public NotifyOrderRefreshEvent(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public boolean isRefresQueueOrder() {
        return type == 1;
    }

    public boolean isRefresYuyueOrder() {
        return type == 3;
    }

    public boolean isRefreshDishOrder() {
        return type == 2;
    }
}
