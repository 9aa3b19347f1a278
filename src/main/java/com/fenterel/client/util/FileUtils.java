/*
 * File helpers: checks for existence, recursive delete and size sum, reading an asset into one
 * string, creating a file together with its parent directories, and checking the external storage
 * state.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件操作工具类
 */
@SuppressWarnings("unused")
public class FileUtils {

    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for an empty path or a missing file. A directory is emptied depth-first, and
     * only the result of deleting the directory itself is returned, so a failed child delete shows
     * up only as false there.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return false;
        }
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteFile(f.getAbsolutePath());
            }
        }
        return file.delete();
    }

    /**
     * 获取文本文件
     *
     * @param ctx  应用上下文
     * @param file 文件名
     * @return |String|
     */
    public static String getFromAssets(Context ctx, String file) {
        // Lines are joined without line breaks, and on any exception the text read so far,
        // possibly "", is returned.
        String result = "";
        try (InputStream inputStream = ctx.getResources().getAssets().open(file);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader input = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = input.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据文件的路径创建文件
     *
     * @param path
     * @return File
     * @throws IOException
     */
    public static File createFile(String path) throws IOException {
        // ---得到文件所在的目录并创建
        String filePath = path.substring(0, path.lastIndexOf("/"));
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs(); // 如果文件所在的目录不存在，就创建目录
        }

        // ---在指定的路径上创建文件
        File file = new File(path);
        if (!file.exists()) {
            // An existing file is returned unchanged; createNewFile throws IOException if the
            // parent directory could not be made.
            file.createNewFile();
        }

        return file;
    }

    /**
     * 判断SDcard是否存在
     *
     * @return boolean
     */
    public static boolean isAvalableSDCard() {
        // True only while external storage is mounted for reading and writing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取文件大小
     * @param path 文件路径
     * @return 字节数
     */
    public static long getFileSumSize(String path) {
        // Adds the lengths of all files under path recursively; a missing path gives 0.
        File file = new File(path);
        long sum_length = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isDirectory()) {
                        sum_length += getFileSumSize(f.getAbsolutePath());
                    } else {
                        sum_length += f.length();
                    }
                }
            } else if (file.isFile()) {
                sum_length += file.length();
            }
        }
        return sum_length;
    }



}
