/*
 * Application base that connects GroundSwitchHelper to the app. In onCreate it registers the
 * application and adds itself as a listener, and onTerminate undoes both in reverse order. A
 * registered lifecycle callback logs every activity event, and memory and configuration events are
 * logged as well. Low-memory and trim events are passed to Glide so it can release memory. The
 * foreground and background hooks only log here; PJComApp overrides them and calls super first.
 */
package com.fenterel.client.base;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.raldelor.library.annotation.TrackApplicationTarget;

import com.fenterel.client.util.GroundSwitchHelper;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.MyTrackConfigFactory;
import com.fenterel.client.util.glide.GlideApp;

@TrackApplicationTarget(MyTrackConfigFactory.class)
public class BaseApplication extends Application implements GroundSwitchHelper.OnGroundSwitchListener {

    @Override
    public void onCreate() {
        Logger.d("onCreate");

        // Both run before super.onCreate, so the helper is set up before any subclass code that
        // follows super.onCreate.
        GroundSwitchHelper.registerApplication(this);
        GroundSwitchHelper.addListener(this);


        // This callback only logs; ActivityManager's own lists are kept up to date by
        // BackStackActivity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                Logger.d("ActivityLife", "onActivityCreated-->" + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Logger.d("ActivityLife", "onActivityStarted-->" + activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Logger.d("ActivityLife", "onActivityResumed-->" + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Logger.d("ActivityLife", "onActivityPaused-->" + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Logger.d("ActivityLife", "onActivityStopped-->" + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                Logger.d("ActivityLife", "onActivitySaveInstanceState-->" + activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                Logger.d("ActivityLife", "onActivityDestroyed-->" + activity.getClass().getName());
            }
        });
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        Logger.d("onTerminate");

        // onTerminate is called only in emulated processes, so on real devices this cleanup does
        // not run.
        GroundSwitchHelper.removeListener(this);
        GroundSwitchHelper.unRegisterApplication(this);

        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        Logger.d("onLowMemory");
        // Glide releases its memory caches before the framework handles the event.
        GlideApp.with(this).onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.d("onTrimMemory-->level: " + level);
        // The trim level is passed to Glide unchanged.
        GlideApp.with(this).onTrimMemory(level);
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onGroundSwitchToForeground() {
        // Only logs; PJComApp adds the real foreground work after calling this.
        Logger.d("onGroundSwitchToForeground");
    }

    @Override
    public void onGroundSwitchToBackground() {
        Logger.d("onGroundSwitchToBackground");
    }
}
