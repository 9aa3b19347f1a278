/*
 * Holds two parallel rows, runtime permissions and a user-facing explanation at the same index,
 * matching the permissions and explains arrays that PermissionChecker.request takes.
 */
package com.fenterel.permission;

import android.Manifest;

/**
 * 需要动态申请的权限
 */
public class PermissionConstant {
    public static String[][] PERMISSIONS_NEEDFUL = new String[][]{
            //string[]类型，第一维对应的是请求的权限，第二维对应的是该权限的说明
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
            {"【定位权限】便于您查看附近的餐厅", "【读取手机状态权限】便于您线上取号", "【SD卡写权限】用于图片缓存，便于图片流畅地显示", "【SD卡读权限】用于从缓存中读取图片，便于图片流畅地显示"}
    };
}
