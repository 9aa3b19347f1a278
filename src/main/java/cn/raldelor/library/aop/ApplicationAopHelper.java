/*
 * Drives app-level tracking. The first initApp on a given Application sets up MTrack with a config
 * from the @TrackApplicationTarget factory and records app start. It then registers a lifecycle
 * adapter that reports foreground and background switches by counting started activities, and
 * reports a screen start on every activity resume. onTerminate records a quit only for the
 * most-derived Application class in the main process, and only after tracking has a config.
 * @IgnoreAutoTrack on the application's runtime class silences app start, switches and quit; on an
 * activity class it silences that screen.
 */
package cn.raldelor.library.aop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.raldelor.library.annotation.IgnoreAutoTrack;
import cn.raldelor.library.annotation.TrackApplicationTarget;
import cn.raldelor.library.track.MTrack;
import cn.raldelor.library.track.TrackConfig;
import cn.raldelor.library.util.Util;

import org.aspectj.lang.JoinPoint;

/**
 * Aspects Application
 */

public class ApplicationAopHelper {

    private static final String TAG = "Aspect";

    /**
     * Compared by identity, so a repeated initApp on the same Application, for example when the
     * welcome activity is launched again, neither re-initialises tracking nor registers a second
     * adapter that would double every event.
     */
    private static Application sInitializedApp;

    /**
     * Runs before initApp. Tracking is initialised first, then a lifecycle adapter is
     * registered, once per application.
     */
    public static void beforeInitApp(JoinPoint joinPoint) {
        Activity activity = (Activity) joinPoint.getTarget();
        Application application = activity.getApplication();

        if (sInitializedApp == application) {
            return;
        }
        // Set before appStart, so the adapter is registered even when the application class opts
        // out; the adapter callbacks check the annotation themselves.
        sInitializedApp = application;
        appStart(application);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter(application));
    }

    public static void beforeOnTerminate(JoinPoint joinPoint) {
        Application application = (Application) joinPoint.getTarget();
        // Quit is recorded only for the most-derived Application class in the main process, once tracking has started.
        if (!isProjectApplication(joinPoint, application) || MTrack.getInstance().getTrackConfig() == null) {
            return;
        }

        appQuit(application);
    }


    /**
     * 依据class在项目中查找是否 project application实现类执行
     *
     * @param joinPoint
     * @param application
     * @return true
     */
    private static boolean isProjectApplication(JoinPoint joinPoint, Application application) {
        boolean isProjectApplication = false;
        try {
            // jointPoint target和application地址，判断此生命周期里边是否自己
            Class targetClass = joinPoint.getSourceLocation().getWithinType();
            // getWithinType is the class whose onTerminate body is running. Example: MyApp extends
            // BaseApp, both override onTerminate and call super; the advice fires with MyApp and
            // then BaseApp, but only MyApp equals getClass(), so the quit is recorded once.
            isProjectApplication = application.getClass() == targetClass;
            // 判断是否主进程。避免子进程触发onTerminate对统计干扰
            boolean mainProcess = Util.isMainProcess(application);
            isProjectApplication = isProjectApplication && mainProcess;
            // 查询是否存在tinker热更新，存在的话最终代理类。否则最终实现类
            String tinkerApplicationClassName = Util.getAppMetaData(application, "TINKER_PATCH_APPLICATION");
            // When this meta-data is present, the runtime class name must also match it.
            if (!TextUtils.isEmpty(tinkerApplicationClassName)) {
                isProjectApplication = isProjectApplication && TextUtils.equals(application.getClass().getName(), tinkerApplicationClassName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure counts as not the project application, so no quit is recorded.
            isProjectApplication = false;
        }
        return isProjectApplication;
    }

    private static void appStart(Application application) {
        // getAnnotation is read on the runtime class only, unlike getTrackApplicationTarget below,
        // which also searches superclasses.
        IgnoreAutoTrack ignoreAutoTrack = application.getClass().getAnnotation(IgnoreAutoTrack.class);
        if (ignoreAutoTrack != null) {
            return;
        }

        // 获取application注解
        TrackApplicationTarget applicationTarget = getTrackApplicationTarget(application);
        // Stays null when there is no annotation or the factory cannot be instantiated, and
        // MTrack.init receives null in that case.
        TrackConfig config = null;
        if (applicationTarget != null) {
            Class<? extends TrackConfig.Factory> clz = applicationTarget.value();
            // 基于配置框架
            if (clz != null) {
                try {
                    TrackConfig.Factory factory = clz.newInstance();
                    config = factory.createConfig(application);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        // init must come before the start event and the start-time report, which use the
        // initialised instance.
        MTrack.getInstance().init(application, config);
        MTrack.getInstance().trackAppStart(application);
        MTrack.getInstance().executeReportWhenAppStarted();
    }

    private static TrackApplicationTarget getTrackApplicationTarget(Application application) {
        Class applicationClass = application.getClass();
        TrackApplicationTarget applicationTarget = null;
        // Walks from the runtime class up to, but not including, Application; the nearest
        // annotated class wins, so a subclass annotation overrides one on its superclass. A plain
        // Application instance skips the loop and gets null.
        while (applicationClass != Application.class) {
            applicationTarget = (TrackApplicationTarget) applicationClass.getAnnotation(TrackApplicationTarget.class);
            if (applicationTarget != null) {
                break;
            } else {
                applicationClass = applicationClass.getSuperclass();
            }
        }
        return applicationTarget;
    }

    private static void pageStart(Activity activity) {
        AopLog.d(TAG, activity.getClass().getName() + " pageStart");

        // Checked on the activity's own class, so any @IgnoreAutoTrack there suppresses its screen
        // events regardless of the application annotation.
        IgnoreAutoTrack ignoreAutoTrack = activity.getClass().getAnnotation(IgnoreAutoTrack.class);
        if (ignoreAutoTrack != null) {
            return;
        }
        MTrack.getInstance().trackScreenStart(activity);
    }

    private static void switchToBackground(Application application) {
        AopLog.d(TAG, application.getClass().getName() + " switchToBackground");

        IgnoreAutoTrack ignoreAutoTrack = application.getClass().getAnnotation(IgnoreAutoTrack.class);
        if (ignoreAutoTrack != null) {
            return;
        }

        MTrack.getInstance().trackSwitchToBackground();
        MTrack.getInstance().executeReportWhenAppBackground();
    }

    private static void switchToForeground(Application application) {
        AopLog.d(TAG, application.getClass().getName() + " switchToForeground");

        IgnoreAutoTrack ignoreAutoTrack = application.getClass().getAnnotation(IgnoreAutoTrack.class);
        if (ignoreAutoTrack != null) {
            return;
        }
        MTrack.getInstance().trackSwitchToForeground();
        MTrack.getInstance().executeReportWhenAppForeground();
    }

    private static void appQuit(Application application) {
        AopLog.d(TAG, application.getClass().getName() + " onTerminate");

        IgnoreAutoTrack ignoreAutoTrack = application.getClass().getAnnotation(IgnoreAutoTrack.class);
        if (ignoreAutoTrack != null) {
            return;
        }

        MTrack.getInstance().trackAppQuit(application);
    }

    static class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        private Application application;
        /**
         * Starts at -1 so the first onActivityStarted brings it to 0, which is then bumped to 1
         * without a foreground event, since appStart already recorded the launch. After that it
         * equals the number of started activities: with two activities started it is 2, and the
         * last stop brings it to 0 and reports background; the next start reaches 1 and reports
         * foreground.
         */
        private int mFinalCount = -1;

        public ActivityLifecycleCallbacksAdapter(Application application) {
            this.application = application;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mFinalCount++;
            //如果mFinalCount ==1，说明是从后台到前台
            if (mFinalCount == 1) {
                //说明从后台回到了前台
                ApplicationAopHelper.switchToForeground(application);
            }
            // 首次启动时计数从-1到0，补为1
            if (mFinalCount == 0) {
                mFinalCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Fires on every resume, including a return from another activity, so one activity can
            // report several screen starts.
            ApplicationAopHelper.pageStart(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stops from an activity started before the adapter was registered can push the count
            // below zero; such a stop fires no event.
            mFinalCount--;
            //如果mFinalCount ==0，说明是前台到后台
            if (mFinalCount == 0) {
                //说明从前台回到了后台
                ApplicationAopHelper.switchToBackground(application);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
