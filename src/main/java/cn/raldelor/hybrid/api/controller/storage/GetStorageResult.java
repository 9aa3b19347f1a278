package cn.raldelor.hybrid.api.controller.storage;

import java.io.Serializable;

/**
 * 读取的存储数据
 */
public class GetStorageResult implements Serializable {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
