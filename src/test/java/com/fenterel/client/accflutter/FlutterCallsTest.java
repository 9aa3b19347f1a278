package com.fenterel.client.accflutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.activity.CaptchaVerifyActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.activity.home.HomeGuideDialogFragment;
import com.fenterel.client.activity.home.HomeSceneDialogFragment;
import com.fenterel.client.flutter.MwFlutterManager;
import com.fenterel.client.flutter.TransparentActivity;
import com.fenterel.client.fragment.GuideFragment;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.bottomfragment.PhotoAlbumDialogFragment;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flutter pages calling the native side through MwFlutterManager, and the map plugin. */
@RunWith(RobolectricTestRunner.class)
public class FlutterCallsTest {

    private Steps app;

    @Before
    public void setUp() throws Exception {
        app = new Steps();
    }

    @After
    public void tearDown() {
        app.runner.stop();
    }

    @Test
    public void albumOpensPanelInTransparentHost() throws Exception {
        Activity host = app.open(TransparentActivity.class, "openAlbum", "maxNum", 3);

        assertNotNull(((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("photo_album_dialog"));
        PhotoAlbumDialogFragment album = (PhotoAlbumDialogFragment)
                ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("photo_album_dialog");
        album.dismiss();
        app.runner.idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void mapNavigationWithoutMapAppsSaysSo() throws Exception {
        Activity host = app.open(TransparentActivity.class, "openThirdMapNavigation", "shopName", "老街火锅", "address", "南京西路1号",
                "endLat", 31.23, "endLng", 121.47);

        assertEquals("请安装第三方地图应用", ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
    }

    @Test
    public void mapPluginAnswersLocationAndPoiSearch() throws Exception {
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lng", "121.4737");
        System.setProperty("amap.pois", "老街火锅|南京西路1号|上海市|31.2310|121.4740;老街火锅|北京路2号|北京市|39.90|116.40");

        String location = callMapPlugin("startLocation", map("timeSpan", 0));
        assertTrue(location, location.contains("31.2304"));

        String pois = callMapPlugin("keywordPoiSearch", map("keyword", "老街", "city", "上海市", "radius", 3000,
                "pageNum", 1, "latitude", 31.2304, "longitude", 121.4737));
        assertTrue(pois, pois.contains("南京西路1号"));
        assertFalse(pois, pois.contains("北京路2号"));
    }

    @Test
    public void takeNumberCaptchaOpensForResult() throws Exception {
        Thread.sleep(600);
        FlutterBoost.instance().pushNativeRouteFromFlutter("showTakeNumberCaptcha", map("prefix", "p1", "sceneId", "queue"));

        Intent captcha = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptchaVerifyActivity.class.getName(), captcha.getComponent().getClassName());
        assertEquals(MwFlutterManager.REQUEST_CODE_CAPTCHA_VERIFY,
                shadowOf(app.main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void sessionTimeOutLogsOutAndOpensLogin() throws Exception {
        app.logIn();

        FlutterBoost.instance().sendEventFromFlutter("flutterSessionTimeOutEvent", new HashMap<>());
        app.awaitTop(UserLoginActivity.class);

        assertFalse(UserUtil2.isLogin());
    }

    @Test
    public void callsInsideTheFastClickWindowAreDropped() throws Exception {
        Thread.sleep(600);
        FlutterBoost.instance().pushNativeRouteFromFlutter("openSetting", new HashMap<>());
        FlutterBoost.instance().pushNativeRouteFromFlutter("openTuCaoPage", new HashMap<>());
        Activity opened = app.runner.follow(app.main);

        assertEquals("com.fenterel.client.activity.SetActivity", opened.getClass().getName());
    }

    @Test
    public void homeGuideFromFlutterPointsAtTheIconUntilTappedAway() throws Exception {
        FragmentActivity main = skipFirstStartGuide();
        pushFromFlutter("showHomeGuidePage", guideArgs());
        HomeGuideDialogFragment guide = (HomeGuideDialogFragment) main.getSupportFragmentManager().findFragmentByTag("home_guide_dialog");

        // The icon sits right of 15 dp, so the right arrow points at it.
        assertEquals(View.VISIBLE, guide.requireDialog().findViewById(R.id.mIvArrowRight).getVisibility());
        guide.requireDialog().findViewById(R.id.mClParent).performClick();
        app.runner.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("home_guide_dialog"));
    }

    @Test
    public void sceneAlertWaitsWhileTheNotificationReminderShows() throws Exception {
        // Closing the first start's guide brings up the notification switch reminder.
        FragmentActivity main = skipFirstStartGuide();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("NotificationSwitchReminderDialogFragment"));

        pushFromFlutter("showHomeSceneMarketAlert", map("imgUrl", base() + "img/scene.png", "url", base() + "c_webapp/scene"));

        assertNull(main.getSupportFragmentManager().findFragmentByTag("home_scene_dialog"));
        assertFalse(HomeSceneDialogFragment.Companion.isShowing());
    }

    @Test
    public void firstStartGuideClosesAtATapOnItsSkipButton() {
        View skip = app.main.findViewById(R.id.skipBtn);
        assertNotNull(skip);

        app.runner.tapAt(app.main, skip);
        assertTrue(GuideFragment.isOpened(app.main));
        assertNull(app.main.findViewById(R.id.skipBtn));
    }

    @Test
    public void firstStartGuideRecreatedOnItsLastPageKeepsItsStartButton() {
        ((ViewPager) app.main.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        app.runner.idle();
        Activity main = app.runner.controllerOf(app.main).recreate().get();
        app.runner.idle();

        app.runner.tap(main.getWindow().getDecorView(), "立即体验");
        assertTrue(GuideFragment.isOpened(main));
        assertNull(main.findViewById(R.id.skipBtn));
    }

    /** The first start shows the guide pages over the home tab; the user skips them. */
    private FragmentActivity skipFirstStartGuide() {
        app.main.findViewById(R.id.skipBtn).performClick();
        app.runner.idle();
        assertTrue(GuideFragment.isOpened(app.main));
        return (FragmentActivity) app.main;
    }

    private void pushFromFlutter(String pageName, HashMap<String, Object> arguments) throws InterruptedException {
        Thread.sleep(600);
        FlutterBoost.instance().pushNativeRouteFromFlutter(pageName, arguments);
        app.runner.idle();
    }

    /** The home page's icon position and the guide for it, as the Flutter home page sends them. */
    private HashMap<String, Object> guideArgs() {
        return map("positionJson", map("x", 20.0, "y", 100.0, "w", 40.0, "h", 40.0),
                "guidJson", map("guideMask", base() + "img/guide.png", "subTitle", "排队", "sort", 1, "action", 1,
                        "viewUrl", base() + "c_webapp/queue"));
    }

    private String base() {
        return "http://127.0.0.1:" + app.runner.server.getPort() + "/";
    }

    private String callMapPlugin(String method, Object arguments) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        FlutterBoost.instance().getEngine().invokeMethodFromFlutter("mw_flutter_map_plugin", new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer.set(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer.set("error " + errorCode);
                    }

                    @Override
                    public void notImplemented() {
                        answer.set("not implemented");
                    }
                });
        assertTrue(app.runner.waitFor(() -> answer.get() != null));
        return String.valueOf(answer.get());
    }

    private static HashMap<String, Object> map(Object... keyValues) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    @Test
    public void sceneAlertClosedWithBackLetsTheHomeGuideShow() throws Exception {
        // The notification reminder was shown earlier today, so closing the first start's guide brings up none.
        RuntimeEnvironment.getApplication().getSharedPreferences("notification_switch.sp", Context.MODE_PRIVATE).edit()
                .putLong("notification_switch_last_show_time.key", System.currentTimeMillis()).commit();
        FragmentActivity main = skipFirstStartGuide();
        pushFromFlutter("showHomeSceneMarketAlert", map("imgUrl", base() + "img/scene.png", "url", base() + "c_webapp/scene"));
        HomeSceneDialogFragment scene = (HomeSceneDialogFragment) main.getSupportFragmentManager().findFragmentByTag("home_scene_dialog");
        assertNotNull(scene);

        scene.requireDialog().onBackPressed();
        app.runner.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("home_scene_dialog"));
        pushFromFlutter("showHomeGuidePage", guideArgs());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("home_guide_dialog"));
    }

    /** Continuous location answers the Dart call once while fixes keep coming; stopping it is answered too. */
    @Test
    public void mapPluginAnswersContinuousLocationOnceAndItsStop() throws Exception {
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lng", "121.4737");
        AtomicInteger started = new AtomicInteger();
        AtomicInteger stopped = new AtomicInteger();
        FlutterBoost.instance().getEngine().invokeMethodFromFlutter("mw_flutter_map_plugin",
                new MethodCall("startLocation", map("timeSpan", 1000)), replies(started));
        assertTrue(app.runner.waitFor(() -> started.get() > 0));
        app.runner.idle();
        FlutterBoost.instance().getEngine().invokeMethodFromFlutter("mw_flutter_map_plugin",
                new MethodCall("stopLocation", null), replies(stopped));
        assertEquals(1, started.get());
        assertEquals(1, stopped.get());
    }

    private static MethodChannel.Result replies(AtomicInteger count) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                count.incrementAndGet();
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                count.incrementAndGet();
            }

            @Override
            public void notImplemented() {
            }
        };
    }
}
