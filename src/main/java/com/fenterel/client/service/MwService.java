/*
 * A long-running Android service that, while alive, watches the app's image cache directory and
 * listens on the default EventBus for update-check events. onCreate registers with EventBus and
 * starts the file observer. onDestroy undoes both in reverse order and also cancels the observer's
 * timer. The service cannot be bound, and its static helpers start and stop it from any context.
 */
package com.fenterel.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.fenterel.client.app.PJConfig;
import com.fenterel.client.evnet.AppUpdateEvent;
import com.fenterel.client.update.UpdateChecker;
import com.fenterel.client.util.GlideDiskCacheFileObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类描述 全局后台服务
 **/
public class MwService extends Service {
    private GlideDiskCacheFileObserver glideCacheFileObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        startListenGlideCacheFile();
    }

    @Override
    public void onDestroy() {
        stopListenGlideCacheFile();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent and
        // flags are ignored.
        return Service.START_STICKY;
    }

    /**
     * 开始监听Glide磁盘中的缓存图片
     */
    private void startListenGlideCacheFile() {
        // The watched path comes from PJConfig; the mask covers changes, creations and deletions
        // inside it, plus deletion of the directory itself.
        final String glideCachePath = PJConfig.getRootDirImages(this);
        glideCacheFileObserver =
                new GlideDiskCacheFileObserver(this, glideCachePath, FileObserver.MODIFY |
                        FileObserver.CREATE | FileObserver.DELETE | FileObserver.DELETE_SELF);
        glideCacheFileObserver.startWatching();
    }

    /**
     * 停止监听Glide磁盘中的缓存图片
     * 并取消定时器
     */
    private void stopListenGlideCacheFile() {
        // The observer is null when it was never created, in which case onDestroy skips this
        // cleanup.
        if (glideCacheFileObserver != null) {
            glideCacheFileObserver.stopWatching();
            glideCacheFileObserver.dismissTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppUpdateEvent event) {
        // Types 0 and 2 each run one check with their own value as the mode; any other type does
        // nothing.
        switch (event.getType()){
            case 0:
                // 检查版本信息
                UpdateChecker.checkUpdate(this, 0);
                break;
            case 1:
                UpdateChecker.checkUpdate(this, 1);
                // 类型 1 还会继续执行类型 2 的检查
            case 2:
                UpdateChecker.checkUpdate(this, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 开启后台服务
     */
    public static void launchService(Context context) {
        Intent intent = new Intent(context, MwService.class);
        // startService can throw, for example when the system refuses background starts; the
        // failure is only printed, so callers get no signal.
        try{
            context.startService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 关闭后台服务
     */
    public static void stopService(Context context) {
        // stopService stops the service by class, whether or not this caller was the one that
        // started it.
        Context applicationContext = context.getApplicationContext();
        applicationContext.stopService(new Intent(applicationContext, MwService.class));
    }
}
