/*
 * Transparent activity that asks the system for a list of permissions and, while any stay denied,
 * shows a dialog explaining them. launch packs PermissionBean items into the intent, and onCreate
 * reads them back and flattens them to a string array. onResume sends the one request the first
 * time and re-checks on every later resume, such as coming back from the settings page. The
 * requested flag is kept in the saved state, so a recreated activity does not ask again. Finishing
 * the activity is what the caller's lifecycle listener waits for.
 */
package com.fenterel.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class PermissionActivity extends AppCompatActivity {
    
    /**
     * Flattened from permissionList in the same order; null when the extra is missing or empty.
     */
    private String[] permissions;

    private ArrayList<PermissionBean> permissionList;
    private AlertDialog dialog;
    /**
     * Fixed code matched in onRequestPermissionsResult; a result with any other code just finishes
     * the activity.
     */
    private int requestCode = 3;
    /**
     * True once requestPermissions has been called; decides whether onResume asks or re-checks.
     */
    private boolean requested = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtra();
        if(isEmptyPermissions()){
            finish();
        }

        // A bare transparent view is the only content, so the user sees just the system request
        // and the dialog.
        View view = new View(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(view);
        
        // Restores the flag written in onSaveInstanceState, so a rotation does not trigger a
        // second request.
        if(savedInstanceState != null){
            requested = savedInstanceState.getBoolean("requested");
        }
    }

    private void initExtra(){
        permissionList = getIntent().getParcelableArrayListExtra("permissionList");
        permissions = getPermissions(permissionList);
    }

    private boolean isEmptyPermissions(){
        return permissionList == null || permissionList.size() == 0;
    }

    /**
     * Copies each bean's permission into an array of equal length; returns null for a null or
     * empty list.
     */
    private String[] getPermissions(ArrayList<PermissionBean> list) {
        String[] permissions = null;
        if(list == null || list.size() == 0){
            return permissions;
        }
        permissions = new String[list.size()];
        int i = 0 ;
        for (PermissionBean permissionBean : permissionList) {
            permissions[i] = permissionBean.getPermission();
            i++;
        }
        return permissions;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached again after the request and after the settings page: finish when everything is
        // held, otherwise rebuild the dialog.
        if(this.requested){
            boolean lacking = PermissionChecker.lacksPermissions(permissions);
            if(!lacking){
                finish();
            }else{
                showMissingPermissionDialog();
            }
        }else{
            // Runtime requests exist only from API 23 (M); older systems grant at install time, so
            // the activity simply finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                this.requested = true;
            }else{
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog first so it does not outlive the activity's window.
        dissmissDialog();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("requested",requested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("", "permission-->onRequestPermissionsResult...");
        if (this.requestCode == requestCode) {
            // Checks the arrays the system passes back; when nothing is missing the activity
            // finishes and the caller's listener reports success.
            boolean lacking = PermissionChecker.lacksPermissions(permissions);
            if (!lacking) {
                finish();
                return;
            }else{
                // Records for each bean whether it is held, so createDialogMessage lists only the
                // explanations of denied ones; for example, with location granted and phone state
                // denied, only the phone-state line appears.
                for (PermissionBean permissionBean : permissionList) {
                    permissionBean.setGranted(!PermissionChecker.lacksPermission(permissionBean.getPermission()));
                }
                showMissingPermissionDialog();
            }
        } else {
            finish();
            return;
        }
    }

    /**
     * Builds the dialog text from a header, the explanation of each bean whose granted flag is
     * false, and then instructions to grant through settings.
     */
    private String createDialogMessage(){
        StringBuffer sb = new StringBuffer();
        if(isEmptyPermissions()){
            sb.append("当前缺少必要权限");
        }else{
            sb.append("当前缺少必要权限如下：\n");
            for (PermissionBean permission : permissionList) {
                if(!permission.isGranted()){
                    sb.append(permission.getExplains()).append("\n");
                }
            }
        }
        sb.append("请点击\"设置\"-\"权限\"打开所需权限\n");
        sb.append("授权后点击两下返回键即可回到示例应用");
        return sb.toString();
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // Dismisses any earlier dialog so repeated calls from onResume and
        // onRequestPermissionsResult do not stack dialogs.
        dissmissDialog();
        String message = createDialogMessage();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        dialog = builder.show();
        // Not cancelable, so only its two buttons close it: exit finishes the activity, and
        // settings opens the app's details page, after which the next onResume checks again.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    /**
     * Opens the system details page for this app's package, where the user can switch permissions
     * on.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public static void launch(Context context, ArrayList<PermissionBean> permissionList) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putParcelableArrayListExtra("permissionList", permissionList);
        // Needed because PermissionChecker starts this activity from the Application context,
        // which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
