package cn.raldelor.hybrid.core.util.permission;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * 权限检测跳板类
 */
public class PermissionCheckActivity extends Activity {

    /**
     * Handed over by PermissionCheckHelper before this activity starts and cleared in onDestroy
     * once it finishes, so a recreated instance still has it; it holds one pending check at a time.
     */
    public static PermissionCheckHelper.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance (e.g. turned while the dialog shows) waits for the pending request.
        if (savedInstanceState == null) requestPermissions();
    }

    /**
     * 获取当前未被授予权限，进行权限申请
     */
    private void requestPermissions() {

        List<String> deniedList = CheckUtils.getDeniedList(this, builder.getPermissionList());
        // Only the permissions still missing are requested; the request code must match the one
        // tested in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,deniedList.toArray(new String[deniedList.size()]), 1024);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            OnPermissionCheckCallBack callBack = builder.getCallBack();
            if (callBack != null) {
                // The whole list is checked again instead of reading grantResults, so permissions
                // granted earlier count as well.
                if (CheckUtils.isAllGranted(this, builder.getPermissionList())) {
                    callBack.onGranted();
                } else {
                    List<String> deniedPermisstions = CheckUtils.getDeniedList(this, builder.getPermissionList());
                    if(CheckUtils.isRationale(this, deniedPermisstions)){
                        callBack.onDenied(builder.getPermissionList(), deniedPermisstions);
                    }else {
                        callBack.onRationale(builder.getPermissionList(), deniedPermisstions);
                    }
                }
            }

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isFinishing()) builder = null;
    }
}
