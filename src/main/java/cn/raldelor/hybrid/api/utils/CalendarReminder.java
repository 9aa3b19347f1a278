/*
 * Adds an event with an alert reminder to the device calendar after asking for calendar
 * permissions. A Builder collects the fields, and build() registers the new object as a lifecycle
 * observer of the activity. That activity must therefore be a LifecycleOwner and, for the
 * permission request, a FragmentActivity. setup() starts the permission flow; only when access is
 * granted does a background thread find or create a calendar, insert the event and then its
 * reminder, and post the resulting State to the main thread for the Callback. On ON_DESTROY,
 * pending posts are dropped and the callback is cleared.
 */
package cn.raldelor.hybrid.api.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.raldelor.client.permission.PermissionCallback;
import cn.raldelor.client.permission.PermissionManager;
import cn.raldelor.client.permission.PermissionRequest;
import cn.raldelor.hybrid.core.listener.PermissionLifecycleListener;
import cn.raldelor.hybrid.core.protocol.Hybrid;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarReminder implements LifecycleObserver {
    /**
     * Provider URIs for the calendars, events and reminders tables used by the queries and inserts
     * below.
     */
    private static String CALENDAR_URL = "content://com.android.calendar/calendars";
    private static String CALENDAR_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders";

    private Activity activity;
    private String title;
    private String description;
    private String location;
    private long startTime;
    private long endTime;
    private int advanceMinutes;
    private Callback callback;

    private LifecycleOwner lifecycleOwner;

    /**
     * Bound to the main looper so that the Callback methods for the insert result run on the UI
     * thread; its queue is cleared on destroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Entry point for the builder; the same activity is later cast to LifecycleOwner and
     * FragmentActivity, so a plain Activity fails with a ClassCastException.
     */
    public static Builder width(Activity activity) {
        return new Builder(activity);
    }

    private CalendarReminder(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        description = builder.description;
        location = builder.location;
        startTime = builder.startTime;
        endTime = builder.endTime;
        advanceMinutes = builder.advanceMinutes;
        callback = builder.callback;
        lifecycleOwner = (LifecycleOwner) activity;
        // Registration ties this object to the activity's lifecycle so that onActivityDestroyed
        // runs on ON_DESTROY.
        lifecycleOwner.getLifecycle().addObserver(this);
        // May be null; every use of this listener is guarded by a null check.
        mPLifecycleCallback = Hybrid.getPLifecycleCallback();

    }

    public static class Builder {
        private Activity activity;
        private String title;
        private String description;
        private String location;
        private long startTime;
        private long endTime;
        private int advanceMinutes;
        private Callback callback;

        private Builder(Activity activity) {
            this.activity = activity;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }


        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }


        /**
         * Zero means not set, and the insert then uses the current time.
         */
        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }


        /**
         * Zero means not set, and the insert then uses start plus 30 minutes.
         */
        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }


        /**
         * Minutes before the event start at which the alert fires; stored as the reminder's
         * MINUTES value.
         */
        public Builder setAdvanceMinutes(int advanceMinutes) {
            this.advanceMinutes = advanceMinutes;
            return this;
        }


        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }


        public CalendarReminder build() {
            return new CalendarReminder(this);
        }
    }

    /**
     * onSuccess and onError are delivered through the main-thread handler, and onError receives
     * the State message text.
     */
    public interface Callback {

        void onPermissionDenied();

        void onSuccess();

        void onError(String msg);

    }

    /**
     * Outcome of insertCalendarEvent; each value pairs a numeric code with a message that is
     * handed to Callback.onError for any result other than SUCCESS.
     */
    public enum State {
        SUCCESS(0, "写入成功"),

        PARAMS_ERROR(-1, "参数错误"),

        ACCOUNT_ERROR(-2, "账户错误"),

        WRITE_EVENT_ERROR(-3, "写入事件失败"),

        WRITE_REMINDER_ERROR(-4, "写入提醒失败"),

        UNKNOWN_ERROR(-5, "未知错误");

        private int code;
        private String message;


        State(int code, String msg) {
            this.code = code;
            this.message = msg;

        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Nothing is written to the calendar until the permission request grants access.
     */
    public void setup() {
        requestPermissions();
    }


    private void setupCanlendarReminder() {
        // Content provider work runs on a new thread so the UI thread is not blocked; only the
        // result crosses back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                State state = insertCalendarEvent(activity);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (state == State.SUCCESS) {
                                callback.onSuccess();
                            } else {
                                callback.onError(state.getMessage());
                            }
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     */
    private long checkCalendarAccount(Context context) {
        // Uses the first calendar row's _ID when any calendar exists. With none, it inserts a
        // local calendar through a sync-adapter URI that carries the account name and type, and
        // returns the new row id. A null cursor or a null insert result yields -1, which the
        // caller maps to ACCOUNT_ERROR.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDAR_URL), null, null, null, null);
        if (cursor == null) {
            return -1;
        }

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                ContentValues value = new ContentValues();
                value.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
                value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
                value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "local");
                value.put(CalendarContract.Calendars.VISIBLE, 1);
                value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
                value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
                value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
                value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "local");
                value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
                Uri calendarUri = Uri.parse(CALENDAR_URL).buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "local")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
                        .build();
                Uri result = context.getContentResolver().insert(calendarUri, value);
                return result == null ? -1 : ContentUris.parseId(result);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * 插入日历事件及提醒
     */
    private State insertCalendarEvent(Context context) {
        String title = this.title;
        String description = this.description;
        String location = this.location;
        long start = this.startTime;
        long end = this.endTime;
        int advanceTime = this.advanceMinutes;

        // Title and description are required; location may be null and is stored as given.
        if (context == null
                || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(description)) {
            return State.PARAMS_ERROR;
        }

        long calID = checkCalendarAccount(context);
        if (calID < 0) {
            return State.ACCOUNT_ERROR;
        } else {

            // Example: with start and end both 0 and a current time of 10:00, the event runs from
            // 10:00 to 10:30, since 30 * 60 * 1000 is 1,800,000 ms.
            if (start == 0) {
                Calendar mCalendar = Calendar.getInstance();
                start = mCalendar.getTimeInMillis();
            }

            try {

                if (end == 0) {
                    end = start + 30 * 60 * 1000;
                }

                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.DTSTART, start);
                event.put(CalendarContract.Events.DTEND, end);
                event.put(CalendarContract.Events.TITLE, title);
                event.put(CalendarContract.Events.DESCRIPTION, description);
                event.put(CalendarContract.Events.CALENDAR_ID, calID);
                event.put(CalendarContract.Events.EVENT_LOCATION, location);
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDAR_EVENT_URL), event);
                // Any exception from the inserts, including parsing the returned URI, is caught
                // below and reported as UNKNOWN_ERROR.
                long id = ContentUris.parseId(newEvent);

                // A zero row id is taken as a failed insert, so no reminder is attempted.
                if (id == 0) {
                    return State.WRITE_EVENT_ERROR;
                }
                ContentValues values = new ContentValues();

                values.put(CalendarContract.Reminders.EVENT_ID, id);
                values.put(CalendarContract.Reminders.MINUTES, advanceTime);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                Uri newReminder = context.getContentResolver().insert(Uri.parse(CALENDAR_REMINDER_URL), values);
                // A null reminder URI maps to id 0 and WRITE_REMINDER_ERROR; the event inserted
                // above stays in the calendar.
                long rid = newReminder == null ? 0 : ContentUris.parseId(newReminder);

                if (rid == 0) {
                    return State.WRITE_REMINDER_ERROR;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return State.UNKNOWN_ERROR;
            }
            return State.SUCCESS;
        }
    }

    /**
     * Listener from Hybrid that is told when the permission flow starts, shows a rationale, is
     * refused for good, or ends.
     */
    private PermissionLifecycleListener mPLifecycleCallback;

    private void requestPermissions() {
        if(mPLifecycleCallback!=null){
            // The listener is told the flow is starting before the system request is made.
            mPLifecycleCallback.onPrepare(Manifest.permission.READ_CALENDAR);
        }
        PermissionManager.with((FragmentActivity) activity)
                .addPermission(Manifest.permission.READ_CALENDAR)
                .addPermission(Manifest.permission.WRITE_CALENDAR)
                .callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Granting is the only path to the background insert; the listener's onEnd
                        // follows at once, without waiting for the insert result.
                        setupCanlendarReminder();
                        if(mPLifecycleCallback!=null){
                            mPLifecycleCallback.onEnd();
                        }
                    }

                    @Override
                    public void onShowRationale(FragmentActivity activity, PermissionRequest request) {
                        // Continues the pending request after a rationale instead of stopping
                        // there.
                        request.process();
                        if(mPLifecycleCallback!=null){
                            mPLifecycleCallback.onShowRationale();
                        }
                    }


                    @Override
                    public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request) {

                        // Only the listener is notified here, receiving the activity, the request
                        // and a label string; neither the Callback nor onEnd is called.
                        if(mPLifecycleCallback!=null){
                            mPLifecycleCallback.onNeverAskAgain(activity, request,"日历");
                        }
                    }

                    @Override
                    public void onPermissionDenied() {

                        // Denial reports to the Callback directly, not through the handler, and
                        // then closes the flow on the listener.
                        if (callback != null) {
                            callback.onPermissionDenied();
                        }
                        if(mPLifecycleCallback!=null){
                            mPLifecycleCallback.onEnd();
                        }
                    }
                })
                .request();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroyed() {
        // Clearing posted Runnables and the callback stops results that finish after destruction
        // from reaching a closed screen; removing the observer ends the lifecycle link.
        handler.removeCallbacksAndMessages(null);
        callback = null;
        lifecycleOwner.getLifecycle().removeObserver(this);
    }


}
