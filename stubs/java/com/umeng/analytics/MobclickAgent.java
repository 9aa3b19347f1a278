// Stand-in for the UMeng analytics SDK (com.umeng.analytics, not served by any registry here). Nothing is sent
// anywhere: custom events are kept in an in-memory list (the newest 1000) with the signed-in profile id, readable
// through getRecordedEvents(); page and session calls have nothing to record.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MobclickAgent {

    private static final int MAX_EVENTS = 1000;
    private static final LinkedList<RecordedEvent> EVENTS = new LinkedList<>();
    private static String profileId;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        synchronized (EVENTS) {
            EVENTS.addLast(new RecordedEvent(eventId, label, profileId));
            if (EVENTS.size() > MAX_EVENTS) {
                EVENTS.removeFirst();
            }
        }
    }

    public static void onProfileSignIn(String id) {
        synchronized (EVENTS) {
            profileId = id;
        }
    }

    public static void onProfileSignOff() {
        synchronized (EVENTS) {
            profileId = null;
        }
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    /** The recorded custom events, oldest first. */
    public static List<RecordedEvent> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static final class RecordedEvent {
        public final String eventId;
        public final String label;
        public final String profileId;

        RecordedEvent(String eventId, String label, String profileId) {
            this.eventId = eventId;
            this.label = label;
            this.profileId = profileId;
        }

        @Override
        public String toString() {
            return label == null ? eventId : eventId + " (" + label + ")";
        }
    }
}
