/*
 * Static helpers that read an activity's runtime permission state. A permission counts as granted
 * only when ContextCompat reports PERMISSION_GRANTED, and the list helpers build on that single
 * check to answer three questions: whether all are granted, which are not, and whether every
 * denied one still warrants a rationale.
 */
package cn.raldelor.hybrid.core.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检测工具
 */
public class CheckUtils {

    /**
     * 所有权限是否都授予
     * @param act
     * @param permissions
     * @return
     */
    public static boolean isAllGranted(Activity act, List<String> permissions){
        // An empty list never enters the loop, so it counts as all granted. The first denied
        // permission ends the scan.
        for(String permission : permissions){
            if(!isGranted(act, permission)){
                return false;
            }
        }
        return true;
    }

    /**
     * 判断权限是否已经授予
     * @param activity
     * @param permission
     * @return
     */
    public static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 得到没有被授予权限的list
     * @param activity
     * @param permissions
     * @return
     */
    public static List<String> getDeniedList(Activity activity, List<String> permissions) {
        // Denied permissions keep their input order, and a permission listed twice is added twice.
        List<String> deniedPermissions = new ArrayList<>();
        try{
            for (String permission : permissions) {
                if (!isGranted(activity, permission)) {
                    deniedPermissions.add(permission);
                }
            }
        }catch (Exception e){
        }

        return deniedPermissions;
    }

    /**
     * 判断被拒绝的权限是否都还需要显示申请说明（即都没有勾选不再提醒），列表为空时返回 false
     * @return
     */
    public static boolean isRationale(Activity activity, List<String> deniedPermissions){
        if(deniedPermissions == null || deniedPermissions.size() == 0){
            return false;
        }

        for(String permission : deniedPermissions){
            // The platform returns false both after the user chose not to be asked again and when
            // the permission was never requested, so one false entry makes the whole answer false.
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if(!rationale){
                return false;
            }
        }

        return true;
    }

}
