package com.fenterel.client.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenterel.client.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;

import cn.raldelor.library.track.MTrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MTrack as the app sets it up (all report strategies, test mode 26 once the user agreed, 500 ms between reports). */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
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
}
