/*
 * Supplies platform status and helpers to the location code through the application Context held
 * by AppContextHolder. It covers battery level, wall and boot clocks, class loaders, the native
 * library directory and the primary CPU ABI, and it copies bundled assets to disk. Failures in the
 * battery, ABI and asset operations are logged rather than thrown. The caller then gets -1, the
 * cached sentinel, or false.
 */
package com.amap.location.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.amap.location.platform.AppContextHolder;
import com.amap.location.support.common.IBroadcastListener;
import com.amap.location.support.common.IPlatformStatus;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.IOUtils;
import com.amap.location.support.util.TextUtils;

import dalvik.system.DexClassLoader;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformStatusImpl implements IPlatformStatus {
    /**
     * Sentinel meaning the ABI has not been read yet; getPrimaryCpuAbi replaces it after a
     * successful reflective read.
     */
    private static String cpuAbiCache = "unknow";

    @Override
    public int getBatteryPropertyCapacity() {
        // Stays -1 when the service lookup or the property read throws.
        int battery = -1;
        try {
            BatteryManager batteryManager = (BatteryManager) AppContextHolder.getContext().getSystemService(Context.BATTERY_SERVICE);
            battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Throwable e) {
            ALLog.d(e);
        }
        return battery;
    }

    /**
     * 获取标准时间
     *
     * @return 标准时间
     */
    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取动态加载机制的ClassLoader
     *
     * @return 平台合适当前版本的dex父类加载器
     */
    @Override
    public ClassLoader getDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        DexClassLoader dexCL = new DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent);
        return dexCL;
    }

    /**
     * 获取启动到当前的时间
     *
     * @return 启动到当前的时间
     */
    @Override
    public long getElapsedRealtime() {
        // Counts from boot, including deep sleep, so unlike getCurrentTimeMillis it does not jump
        // when the wall clock is changed.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String getNativeLibraryDir() {
        return AppContextHolder.getContext().getApplicationInfo().nativeLibraryDir;
    }


    /**
     * 获取PathClassLoader
     *
     * @return 平台合适当前版本的Path父类加载器
     */
    @Override
    public ClassLoader getPathClassLoader() {
        return AppContextHolder.getContext().getClassLoader();
    }

    /**
     * 通过反射方式获得cpu type
     *
     * @return so type
     */
    @Override
    public String getPrimaryCpuAbi() {
        // The reflective lookup is retried on each call until one succeeds, because a thrown error
        // leaves the sentinel in place.
        if ("unknow".equals(cpuAbiCache)) {
            try {
                //获取apk 信息
                final ApplicationInfo applicationInfo = AppContextHolder.getContext()
                        .getApplicationInfo();
                // 使用反射方法获得 type字段
                Class<?> clazz = Class.forName(ApplicationInfo.class.getName());
                // primaryCpuAbi is a hidden field of ApplicationInfo, so it is read through
                // reflection after setAccessible.
                Field primaryCpuAbi = clazz.getDeclaredField("primaryCpuAbi");
                primaryCpuAbi.setAccessible(true);
                cpuAbiCache = (String) primaryCpuAbi.get(applicationInfo);
            } catch (Throwable e) {
                ALLog.e("PhonePlatformStatus", "get cpu type error ", e);
            }
        }
        return cpuAbiCache;
    }

    /**
     * 释放资源文件到指定文件夹
     */
    @Override
    public boolean releaseAssetsFile(String srcPath, String targetPath) {
        try {
            if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(targetPath)) {
                return false;
            }
            // AssetManager.list returns a folder's children and an empty array for a plain file,
            // which is how a file is told apart from a folder here. An empty folder therefore
            // takes the file branch, where open throws and the method returns false.
            String[] fileNames = AppContextHolder.getContext().getAssets().list(srcPath);
            String fileSeparator = File.separator;

            // 若为文件
            if (fileNames == null || fileNames.length <= 0) {
                InputStream is = AppContextHolder.getContext().getAssets().open(srcPath);
                FileOutputStream fos = null;
                try {
                    // An asset whose available() is 0 is reported as failure before any target
                    // file is created.
                    if (is == null || is.available() <= 0) {
                        return false;
                    }
                    File file = new File(targetPath);
                    // 若文件存在先删除
                    if (file.exists()) {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    IOUtils.copy(is, fos);
                    return true;
                } finally {
                    // Both streams are closed on every exit path, including the early return and a
                    // failed copy; closeQuietly skips the fos that is still null.
                    closeQuietly(is);
                    closeQuietly(fos);
                }
            }

            // 若为文件夹
            File file = new File(targetPath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return false;
                }
            }
            // Each child recurses with both paths extended by the separator and its name. For
            // example, asset folder "lib" holding "x.so" copies to targetPath/x.so. A child's
            // result does not change the true returned below.
            for (String fileName : fileNames) {
                releaseAssetsFile(srcPath + fileSeparator + fileName, targetPath
                        + fileSeparator + fileName);
            }
            return true;
        } catch (Exception e) {
            // Any IO error, such as an unknown asset path or an unwritable target, ends in false.
            ALLog.d(e);
            return false;
        }
    }

    /**
     * Close errors are logged and swallowed, so cleanup in a finally block cannot replace the
     * method's own result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                ALLog.d(e);
            }
        }
    }

    private Map<IBroadcastListener, BroadcastReceiver> receivers = new ConcurrentHashMap<IBroadcastListener, BroadcastReceiver>();
}
