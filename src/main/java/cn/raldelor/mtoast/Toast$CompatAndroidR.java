/*
 * On Android R and later, stands in for a Toast.show call: the original call proceeds if
 * notifications are on; otherwise the toast's text is redrawn in the top activity's window.
 */
package cn.raldelor.mtoast;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import org.aspectj.lang.ProceedingJoinPoint;

public class Toast$CompatAndroidR {

        public static void aroundShow(ProceedingJoinPoint joinPoint) {
            try {
                if (areNotificationsEnabled()) {
                    joinPoint.proceed(joinPoint.getArgs());
                    return;
                }

                Activity activity = ActivityHolder.getTopActivity();
                Toast toast = (Toast) joinPoint.getTarget();
                // Only the text is carried over, and a toast with empty text or no tracked
                // activity is dropped without being shown.
                CharSequence mText = (CharSequence) Utils.getFieldValue(toast, "mText");

                if (activity != null  && !TextUtils.isEmpty(mText)) {
                    Toast$IgnoreNotification.makeText(activity, mText, toast.getDuration()).show();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        static boolean areNotificationsEnabled() {
            // Reads ActivityHolder.appContext, so ActivityHolder.init must have run first.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ActivityHolder.appContext);
            if (notificationManagerCompat.areNotificationsEnabled()) {
                return true;
            }

            return false;
        }
}
