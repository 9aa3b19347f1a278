/*
 * Carries one int type code for the search result page, read through getType.
 */
package com.fenterel.client.evnet;

public class ShopSearchResultEvents {

    //0 结束搜索结果页面
    //1 刷新数据
    private int type;

    public ShopSearchResultEvents(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

}
