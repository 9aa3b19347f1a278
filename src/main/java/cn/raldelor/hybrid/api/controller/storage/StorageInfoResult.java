/*
 * Holds what the storage-info action reports: the stored keys, the current size and the size
 * limit, filled by StorageController and sent as the reply data.
 */
package cn.raldelor.hybrid.api.controller.storage;

import java.io.Serializable;

/**
 * 获取缓存现状
 */
public class StorageInfoResult implements Serializable {
    private String[] keys;
    private int currentSize;
    private int limitSize;

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }
}
