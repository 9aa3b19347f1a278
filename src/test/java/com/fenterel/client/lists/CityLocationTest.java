package com.fenterel.client.lists;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.activity.ChooseCityActivity;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.data.City;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LatLng;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import kotlin.Unit;

import static com.fenterel.client.lists.ListSteps.args;
import static com.fenterel.client.lists.ListSteps.phone;
import static com.fenterel.client.lists.ListSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The located city and the city picker (home page's showCityListPage), and the city-changed event. */
@RunWith(RobolectricTestRunner.class)
public class CityLocationTest {

    private AppRunner runner;
    private final List<Map<String, Object>> cityEvents = new ArrayList<>();

    private ChooseCityActivity openPicker(int from) throws Exception {
        runner = ListSteps.startApp();
        FlutterBoost.instance().addFlutterSideListener((key, args) -> {
            if ("cityChangedEvent".equals(key)) {
                cityEvents.add(args);
            }
        });
        runner.flutterRoute(null, "showCityListPage", args("from", from));
        ChooseCityActivity picker = runner.startedOf(ChooseCityActivity.class);
        assertNotNull(picker);
        assertTrue(shows(runner, picker, "热门城市"));
        return picker;
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @SuppressWarnings("unchecked")
    private String lastEventCity() {
        Map<String, Object> model = (Map<String, Object>) cityEvents.get(cityEvents.size() - 1).get("cityModel");
        return (String) model.get("name");
    }

    @Test
    public void theLocatedCityIsOfferedAndAPickedCityGoesToFlutter() throws Exception {
        phone("39.9042", "116.4074", true, true);
        ChooseCityActivity picker = openPicker(0);

        // The stand-in's fix in Beijing: the server names the city, the picker offers it, and with no city chosen yet
        // the app takes it as the current city.
        assertTrue(runner.waitFor(() -> "北京".equals(CityManager.Companion.get().getLocalCity() == null ? null
                : CityManager.Companion.get().getLocalCity().Name)));
        assertEquals("北京", CityManager.Companion.get().getCityName());

        runner.tap(picker.getWindow().getDecorView(), "杭州");

        assertTrue(picker.isFinishing());
        assertEquals("杭州", CityManager.Companion.get().getCityName());
        assertTrue(runner.waitFor(() -> !cityEvents.isEmpty() && "杭州".equals(lastEventCity())));
    }

    @Test
    public void withoutPermissionNoCityIsLocated() throws Exception {
        phone("39.9042", "116.4074", true, false);
        ChooseCityActivity picker = openPicker(0);

        assertTrue(AppRunner.texts(picker).contains("定位失败"));
        assertNull(CityManager.Companion.get().getLocalCity());
        assertEquals("上海", CityManager.Companion.get().getCityName());
    }

    @Test
    public void withTheLocationSwitchOffTheUserIsAskedToTurnItOn() throws Exception {
        phone("39.9042", "116.4074", false, true);
        ChooseCityActivity picker = openPicker(0);

        // The picker's "定位失败" entry starts a location with the permission path at once.
        assertTrue(AppRunner.texts(picker).contains("定位失败"));
        assertTrue(AppRunner.texts(picker).contains("允许示例应用访问位置权限"));

        dialogButton(picker, "取消").performClick();
        runner.idle();
        assertFalse(AppRunner.texts(picker).contains("允许示例应用访问位置权限"));
        assertNull(CityManager.Companion.get().getLocalCity());
    }

    @Test
    public void aLocationInACityWithoutServiceIsReported() throws Exception {
        phone("29.6525", "91.1721", true, true);
        openPicker(0);

        MainActivity main = runner.startedOf(MainActivity.class);
        assertTrue(shows(runner, main, "当前城市暂未开通服务"));
        assertNull(CityManager.Companion.get().getLocalCity());
    }

    @Test
    public void pickingTheSameCityFromTheHomePageStillRefreshesIt() throws Exception {
        phone(null, null, true, true);
        ChooseCityActivity picker = openPicker(1);

        runner.tap(picker.getWindow().getDecorView(), "上海");

        assertTrue(picker.isFinishing());
        assertEquals(1, cityEvents.size());
        assertEquals("上海", lastEventCity());
        assertEquals(1, cityEvents.get(0).get("from"));
    }

    private static View dialogButton(Activity activity, String text) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View button = AppRunner.withText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void homeStartWithTheServerDownDoesNotCrash() throws Exception {
        phone(null, null, true, true);
        runner = ListSteps.startApp();
        List<String> toFlutter = new ArrayList<>();
        FlutterBoost.instance().addFlutterSideListener((key, args) -> toFlutter.add(key));
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            runner.server.stop();
            runner.server = null;
            // The Flutter home tells the host it started: the host loads the city config, which fails.
            FlutterBoost.instance().sendEventFromFlutter("homeLifecycleInitEvent", args());
            assertTrue(runner.waitFor(() -> toFlutter.contains("updateUserInfoEvent")));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** A location update in another city while the located city is being refreshed still lets the refresh's caller go on. */
    @Test
    public void aCityRefreshEndsWhenALocationUpdateReplacesIt() throws Exception {
        phone("39.9042", "116.4074", true, true);
        runner = ListSteps.startApp();
        boolean[] done = {false};
        CityManager.Companion.get().refreshLocationCity(() -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        CityManager.Companion.get().onLocation(new LatLng(31.2304, 121.4737, "上海市"));
        assertTrue(runner.waitFor(() -> done[0]));
    }

    public static class CityEvents {
        final List<CityChangedEvent> received = new ArrayList<>();

        public void onEvent(CityChangedEvent event) {
            received.add(event);
        }
    }

    /** On a fresh install, with no city chosen or stored yet, the first located city becomes the current one. */
    @Test
    public void theFirstLocatedCityBecomesCurrent() throws Exception {
        phone(null, null, true, true);
        runner = ListSteps.startApp();
        Cache.remove("currentCity");
        Cache.remove("localCity");
        CityEvents events = new CityEvents();
        EventBus.getDefault().register(events);
        try {
            CityStateUtil.setLocalCity(new City(131, "北京"));
        } finally {
            EventBus.getDefault().unregister(events);
        }

        assertEquals(1, events.received.size());
        assertEquals("北京", ((City) Cache.getAsObject("currentCity")).Name);
    }
}
