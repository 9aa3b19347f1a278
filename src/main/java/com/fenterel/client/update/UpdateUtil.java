package com.fenterel.client.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Keeps the last downloaded apk's info in a preference file and opens the system installer for an apk.
 */
public class UpdateUtil {
    private static final String SP_NAME = "apkFileInfo";

    public static void saveApkFileInfo(Context context, ApkFileInfo apkFileInfo) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("fileName", apkFileInfo.getFileName())
                .putLong("length", apkFileInfo.getLength())
                .apply();
    }

    public static ApkFileInfo getApkFileInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String fileName = sp.getString("fileName", null);
        if (fileName == null) {
            return null;
        }
        ApkFileInfo apkFileInfo = new ApkFileInfo();
        apkFileInfo.setFileName(fileName);
        apkFileInfo.setLength(sp.getLong("length", 0));
        return apkFileInfo;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
