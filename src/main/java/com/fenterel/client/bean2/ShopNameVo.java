package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of shop/extinfo: the title of a brand or mall shop list.
 */
public class ShopNameVo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
