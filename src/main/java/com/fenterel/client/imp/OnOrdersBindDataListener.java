package com.fenterel.client.imp;

/**
 * 订单列表的ViewHolder绑定一条订单数据
 */
public interface OnOrdersBindDataListener {
    <T> void onBindData(T data);
}
