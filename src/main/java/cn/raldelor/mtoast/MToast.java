/*
 * Chooses, once per instance, how a toast will be shown, and forwards every setter and show to
 * that choice. When notifications are enabled or ActivityHolder tracks no activity, a platform
 * Toast subclass is used; otherwise the toast view is drawn into the top activity's window.
 */
package cn.raldelor.mtoast;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

public class MToast implements IToast{

    private Context context;
    private IToast delegate;
    private boolean notificationsEnabled;

    public MToast(Context context) {
        this.context = context;
        // Notification state is read only here, so a change after construction does not switch the
        // delegate.
        notificationsEnabled = areNotificationsEnabled(context);
        createDelegate();
    }

    private void createDelegate() {
        Activity activity = ActivityHolder.getTopActivity();
        Log.d("MToast", "enableNotification: " + notificationsEnabled + "; activity: " + activity);
        if (notificationsEnabled || activity == null){
            // The platform path is also the fallback when no activity is available, since the
            // in-window path needs a window to draw into.
            delegate = new Toast$IgnoreBadToken(context);
        }else {
            delegate = new Toast$IgnoreNotification(activity);
        }
    }

    private boolean areNotificationsEnabled(final Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void setDuration(int duration) {
        delegate.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        delegate.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public void setView(View view) {
        delegate.setView(view);
    }

    @Override
    public void show() {
        delegate.show();
    }
}
