package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 检查权限：type 1通知，2麦克风
 */
public class CheckPermissionAccessParams implements Serializable {
    private int type;

    public int getType() {
        return type;
    }
}
