/*
 * Gathers the separate parts of a shop-detail page (basic info, evaluations, queue, booking info
 * and booking) into one serializable holder with public fields. It also defines integer codes 0
 * through 9 for queue states such as paused, network error and pad error.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class ShopDetailBean implements Serializable {

    public ShopDetailBasicBean basicBean;
    public ShopDetailEvaluateBean evaluateBean;
    public ShopDetailQueueBean queueBean;
    public BaseBookInfoVo bookInfoVo;
    public ShopDetailBookBean bookeBean;

    public final static int STATE_QUEUE = 0;
    public final static int STATE_NO_READY = 1;
    public final static int STATE_NO_QUEUING = 2;
    public final static int STATE_PAUSE_QUEUING = 3;
    public final static int STATE_PHONE_NO_SUPPORT = 4;
    public final static int STATE_STATE_ERROR = 5;
    public final static int STATE_NETWORK_ERROR = 6;
    public final static int STATE_PAD_ERROR = 7;
    public final static int STATE_PAD_LOCAL = 8;
    public final static int STATE_AP_ERROR = 9;

}
