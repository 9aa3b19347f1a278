package com.fenterel.client.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.start.AppRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private AppRunner runner;
    private Application app;
    private final Events events = new Events();

    public static class Events {
        final List<NetworkStateEvent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(NetworkStateEvent event) {
            received.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        runner.stop();
    }

    /** The system's connectivity broadcast, with the wifi network in this state. */
    private void wifi(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.CONNECTING;
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runner.idle();
    }

    /** Posted on the first change (nothing saved yet) and when CONNECTING turns CONNECTED; not otherwise. */
    @Test
    public void theNetworkStateIsPostedFirstAndWhenAConnectingNetworkComesUp() {
        wifi(NetworkInfo.State.CONNECTED);
        assertEquals(1, events.received.size());
        wifi(NetworkInfo.State.CONNECTED);
        wifi(NetworkInfo.State.CONNECTING);
        assertEquals(1, events.received.size());
        wifi(NetworkInfo.State.CONNECTED);

        assertEquals(2, events.received.size());
        assertTrue(events.received.get(1).isConnected());
        assertEquals("WIFI", events.received.get(1).getType());
    }
}
