/*
 * Application subclass that adds process-wide behavior on top of BaseApplication. It keeps a
 * static reference to itself and a main-thread Handler, installs MultiDex before onCreate, and
 * applies the stored privacy consent at startup. When the app goes to the background or comes
 * back, it stops location, tells FlutterBoost and starts or stops the launcher countdown. exit()
 * and quit() both finish every activity tracked by ActivityManager, stop MwService, and kill the
 * process after a short delay posted on the shared Handler.
 */
package com.fenterel.client.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.multidex.MultiDex;

import cn.raldelor.libpay.PayClient;

import com.idlefish.flutterboost.FlutterBoost;
import com.fenterel.client.activity.launcher.LauncherManager;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.base.BaseApplication;
import com.fenterel.client.service.MwService;
import com.fenterel.client.util.AmapCorePrivacyHelper;
import com.fenterel.client.util.AppStateMaster;
import com.fenterel.client.util.PrivacyConsentUtil;
import com.fenterel.client.util.loc.LocationManager;
import com.umeng.analytics.MobclickAgent;

public class PJComApp extends BaseApplication {

    private static PJComApp instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set only here, so getInstance() returns null until onCreate has run.
        instance = this;

        // Read from the stored consent flag on every process start, so the helper gets the current
        // agreed state before other startup work uses it.
        AmapCorePrivacyHelper.applyConsentState(this, PrivacyConsentUtil.isAgreed());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs in attachBaseContext, ahead of onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The base class has already passed the level to Glide; the payment client receives the
        // same level unchanged.
        PayClient.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // A null token removes every pending Runnable on the shared Handler, including a delayed
        // kill posted by exit() or quit().
        this.getHandler().removeCallbacksAndMessages(null);
    }

    public static PJComApp getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 退出客户端
     */
    public void exit() {

        // The activities are finished, the service is stopped and the analytics kill event is sent
        // at once; only the process kill waits the 400 ms.
        ActivityManager.finishAllActivity();

        MwService.stopService(getApplicationContext());
        MobclickAgent.onKillProcess(getApplicationContext());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        }, 400);
    }

    public void quit() {
        // Unlike exit(), the service stop also waits inside the 500 ms delay, and no analytics
        // kill event is sent.
        ActivityManager.finishAllActivity();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MwService.stopService(getApplicationContext());
                Process.killProcess(Process.myPid());
            }
        }, 500);
    }

    @Override
    public void onGroundSwitchToBackground() {
        super.onGroundSwitchToBackground();
        AppStateMaster.requestBg();
        // Location is stopped in its own try block, so a failure there does not keep the Flutter
        // event and the countdown from running.
        try {
            LocationManager.Companion.get().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // true marks the switch to the background; the countdown started here is stopped again
            // in onGroundSwitchToForeground.
            FlutterBoost.instance().dispatchBackForegroundEvent(true);
            LauncherManager.INSTANCE.startCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroundSwitchToForeground() {
        super.onGroundSwitchToForeground();
        AppStateMaster.requestTrace();
        try {
            // false marks the return to the foreground, matching the true sent when the app left
            // it.
            FlutterBoost.instance().dispatchBackForegroundEvent(false);
            LauncherManager.INSTANCE.stopCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
