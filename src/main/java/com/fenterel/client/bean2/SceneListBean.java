package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class SceneListBean implements Serializable {
    private int nextPage;
    private List<SceneBean> list;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<SceneBean> getList() {
        return list;
    }

    public void setList(List<SceneBean> list) {
        this.list = list;
    }
}
