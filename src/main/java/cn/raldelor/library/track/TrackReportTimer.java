/*
 * Drives periodic reporting with a repeating AlarmManager broadcast, whose action is caught by an
 * inner receiver that calls TrackReportor.executeReportForTiming. start registers the receiver and
 * schedules the alarm, and stop cancels the alarm and unregisters the receiver. Both build the
 * same intent and PendingIntent, so the cancel matches what start scheduled.
 */
package cn.raldelor.library.track;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

/**
 * 上报定时器
 * <p>
 * 其定时规则由上报间隔 {@link #intervalMillis} 来指定
 *
 */
class TrackReportTimer {

    private Context context;
    private TrackReportor trackReportor;

    // 定时间隔，默认为5分钟
    private long intervalMillis = 5 * 60 * 1000L;
    private TimingReceiver timingReceiver = new TimingReceiver();

    /**
     * @param millis        定时器执行的间隔，需大于1分钟才生效
     */
    public TrackReportTimer(Context context, TrackReportor trackReportor, long millis) {
        this.context = context;
        this.trackReportor = trackReportor;
        // Intervals of one minute or less are ignored: passing 30000 keeps the 300000 default,
        // while 120000 replaces it.
        if (millis > 1 * 60 * 1000) {
            this.intervalMillis = millis;
        }

        // Clears any alarm left with the same intent before this timer is first started.
        stop();
    }

    public void start() {
        // 注册定时器监听广播
        IntentFilter intentFilter = new IntentFilter("cn.raldelor.library.track.TimingReceiver");
        context.registerReceiver(timingReceiver, intentFilter);

        // 使用 Boradcast 的方式来实现定时器
        Intent intent = new Intent("cn.raldelor.library.track.TimingReceiver");
        // Limits the broadcast to this app's own package.
        intent.setPackage(context.getPackageName());
        // Android 12 and later require a mutability flag on a PendingIntent; earlier versions get
        // none.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, flags);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // First fires right away, then every intervalMillis of wall-clock time, waking the device
        // if needed.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), intervalMillis, pi);
    }

    /**
     * 取消定时器
     */
    public void stop() {
        // 取消掉已设置的相同定时器
        Intent intent = new Intent("cn.raldelor.library.track.TimingReceiver");
        intent.setPackage(context.getPackageName());
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, flags);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        try {
            // Throws IllegalArgumentException when the receiver is not currently registered, as on
            // the call from the constructor.
            context.unregisterReceiver(timingReceiver);
        } catch (IllegalArgumentException ignored) {
            // 未注册时忽略
        }
    }


    /*
     * 定时器监听
     */
    public class TimingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast whose action is not the timer's own.
            if (intent == null || !TextUtils.equals("cn.raldelor.library.track.TimingReceiver", intent.getAction())) {
                return;
            }

            if (trackReportor == null) {
                return;
            }

            trackReportor.executeReportForTiming();
        }
    }
}
