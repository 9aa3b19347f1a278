package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 请求权限后的状态：1已授权，2拒绝，4未知
 */
public class RequestPermissionAccessResult implements Serializable {
    private int status;

    public RequestPermissionAccessResult(int status) {
        this.status = status;
    }
}
