/*
 * Does the same for a FragmentActivity, using the support fragment manager and a
 * RouterFragment_V4. The fragment is found by tag or added when absent.
 */
package cn.raldelor.client.lib.al;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

final class FramentActivityLauncherImp {

    private static final String FRAMENT_ACTIVITY_LAUNCHER_TAG = "FramentActivityLauncherImp";

    private FragmentActivity activity;

    private RouterFragment_V4 mRouterFragment;

    static FramentActivityLauncherImp with(FragmentActivity activity) {
        return new FramentActivityLauncherImp(activity);
    }

    public FramentActivityLauncherImp(FragmentActivity activity) {
        this.activity = activity;
        mRouterFragment = getRouterFragment(activity);
    }

    /**
     * Reuses any router already attached under the tag, so one activity keeps a single fragment
     * and its pending callbacks.
     */
    private RouterFragment_V4 getRouterFragment(FragmentActivity activity) {
        RouterFragment_V4 routerFragment = findRouterFragment(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragment_V4.newInstance();
            // The support manager is used because RouterFragment_V4 is an androidx Fragment.
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(routerFragment, FRAMENT_ACTIVITY_LAUNCHER_TAG)
                    .commitAllowingStateLoss();
            // Makes the add take effect immediately, so the fragment can start an activity as soon
            // as it is returned.
            fragmentManager.executePendingTransactions();
        }
        return routerFragment;
    }

    private RouterFragment_V4 findRouterFragment(FragmentActivity activity) {
        // Returns null when nothing has been added under this tag yet.
        return (RouterFragment_V4) activity.getSupportFragmentManager().findFragmentByTag(FRAMENT_ACTIVITY_LAUNCHER_TAG);
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback) {
        // The fragment files the callback under a random request code below 0xffff and calls it
        // from onActivityResult, then drops it.
        mRouterFragment.startActivityForResult(intent, callback);
    }
}
