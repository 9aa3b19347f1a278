/*
 * Drives a runtime-permission request through a headless, retained fragment and turns the system's
 * answers into PermissionCallback calls. A request first stores the permissions and callback in
 * fields that every later step reads. It then either asks the callback to show a rationale or asks
 * the system directly, with request code 500. The result handler tells a plain denial from a
 * permanent one by comparing the current rationale flags with those that the previous denial saved
 * in SharedPreferences. After a visit to the app settings page, a recheck is queued on a stack and
 * runs shortly after the fragment resumes.
 */
package cn.raldelor.client.permission;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Stack;

public class PermissionFragmment extends Fragment {

    /**
     * Holds rechecks queued by onActivityResult until an onResume pops one of them.
     */
    private Stack<Runnable> stack = new Stack<>();

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler();

    private PermissionCallback callback;

    private String[] permissions;

    public static PermissionFragmment newInstance() {
        return new PermissionFragmment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the permissions, callback and stack fields alive across
        // configuration changes while a request is in flight.
        setRetainInstance(true);
    }

    /**
     * Overloads the framework requestPermissions(String[], int). Both arguments must be set,
     * because later steps read these fields without null checks. When a rationale is due, no
     * system dialog appears until the callback calls process() on the given request.
     */
    public void requestPermissions(@NonNull String[] permissions, @NonNull PermissionCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
            this.callback.onShowRationale(getActivity(), new RationalePermissionRequest());
        } else {
            // Code 500 is the one matched in onRequestPermissionsResult.
            requestPermissions(permissions, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!stack.empty()) {
            // Only one queued recheck runs per resume, and it is posted 300 ms later rather than
            // run inline.
            Runnable runnable = stack.pop();
            if (runnable != null) {
                handler.postDelayed(runnable, 300);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 500) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                this.callback.onPermissionGranted();
            } else {
                // Reads the permissions array delivered with the result, while the saved-state
                // helpers read the stored field.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                    this.callback.onPermissionDenied();
                } else {
                    // A rationale that was due at the last denial but not now means the user has
                    // just chosen not to be asked again, so this counts as a plain denial.
                    // Example: CAMERA was saved as true and is now false, so onPermissionDenied is
                    // called and false is saved. On the next request the system refuses at once,
                    // both flags are false, and onNeverAskAgain follows.
                    if (isLastShouldShowRequestPermissionRationale()) {
                        this.callback.onPermissionDenied();
                    } else {
                        this.callback.onNeverAskAgain(getActivity(), new NeverAskAgainPermissionRequesst());
                    }
                }
                // Runs after every denial, so the next denial compares against this snapshot; a
                // grant leaves the saved flags unchanged.
                saveShouldShowRequestPermissionRationaleState();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500) {
            // 从设置页返回后，在 onResume 中重新检查权限
            stack.push(new Runnable() {
                @Override
                public void run() {
                    // Reports a grant only if hasSelfPermissions holds for the stored permissions;
                    // otherwise it reports a denial.
                    if (PermissionUtils.hasSelfPermissions(getActivity(), permissions)) {
                        callback.onPermissionGranted();
                    } else {
                        callback.onPermissionDenied();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending rechecks so none of them runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        // Code 500 lets onActivityResult recognize the return from the settings page.
        this.startActivityForResult(intent, 500);
    }

    private boolean isLastShouldShowRequestPermissionRationale() {
        // Keys are permission names, and a missing key counts as false.
        SharedPreferences shared = getActivity().getSharedPreferences("permission_manager.sp", Context.MODE_PRIVATE);
        for (String permission : permissions) {
            if (shared.getBoolean(permission, false)) {
                return true;
            }
        }
        return false;
    }

    private void saveShouldShowRequestPermissionRationaleState() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("permission_manager.sp", Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, PermissionUtils.shouldShowRequestPermissionRationale(this, permission));
        }
        // commit() writes synchronously, so the flags are stored before any later result is
        // handled.
        editor.commit();
    }

    /**
     * Passed to onShowRationale: process() asks the system for the stored permissions, and
     * cancel() reports a denial without asking.
     */
    private class RationalePermissionRequest implements PermissionRequest {

        @Override
        public void process() {
            requestPermissions(permissions, 500);
        }

        @Override
        public void cancel() {
            callback.onPermissionDenied();
        }
    }

    /**
     * Passed to onNeverAskAgain: process() opens the app's settings page, whose return
     * onActivityResult handles, and cancel() reports a denial.
     */
    private class NeverAskAgainPermissionRequesst implements PermissionRequest {

        @Override
        public void process() {
            startAppSettings();
        }

        @Override
        public void cancel() {
            callback.onPermissionDenied();
        }
    }
}
