package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 退款详情：status 0、4、5退款中，2、3退款失败，1退款成功
 */
public class OrderRefundDetailBean implements Serializable {
    private int status;
    private String fee;
    private String createtime;
    private String confirmTime;
    private String commitTime;
    private String completeTime;
    private String context;

    public int getStatus() {
        return status;
    }

    public String getFee() {
        return fee;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getContext() {
        return context;
    }
}
