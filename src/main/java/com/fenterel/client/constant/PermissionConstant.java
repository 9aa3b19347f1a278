package com.fenterel.client.constant;

import android.Manifest;

/**
 * Permissions asked through PermissionChecker: [0] the permissions, [1] the reason shown for each.
 */
public interface PermissionConstant {

    String[][] CAMERA = {
            {Manifest.permission.CAMERA},
            {"扫码需要使用相机，请允许访问相机"}
    };
}
