package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class MallListBean implements Serializable {
    private List<MallVo> list;
    private int nextPage;

    public List<MallVo> getList() {
        return list;
    }

    public void setList(List<MallVo> list) {
        this.list = list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
