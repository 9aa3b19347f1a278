package com.fenterel.client.bean2;

import com.fenterel.client.bean2.discovery.ArticleItemBean;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write: one page of a mall's articles. */
public class MallDetailArticleBean implements Serializable {

    private List<ArticleItemBean> list;

    /** The page the server names as the next one. */
    private int nextPage;

    public List<ArticleItemBean> getList() {
        return list;
    }

    public void setList(List<ArticleItemBean> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
