package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the advanced-search filter (app/extendsearchfilter): the request key it fills
 * (e.g. "tags", "cookingstyleid", "unionid"), its choices, or a price range. listType 2 allows one
 * choice only. Callers cache the groups and ask isExpired before reusing a cached copy.
 */
public class AdvanceBean implements Serializable {

    /**
     * A cached copy older than this is fetched again.
     */
    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private String searchKey;
    private String name;
    private int listType;
    private List<AdvanceListVo> list;
    private RangeBean range;
    private long updateTime;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public List<AdvanceListVo> getList() {
        return list;
    }

    public void setList(List<AdvanceListVo> list) {
        this.list = list;
    }

    public RangeBean getRange() {
        return range;
    }

    public void setRange(RangeBean range) {
        this.range = range;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - updateTime > EXPIRE_MILLIS;
    }
}
