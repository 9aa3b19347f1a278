package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 权限状态：1已授权，2拒绝
 */
public class CheckPermissionAccessResult implements Serializable {
    private int status;

    public CheckPermissionAccessResult(int status) {
        this.status = status;
    }
}
