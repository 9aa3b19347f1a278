package com.fenterel.client.bean2;

/**
 * The table type a queue number is taken for, handed to the pay and deposit screens.
 */
public class QueueInfoBean extends ShopDetailQueueBean.TableInfo {
}
