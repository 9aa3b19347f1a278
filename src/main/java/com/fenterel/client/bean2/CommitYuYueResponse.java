/*
 * Response holder with a single string field, yuyueId, and its accessors.
 */
package com.fenterel.client.bean2;

public class CommitYuYueResponse {

    private String yuyueId;

    public String getYuyueId() {
        return yuyueId;
    }

    public void setYuyueId(String yuyueId) {
        this.yuyueId = yuyueId;
    }
}
