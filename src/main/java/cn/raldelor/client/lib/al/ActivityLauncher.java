/*
 * Starts an activity and hands its result to a callback, choosing the route by the kind of Context
 * held. Activities use a headless router fragment attached to them. Any other context starts
 * MiddleActivity in a new task, and that activity posts the result as a ResultEvent. A
 * ResultReciever stored here under the intent's hash code delivers that event to the callback.
 */
package cn.raldelor.client.lib.al;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityLauncher {

    private Context context;
    /**
     * Each receiver gets this map and removes itself once its result arrives.
     */
    private Map<Integer, ResultReciever> resultRecieverMap;

    private ActivityLauncher(Context activity) {
        resultRecieverMap = new HashMap<>();
        context = activity;
    }

    /**
     * Each call makes a new launcher, so the receiver map is never shared between launchers.
     */
    public static ActivityLauncher with(Context activity) {
        return new ActivityLauncher(activity);
    }

    public void startActivityForResult(Class<? extends Activity> activity, Callback callback) {
        startActivityForResult(new Intent(context, activity), callback);
    }

    public void startActivityForResult(Intent intent, final Callback callback) {
        if (callback != null) {
            // FragmentActivity extends Activity, so it must be tested first to use the support
            // fragment manager.
            if (context instanceof FragmentActivity)
                FramentActivityLauncherImp.with((FragmentActivity) context).startActivityForResult(intent, callback);
            else if (context instanceof Activity)
                ActivityLauncherImp.with((Activity) context).startActivityForResult(intent, callback);
            else {
                // Not an activity: launch through MiddleActivity and receive the result via EventBus
                final int serialId = intent.hashCode();
                // The receiver registers on EventBus as it is constructed, before MiddleActivity
                // can post the result.
                ResultReciever resultReciever = new ResultReciever(serialId, callback, resultRecieverMap);
                resultRecieverMap.put(serialId, resultReciever);

                Intent targetIntent = new Intent(context, MiddleActivity.class);
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                targetIntent.putExtra("target", intent);
                targetIntent.putExtra("serialId", serialId);
                context.startActivity(targetIntent);
            }
        } else {
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

}
