package com.fenterel.client.bean;

import java.io.Serializable;

/**
 * 评价订单的返回：结果说明
 */
public class CommentRespMsg implements Serializable {

    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
