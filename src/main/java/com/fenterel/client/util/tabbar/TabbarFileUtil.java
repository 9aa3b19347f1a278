/*
 * Builds paths under the app's files directory for tab bar downloads. The root is "tabbar/", with
 * one folder per tag holding "<tag>.zip" and one subfolder per item with icons named by icon type.
 * getIconFilePath takes its extension order from the stored preference and returns the first
 * existing file. deleteFile removes directories recursively and serves both single-tag cleanup and
 * whole-root deletion.
 */
package com.fenterel.client.util.tabbar;

import android.content.Context;
import android.text.TextUtils;

import com.fenterel.client.util.Logger;

import java.io.File;

public class TabbarFileUtil {

    /**
     * get the dir of .zip + .decompry's files
     */
    public static File getRootDir(Context context) {
        return new File(context.getFilesDir().getPath() + "/" + "tabbar/");
    }

    /**
     * 获得父目录
     */
    public static File getParentFile(Context context, String tag) {
        // Same root with the tag appended, for example files/tabbar/v3 for tag "v3".
        return new File(context.getFilesDir().getPath() + "/tabbar/" + tag);
    }


    public static File getZipFile(Context context, String tag){
        // For tag "v3" this is files/tabbar/v3/v3.zip.
        return new File(getParentFile(context, tag), tag + ".zip");
    }


    public static File getTabItemDir(Context context, String tag, String image_path) {
        // The parent File is turned into its path string, and image_path is appended as a
        // subdirectory.
        return new File(getParentFile(context, tag) + "/" + image_path);
    }


    public static File getIconPngFile(Context context, String tag, String image_path, String ICON_TYPE) {
        return new File(getTabItemDir(context, tag, image_path), ICON_TYPE + ".png");
    }

    public static File getIconGifFile(Context context, String tag, String image_path, String ICON_TYPE) {
        return new File(getTabItemDir(context, tag, image_path), ICON_TYPE + ".gif");
    }

    /**
     * 获取icon的存储路径
     */
    public static String getIconFilePath(Context context, String tag, String image_path, String ICON_TYPE) {
        File resultFile = null;

        String priorExt = TabbarCacheUtil.getPriorImgExt(context);

        // With the ".png" preference, which is also the default, PNG is tried first and GIF
        // second. Any other stored value reverses the order.
        if (TextUtils.equals(priorExt, ".png")) {
            resultFile = TabbarFileUtil.getIconPngFile(context, tag, image_path, ICON_TYPE);
            Logger.d("TAB_BAR", "优先读取.png：" + resultFile.getPath());
            if (!resultFile.exists()) {
                Logger.d("TAB_BAR","--png文件不存在：" + resultFile.getPath());
                resultFile = TabbarFileUtil.getIconGifFile(context, tag, image_path, ICON_TYPE);
                Logger.d("TAB_BAR","--读取.gif：" + resultFile.getPath());
            }

        } else {
            resultFile = TabbarFileUtil.getIconGifFile(context, tag, image_path, ICON_TYPE);
            Logger.d("TAB_BAR","优先读取.gif：" + resultFile.getPath());
            if (!resultFile.exists()) {
                Logger.d( "TAB_BAR","--gif文件不存在：" + resultFile.getPath());
                resultFile = TabbarFileUtil.getIconPngFile(context, tag, image_path, ICON_TYPE);
                Logger.d("TAB_BAR", "--读取.gif：" + resultFile.getPath());
            }
        }

        // Returns null when neither extension exists, so callers must handle a missing icon.
        if (resultFile.exists()) {
            return resultFile.getPath();
        } else {
            Logger.d("TAB_BAR", "icon文件不存在：" + resultFile.getPath());
            return null;
        }
    }


    /**
     * 根据tag删除目录
     */
    public static void deleteDirByTag(Context context, String tag) {
        File file;
        // A null or empty tag only logs and deletes nothing.
        if (!TextUtils.isEmpty(tag)) {
            file = getParentFile(context, tag);
            if (deleteFile(file)) {
                Logger.d("TAB_BAR", "旧的文件目录删除成功：" + file.getPath());
            } else {
                Logger.d("TAB_BAR", "旧的文件目录删除失败：" + file.getPath());
            }
        } else {
            Logger.d("TAB_BAR", "不存在旧的文件目录...");
        }
    }


    /**
     * 删除tabbar根目录
     */
    public static boolean delete(Context context) {
        File rootDir = getRootDir(context);
        return deleteFile(rootDir);
    }

    /**
     * recursion to delete file
     */
    public static boolean deleteFile(File file) {
        // Child results are ignored. The return value reports only whether the given file itself
        // was deleted, which fails while any child is left or when the file does not exist.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the directory cannot be read; it is then treated like an
            // empty one.
            if (files == null || files.length == 0) {
                if (file.delete()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                for (File subFile : files) {
                    deleteFile(subFile);
                }
                if (file.delete()) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        }
    }

}
