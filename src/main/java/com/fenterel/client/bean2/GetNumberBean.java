/*
 * Serializable holder for a single String serialId, which stays null until set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class GetNumberBean implements Serializable {
    //超值买单领号成功返回的bean
    //超值买单领的叫号，防止后台的错误，如果是null的话，排号的网页端就不显示了
    private String serialId;

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
