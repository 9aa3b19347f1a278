/*
 * Runs a permission check that is assembled through a fluent Builder: with() creates the Builder,
 * addPermission and setCallBack fill it, and check() wraps it in a helper that decides the
 * outcome. Below API 23, or when every listed permission is already granted, the callback's
 * onGranted fires at once. Otherwise the Builder is handed to PermissionCheckActivity through its
 * static field, and that activity is started to ask the user.
 */
package cn.raldelor.hybrid.core.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckHelper {

    private Builder mBuilder;

    private PermissionCheckHelper(Builder builder){
        mBuilder = builder;

    }

    private void check(){
        // Before Android M, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            OnPermissionCheckCallBack callBack = mBuilder.getCallBack();
            if(callBack != null){
                callBack.onGranted();
            }

            return ;
        }

        Activity activity = mBuilder.getAct();
        if(CheckUtils.isAllGranted(activity, mBuilder.getPermissionList())){
            OnPermissionCheckCallBack callBack = mBuilder.getCallBack();
                       if(callBack != null){
                callBack.onGranted();
            }
        }else {
            // The static field must be set before startActivity, because the new activity reads it
            // in onCreate. A second check started in the meantime overwrites it.
            PermissionCheckActivity.builder = mBuilder;
            activity.startActivity(new Intent(activity, PermissionCheckActivity.class));
        }
    }

    public static Builder with(Activity activity){

        return new Builder(activity);

    }

    public static class Builder {
        private Activity act;
        private List<String> permissionList;
        private OnPermissionCheckCallBack callBack;
        public Builder(Activity act) {
            this.act = act;
            if(act == null){
                new Throwable("activity is null");
            }

            permissionList = new ArrayList<>();
        }

        /**
         * Permissions are kept in the order added, and duplicates are not filtered out.
         */
        public Builder addPermission(String prmission){
            permissionList.add(prmission);
            return this;
        }

        public Builder setCallBack(OnPermissionCheckCallBack callBack){
            this.callBack = callBack;
            return this;
        }

        public void check(){
            PermissionCheckHelper checkHelper = new PermissionCheckHelper(this);
            checkHelper.check();
        }

        public Activity getAct() {
            return act;
        }

        public List<String> getPermissionList() {
            return permissionList;
        }

        public OnPermissionCheckCallBack getCallBack() {
            return callBack;
        }
    }

}
