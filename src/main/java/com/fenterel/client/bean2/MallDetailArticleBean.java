package com.fenterel.client.bean2;

import com.fenterel.client.bean2.discovery.ArticleItemBean;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, one page of a mall's articles, with the fields its caller reads. */
public class MallDetailArticleBean implements Serializable {

    private List<ArticleItemBean> list;

    /** The page the server names as the next one. */
    private int nextPage;

    public List<ArticleItemBean> getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }
}
