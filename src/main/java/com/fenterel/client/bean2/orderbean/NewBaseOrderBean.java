/*
 * Base type for home order beans, with default order type -1 and an empty compat id; the static
 * type codes match the literals NewBaseOrderBeanJsonAdapter switches on.
 */
package com.fenterel.client.bean2.orderbean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

@JsonAdapter(NewBaseOrderBeanJsonAdapter.class)
public class NewBaseOrderBean implements Serializable {
    public int getOrderType() {
        return -1;
    }

    public String getCompatOrderId() {
        return "";
    }

    //排队
    public static int QUEUE = 1;
    public static int PRE_ORDER = 2;
    //预约
    public static int BOOKING = 4;
    //快速排队
    public static int FAST_QUEUE = 6;
    public static int HIRE_QUEUE = 7;
}
