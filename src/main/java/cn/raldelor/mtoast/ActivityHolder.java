package cn.raldelor.mtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.SoftReference;

/**
 * Tracks the most recently started or resumed activity and a count of started-but-not-stopped activities, so
 * a toast can be drawn into an activity window when system toasts are not used.
 */
class ActivityHolder {
    /**
     * Held softly, so getTopActivity can return null even while an activity is started.
     */
    private static SoftReference<Activity> topActivityRef;

    static Context appContext;

    /**
     * Returns null before init runs, after every started activity has stopped, or once the
     * referent has been cleared.
     */
    static Activity getTopActivity(){
        if (topActivityRef != null){
            return topActivityRef.get();
        }

        return null;
    }

    /**
     * appContext stays null until this runs, and no activity is tracked before then.
     */
    static void init(Application application){
        // initApp runs again when the app is opened again in the same process; one registration
        // per application keeps the started count right.
        if (appContext == application.getApplicationContext()) {
            return;
        }
        appContext = application.getApplicationContext();

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //do nothing
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("MToast_ActivityHolder", "onActivityStarted: " + activity.getClass().getSimpleName());

                // Only the newest started activity stays reachable through the holder.
                if (topActivityRef != null){
                    topActivityRef.clear();
                }

                topActivityRef = new SoftReference<>(activity);

                ++activityCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // An activity uncovered by a finishing translucent one resumes without starting again.
                if (topActivityRef != null){
                    topActivityRef.clear();
                }

                topActivityRef = new SoftReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                //do nothing
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When one activity replaces another, the new one starts before the old one stops,
                // so the count stays above zero and the newer reference is kept. At zero, nothing
                // is visible and the reference is dropped.
                decrementActivityCount();
                if (activityCount == 0){
                    if (topActivityRef != null){
                        topActivityRef.clear();
                    }
                    topActivityRef = null;
                }

                Log.d("MToast_ActivityHolder", "onActivityStopped: " + activity.getClass().getSimpleName() + "; topVisiableActivity: " + topActivityRef);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                //do nothing
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //do nothing
            }
        });
    }

    private static  int activityCount = 0;

    /**
     * Returns the value before the decrement; the caller here ignores it.
     */
    static int decrementActivityCount() {
        return activityCount --;
    }
}
