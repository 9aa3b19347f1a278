package com.fenterel.client.push;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.xmpp.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.raldelor.library.track.MTrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MTrack as the app sets it up (all report strategies, test mode 26 once the user agreed, 500 ms between reports), started
 * and fed by the aspect the build weaves (Aop).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        // one MTrack per process: each test's app starts its own
        Field instance = MTrack.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        runner = AppRunner.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private long trackUploads() {
        try {
            return Files.readAllLines(runner.server.getLogFile()).stream().filter(l -> l.endsWith(" /app -> errno 0")).count();
        } catch (Exception e) {
            return -1;
        }
    }

    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(type, info);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The events the track server received, in order. */
    private List<String> tracked() {
        List<String> events = new ArrayList<>();
        try {
            for (String l : Files.readAllLines(runner.server.getLogFile())) {
                if (l.contains("] track: ")) events.addAll(Arrays.asList(l.substring(l.indexOf("] track: ") + 9).split(",")));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return events;
    }

    @Test
    public void theWovenInitAppTracksTheLaunchOnceThenTheScreensAndTheAppGoingToTheBackgroundAndBack() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, 0);
        ActivityController<?> main = runner.started.get(runner.started.size() - 1);
        assertEquals("MainActivity", main.get().getClass().getSimpleName());
        main.pause().stop();
        assertTrue(runner.waitFor(() -> tracked().contains("Background")));
        Thread.sleep(600);
        main.start().resume();
        assertTrue(runner.waitFor(() -> tracked().contains("Foreground")));
        List<String> events = tracked();
        assertEquals(1, Collections.frequency(events, "Launch"));
        assertEquals(1, Collections.frequency(events, "Background"));
        assertTrue(events.indexOf("Launch") < events.indexOf("MainActivity"));
        assertTrue(events.indexOf("MainActivity") < events.indexOf("Background"));
        // fragments are tracked through the woven androidx Fragment
        assertTrue(events.indexOf("HomeFlutterFragment") < events.indexOf("Background"));
    }

    /** The refund push's dialog is shown through the advice woven in its source, its button's click through the build's: each once. */
    @Test
    public void aClickOnARefundPushDialogRunsOnceAndIsTrackedOnce() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, 0);
        Dispatcher.dispatchOnReceived(RuntimeEnvironment.getApplication(), "{\"ID\":19,\"msg\":\"退款\",\"data\":{\"title\":\"退款成功\",\"tagContent\":\"已退回原账户\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("PDialog", dialog.findViewById(android.R.id.content).getTag(cn.raldelor.library.R.id.mwtrack_dialog_contentView));
        clickText(dialog.getWindow().getDecorView(), "关闭");
        assertFalse(dialog.isShowing());
        runner.started.get(runner.started.size() - 1).pause().stop();
        assertTrue(runner.waitFor(() -> tracked().contains("Background")));
        assertEquals(1, Collections.frequency(tracked(), "Click"));
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void storedEventsGoToTheTrackServerOnAnAllowedNetworkAtMostOncePerInterval() throws Exception {
        long before = trackUploads();
        network(ConnectivityManager.TYPE_WIFI, 0);
        MTrack.withAction().setName("push_test_click").track();
        Thread.sleep(600);
        MTrack.getInstance().executeReportWhenAppBackground();
        MTrack.getInstance().executeReportWhenAppForeground();
        assertTrue(runner.waitFor(() -> trackUploads() == before + 1));
        Thread.sleep(300);
        assertEquals(before + 1, trackUploads());
    }

    /** The report timer's alarm, as the system fires it, sends the stored events up, on a 5G network too. */
    @Test
    public void theReportTimersAlarmSendsStoredEventsOnA5GNetwork() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
        MTrack.withAction().setName("push_test_click").track();
        Thread.sleep(600);
        long before = trackUploads();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        assertTrue(runner.waitFor(() -> trackUploads() == before + 1));
    }
}
