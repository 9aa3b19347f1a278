/*
 * Static entry point for runtime permission checks against the Application passed to init, which
 * must run before any other call. request answers at once when nothing is missing. Otherwise it
 * registers an activity lifecycle listener, starts PermissionActivity with one bean per
 * permission, and reports the result when that activity is destroyed for good.
 */
package com.fenterel.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Parcel;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.jraf.android.util.activitylifecyclecallbackscompat.ActivityLifecycleCallbacksAdapter;
import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;

public class PermissionChecker {

    private static Application application;
    
    public static void init(Application application){
        PermissionChecker.application = application;
    }

    public static void request(final OnGrantCallback callback, final String[] permissions, final String[] explains) {

        boolean lacking = lacksPermissions(permissions);
        if(!lacking){
            callback.setPermissions(permissions);
            callback.onGranted();
        }else{
            // Fires only for a PermissionActivity destroyed outside a configuration change,
            // re-checks the same permissions, reports once, then unregisters itself.
            ActivityLifecycleCallbacksAdapter lifecycle = new ActivityLifecycleCallbacksAdapter() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity instanceof PermissionActivity && !activity.isChangingConfigurations()) {
                        callback.setPermissions(permissions);
                        boolean lacking = lacksPermissions(permissions);
                        if (!lacking) {
                            callback.onGranted();
                        } else { //当前缺少权限时，可能给的弹窗拒绝授权，也可能是在系统权限页拒绝了授权
                            callback.onDenied();
                        }
                        ApplicationHelper.unregisterActivityLifecycleCallbacks(application,this);
                    }
                }
            };
            ApplicationHelper.registerActivityLifecycleCallbacks(application, lifecycle);
            // explains must hold at least as many entries as permissions; index i pairs each
            // permission with its explanation.
            int i = 0;
            ArrayList<PermissionBean> list = new ArrayList<>();
            for (String permission : permissions) {
                PermissionBean permissionBean = new PermissionBean(Parcel.obtain());
                permissionBean.setPermission(permission);
                permissionBean.setExplains(explains[i]);
                list.add(permissionBean);
                i++;
            }
            PermissionActivity.launch(application, list);
        }
    }
    
    /**
     * Stops at the first denied permission; an empty array yields false, so request would call
     * onGranted at once.
     */
    public static boolean lacksPermissions(String[] permissions) {
        boolean result = false;
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean lacksPermission(String permission) {
        // Relies on the Application stored by init.
        return ContextCompat.checkSelfPermission(application, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

}
