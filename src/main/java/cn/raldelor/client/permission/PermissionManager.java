/*
 * Starts a runtime-permission request from a FragmentActivity. Callers fill a Builder with
 * permissions and a callback. Builder.request() then builds a manager that either reports a grant
 * at once or hands the work to a PermissionFragmment found or added under the tag
 * "PermissionManager". Because that tagged fragment is reused, repeated requests in one activity
 * share a single fragment.
 */
package cn.raldelor.client.permission;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private FragmentActivity activity;

    private String[] permissions;

    private PermissionCallback callback;

    private PermissionFragmment permissionFragmment;

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    private PermissionManager(Builder builder) {
        this.activity = builder.activity;
        // The list is never empty here, because Builder.request() returns early when it is empty.
        this.permissions = builder.permissions.toArray(new String[0]);
        this.callback = builder.callback;
        permissionFragmment = getPermissionFragmment(activity);
    }

    private void request() {
        // Skips the fragment when hasSelfPermissions reports the permissions as held. The callback
        // must be non-null, since both branches call it.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            callback.onPermissionGranted();
        } else {
            permissionFragmment.requestPermissions(permissions, callback);
        }
    }

    private PermissionFragmment getPermissionFragmment(FragmentActivity activity) {
        PermissionFragmment permissionFragmment = findPermissionFragmment(activity);
        if (permissionFragmment == null) {
            permissionFragmment = PermissionFragmment.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(permissionFragmment, "PermissionManager")
                    .commitAllowingStateLoss();
            // Runs the add now so the fragment is attached before requestPermissions is called on
            // it. commitAllowingStateLoss lets the add go through even after the activity state
            // has been saved.
            fragmentManager.executePendingTransactions();
        }
        return permissionFragmment;
    }

    private PermissionFragmment findPermissionFragmment(FragmentActivity activity) {
        return (PermissionFragmment) activity.getSupportFragmentManager().findFragmentByTag("PermissionManager");
    }

    public static class Builder {
        private List<String> permissions = new ArrayList<>();
        private FragmentActivity activity;
        private PermissionCallback callback;

        private Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder addPermission(String permission) {
            // Null and empty strings are dropped, and duplicates are kept.
            if (!TextUtils.isEmpty(permission))
                permissions.add(permission);
            return this;
        }

        public Builder addPermissions(String[] permissions) {
            // The array itself must be non-null, and its null or empty entries are skipped.
            for (String s : permissions) {
                if (!TextUtils.isEmpty(s))
                    this.permissions.add(s);
            }
            return this;
        }

        public Builder callback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void request() {
            // The list is never null, so this returns only when nothing was added, and then no
            // callback is made.
            if (permissions == null || permissions.size() == 0)
                return;
            PermissionManager permissionManager = new PermissionManager(this);
            permissionManager.request();
        }
    }
}
