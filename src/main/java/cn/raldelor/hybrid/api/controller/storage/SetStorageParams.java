package cn.raldelor.hybrid.api.controller.storage;

import java.io.Serializable;

/**
 * 存储参数：key与data（get/remove只用key）
 */
public class SetStorageParams implements Serializable {
    private String key;
    private String data;

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
