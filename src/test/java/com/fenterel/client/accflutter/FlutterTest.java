package com.fenterel.client.accflutter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenterel.client.R;
import com.fenterel.client.activity.ChooseCityActivity;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.flutter.MwFlutterActivity;
import com.fenterel.client.flutter.fragment.DiscoverFlutterFragment;
import com.fenterel.client.fragment.discovery.DiscoveryFragment;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.sharedPreference.SpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Flutter host's routes both ways, and the discovery tab. */
@RunWith(RobolectricTestRunner.class)
public class FlutterTest {

    private AppRunner runner;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        main = (MainActivity) runner.main;
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void nativeRouteOpensFlutterPageNamingRouteAndArguments() {
        FlutterRouteManager.Companion.launchOrderDetail("9001");
        Activity page = runner.follow(main);

        assertEquals(MwFlutterActivity.class, page.getClass());
        // The host is a plain Activity (as FlutterActivity is): its page view is the content's one TextView.
        String text = ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("Flutter page /order/detail\n"));
        assertTrue(text, text.contains("\norderId = 9001"));
        assertTrue(text, text.contains("\nheadParams = {"));
    }

    @Test
    public void flutterCallOpensCityList() {
        Map<String, Object> args = new HashMap<>();
        args.put("from", 1);

        Activity cities = runner.flutterRoute(main, "showCityListPage", args);

        assertEquals(ChooseCityActivity.class, cities.getClass());
    }

    @Test
    public void discoveryTabShowsFlutterPageWhenFlagIsOn() {
        // As the city config reply stores it (HomeFlutterFragment); with the flag off the tab shows
        // DiscoveryFragment, whose refresh header needs the GIF library's native code.
        SpManager.Companion.setMshOpen(true);

        main.findViewById(R.id.queueTab).performClick();
        runner.idle();

        assertEquals(DiscoverFlutterFragment.class, shownDiscovery().getClass());
    }

    /** The one discovery page added and not hidden. */
    private Fragment shownDiscovery() {
        Fragment shown = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if ((f instanceof DiscoveryFragment || f instanceof DiscoverFlutterFragment) && !f.isHidden()) {
                assertEquals("two discovery pages shown", null, shown);
                shown = f;
            }
        }
        assertTrue("no discovery page shown", shown != null);
        return shown;
    }
}
