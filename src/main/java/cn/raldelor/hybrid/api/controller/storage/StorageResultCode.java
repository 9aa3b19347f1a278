package cn.raldelor.hybrid.api.controller.storage;

import java.io.Serializable;

/**
 * 缓存错误代码
 */
public class StorageResultCode implements Serializable {
    /**
     * 成功
     */
    public static final int STORAGE_RESULT_SUCCESS = 0;
    /**
     * 没有key
     */
    public static final int STORAGE_RESULT_NO_KEY = -1;
    /**
     * 单次存储数据大于32k
     */
    public static final int STORAGE_RESULT_INVALID_SINGLE_DATA = -2;
    /**
     * 总存储数据大于4M
     */
    public static final int STORAGE_RESULT_STORAGE_SIZE_OVERFLOW = -3;
    /**
     * 文件写入失败
     */
    public static final int STORAGE_RESULT_SAVE_FILE_FAIL = -4;
}
