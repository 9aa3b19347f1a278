/*
 * Sends result requests for a plain Activity through a headless RouterFragment. The fragment is
 * found by tag in the platform fragment manager, or added when absent, and it receives the result
 * and calls back.
 */
package cn.raldelor.client.lib.al;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

final class ActivityLauncherImp {

    private static final String ACTIVITY_LAUNCHER_TAG = "ActivityLauncherImp";

    private Activity activity;

    private RouterFragment mRouterFragment;

    static ActivityLauncherImp with(Activity activity) {
        return new ActivityLauncherImp(activity);
    }

    public ActivityLauncherImp(Activity activity) {
        this.activity = activity;
        mRouterFragment = getRouterFragment(activity);
    }

    /**
     * Reuses the fragment already attached under the tag, so repeated launches on one activity
     * share a single router.
     */
    private RouterFragment getRouterFragment(Activity activity) {
        RouterFragment routerFragment = findRouterFragment(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragment.newInstance();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go ahead even after the activity's state has
            // been saved.
            fragmentManager
                    .beginTransaction()
                    .add(routerFragment, ACTIVITY_LAUNCHER_TAG)
                    .commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before startActivityForResult
            // reaches it and later lookups find it.
            fragmentManager.executePendingTransactions();
        }
        return routerFragment;
    }

    private RouterFragment findRouterFragment(Activity activity) {
        // Returns null until the fragment has been added; the cast assumes only a RouterFragment
        // uses this tag.
        return (RouterFragment) activity.getFragmentManager().findFragmentByTag(ACTIVITY_LAUNCHER_TAG);
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback) {
        mRouterFragment.startActivityForResult(intent, callback);
    }
}
