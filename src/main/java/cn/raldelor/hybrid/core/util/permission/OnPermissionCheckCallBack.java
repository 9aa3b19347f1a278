package cn.raldelor.hybrid.core.util.permission;

import java.util.List;

/**
 * Outcome of a PermissionCheckHelper check: at most one of these methods is called per check.
 */
public interface OnPermissionCheckCallBack {
    /**
     * 权限都同意的回调
     */
    void onGranted();

    /**
     * 申请的权限被拒绝
     * @param requestPermissions
     * @param deniedPermissions
     */
    void onDenied(List<String> requestPermissions, List<String> deniedPermissions);

    /**
     * 权限被拒绝，并且勾选了 不再提醒框， 推荐弹框提示用户
     * @param requestPermissions
     * @param deniedPermissions
     */
    void onRationale(List<String> requestPermissions, List<String> deniedPermissions);
}
