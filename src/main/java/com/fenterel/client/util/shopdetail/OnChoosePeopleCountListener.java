/*
 * Callbacks for the people-count dialog: cancel, or confirm the chosen item.
 */
package com.fenterel.client.util.shopdetail;

/**
 * 选择就餐人数回调
 */
public interface OnChoosePeopleCountListener<T> {

    void onCancel();

    void onConfirm(T selectCount);
}
