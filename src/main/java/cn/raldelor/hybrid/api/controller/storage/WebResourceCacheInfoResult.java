package cn.raldelor.hybrid.api.controller.storage;

import java.io.Serializable;
import java.util.List;

/**
 * web资源缓存现状：缓存文件的相对路径与总大小（字节）
 */
public class WebResourceCacheInfoResult implements Serializable {
    private List<String> subPaths;
    private long size;

    public void setSubPaths(List<String> subPaths) {
        this.subPaths = subPaths;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
