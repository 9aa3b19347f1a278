package com.fenterel.client.util.tabbar;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar's downloaded icon set as cached locally: its tag, data version and one item per tab.
 */
public class TabbarData implements Serializable {

    private String tag;
    private int version;
    private List<ItemData> dataList = new ArrayList<>();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Never null, also for cached JSON without the list.
     */
    public List<ItemData> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public String toPrintingString() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }
}
