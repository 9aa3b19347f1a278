package com.fenterel.client.permission;

import android.content.Context;

/**
 * The app-side name of the permission checks; the work is done by
 * {@link cn.raldelor.client.permission.PermissionUtils}.
 */
public class PermissionUtils {

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        return cn.raldelor.client.permission.PermissionUtils.hasSelfPermissions(context, permissions);
    }
}
