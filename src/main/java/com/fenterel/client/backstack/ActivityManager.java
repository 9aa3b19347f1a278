/*
 * Keeps two static lists of live BaseActivity instances: every created one, in creation order, and
 * the currently resumed ones, in resume order. In each list the last element is the newest.
 * BackStackActivity adds and removes entries from its lifecycle callbacks, while other code reads
 * the top entry, checks membership or finishes everything at once. Activities that are not
 * BaseActivity are ignored when added.
 */
package com.fenterel.client.backstack;

import android.app.Activity;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.pages.shopdetail.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {


    private final static List<Activity> activityList = new ArrayList<>();

    private final static List<Activity> visiableList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Only BaseActivity subclasses are added, but removal is always attempted; removing an
        // entry that was never added does nothing.
        if (activity instanceof BaseActivity) {
            activityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static void addVisiableActivity(Activity activity) {
        if (activity instanceof BaseActivity) {
            visiableList.add(activity);
        }
    }

    public static void removeVisiableActivity(Activity activity) {
        visiableList.remove(activity);
    }

    public static Activity getTopActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        // The newest created activity still alive counts as the top; e.g. if A then B was created
        // and B destroyed, A is returned.
        return activityList.get(activityList.size() - 1);
    }

    public static Activity getVisiableActivity() {
        if (visiableList.isEmpty()) {
            return null;
        }
        return visiableList.get(visiableList.size() - 1);
    }


    public static void finishAllActivity() {
        // The loop only calls finish() and does not change the list while iterating. finish() only
        // schedules destruction, so the later onDestroy calls to removeActivity find both lists
        // already cleared.
        for (Activity activity : activityList) {
            if (activity != null) {
                LogUtils.d("InApp-->finish:" + activity.getClass().getSimpleName());
                activity.finish();
            }
        }
        visiableList.clear();
        activityList.clear();
    }

    public static boolean isEmptyVisiableList() {
        return visiableList.isEmpty();
    }

    public static boolean isEmptyActivityList() {
        return activityList.isEmpty();
    }


    public static boolean isAliving(Activity activity) {
        return (activity != null) && activityList.contains(activity);
    }

    /** Whether an activity of the given class is among the top layer activities of the stack. */
    public static boolean isActivityInLayer(int layer, Class<? extends Activity> cls) {
        // Checks at most the newest layer entries and stops at index 0; e.g. with size 5 and layer
        // 2, indices 4 and 3 are checked; a layer of 0 or less checks none.
        for (int i = activityList.size() - 1; i >= 0 && i >= activityList.size() - layer; i--) {
            if (cls.isInstance(activityList.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVisiable(Activity activity) {
        return visiableList.contains(activity);
    }

    public static boolean isShopDetailActivityAtTop(int shopId) {
        // Reads the utility library's top activity rather than activityList, so it can also see
        // activities this class does not track.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            if (activity instanceof ShopDetailActivity) {
                if (((ShopDetailActivity) activity).mShopId == shopId) {
                    return true;
                }
            }
        }
        return false;
    }

}
