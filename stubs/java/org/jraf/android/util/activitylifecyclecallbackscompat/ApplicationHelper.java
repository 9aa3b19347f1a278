/*
 * Stand-in for jraf activitylifecyclecallbacks-compat, which no registry here serves: every API level
 * the app runs on has the framework's lifecycle callbacks, so this registers with them directly.
 */
package org.jraf.android.util.activitylifecyclecallbackscompat;

import android.app.Application;

public final class ApplicationHelper {

    private ApplicationHelper() {
    }

    public static void registerActivityLifecycleCallbacks(Application application,
            Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void unregisterActivityLifecycleCallbacks(Application application,
            Application.ActivityLifecycleCallbacks callbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
