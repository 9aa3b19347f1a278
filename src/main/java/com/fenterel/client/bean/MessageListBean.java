package com.fenterel.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表的一页：消息与下一页页码
 */
public class MessageListBean implements Serializable {

    private List<MessageDataBean> list;
    private int nextPage;

    public List<MessageDataBean> getList() {
        return list;
    }

    public void setList(List<MessageDataBean> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
