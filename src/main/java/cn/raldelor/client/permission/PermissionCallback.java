package cn.raldelor.client.permission;

import androidx.fragment.app.FragmentActivity;

/**
 * 权限申请回调类
 */

public interface PermissionCallback {
    /**
     * 访问权限被授权后调用此方法
     */
    void onPermissionGranted();

    /**
     * 访问权限出现拒绝情况时调用此方法
     */
    void onPermissionDenied();

    /**
     * 访问相关权限需要额外的情况要提示用户，就调用此方法，此时默认的请求不会执行，要调
     * 用{@link PermissionRequest#process()}方法才会执行默认的操作
     * @param activity
     * @param request
     */
    void onShowRationale(FragmentActivity activity, PermissionRequest request);

    /**
     * 访问相关权限应用在默认情况下不能一直再次请求权限，那就调用此方法，此时默认的操作不会执行，要调
     * 用{@link PermissionRequest#process()}方法才会打开应用设置页面
     *
     * @param activity
     * @param request
     */
    void onNeverAskAgain(FragmentActivity activity, PermissionRequest request);
}
