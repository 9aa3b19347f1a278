/*
 * Serializable wrapper around a list of SearchHotBean with only a getter and a setter.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class SearchHotDataBean implements Serializable{

    private List<SearchHotBean> list;

    public List<SearchHotBean> getList() {

        return list;
    }

    public void setList(List<SearchHotBean> list) {
        this.list = list;
    }

}
