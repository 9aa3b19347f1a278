package com.fenterel.client.accflutter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.R;
import com.fenterel.client.activity.AppPermissionDetailActivity;
import com.fenterel.client.activity.AppPermissionsManagerActivity;
import com.fenterel.client.activity.EditeProfileActivity;
import com.fenterel.client.activity.PrivacyActivity;
import com.fenterel.client.activity.SetActivity;
import com.fenterel.client.activity.UserCityActivity;
import com.fenterel.client.constant.Permissions;
import com.fenterel.client.util.UserUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's city, and the app's permissions from the privacy settings, each from the started app. */
@RunWith(RobolectricTestRunner.class)
public class CityAndPermissionsTest {

    private final Application application = RuntimeEnvironment.getApplication();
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
    public void pickProfileCity() throws Exception {
        app.logIn();
        EditeProfileActivity profile = app.open(EditeProfileActivity.class, "openEditProfilePage");
        profile.getBinding().cityLayout.performClick();
        UserCityActivity cities = (UserCityActivity) app.runner.follow(profile);

        tapRow(cities, R.id.provinceListView, "四川");
        tapRow(cities, R.id.cityListView, "成都");
        assertTrue(cities.isFinishing());
        app.runner.returnResult(profile, cities);

        app.runner.waitFor(() -> "成都".equals(UserUtil2.getUser().getCityName()));
        assertEquals("成都", profile.getBinding().cityLayout.getDescText());
    }

    @Test
    public void cityListOpensOnTheProvinceOfTheGivenCity() {
        UserCityActivity cities = app.runner.start(UserCityActivity.class,
                new Intent(application, UserCityActivity.class).putExtra("city", "宁波"));
        ListView list = cities.findViewById(R.id.cityListView);

        assertEquals(3, list.getChildCount());
        assertEquals("宁波", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void permissionDetailOfGrantedOneOpensSystemSettings() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        SetActivity set = app.open(SetActivity.class, "openSetting");
        set.findViewById(R.id.privacyLayout).performClick();
        PrivacyActivity privacy = (PrivacyActivity) app.runner.follow(set);
        privacy.findViewById(R.id.permissionLayout).performClick();
        AppPermissionsManagerActivity manager = (AppPermissionsManagerActivity) app.runner.follow(privacy);
        manager.findViewById(R.id.camera).performClick();
        AppPermissionDetailActivity detail = (AppPermissionDetailActivity) app.runner.follow(manager);
        assertEquals("相机", ((TextView) detail.findViewById(R.id.titleTv)).getText().toString());

        detail.findViewById(R.id.settingLayout).performClick();

        Intent settings = shadowOf(application).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + application.getPackageName(), settings.getDataString());
    }

    @Test
    public void permissionDetailOfDeniedOneAsksTheSystem() {
        ARouter.getInstance().build("/setting/permission_detail").withCharSequenceArray("permission", Permissions.CAMERA)
                .navigation(app.main);
        AppPermissionDetailActivity detail = (AppPermissionDetailActivity) app.runner.follow(app.main);

        detail.findViewById(R.id.settingLayout).performClick();

        assertArrayEquals(Permissions.CAMERA, shadowOf(detail).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void listShowsGrantedApartFromNotGrantedAgainOnReturn() {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        AppPermissionsManagerActivity manager = app.runner.start(AppPermissionsManagerActivity.class,
                new Intent(application, AppPermissionsManagerActivity.class));
        assertAllowed(manager, R.id.camera, true);
        assertAllowed(manager, R.id.calendar, false);

        // Granted in the system settings, then back: the list shows it on resume.
        ActivityController<?> controller = app.runner.controllerOf(manager);
        controller.pause();
        shadowOf(application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        controller.resume();
        assertAllowed(manager, R.id.calendar, true);
    }

    private static void assertAllowed(Activity manager, int itemId, boolean allowed) {
        View item = manager.findViewById(itemId);
        assertEquals(allowed, item.findViewById(R.id.stateAllowTv).getVisibility() == View.VISIBLE);
        assertEquals(!allowed, item.findViewById(R.id.stateSettingTv).getVisibility() == View.VISIBLE);
    }

    /** Taps the row of the list that shows the name, as laid out on the screen. */
    private void tapRow(Activity activity, int listId, String name) {
        app.runner.idle();
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) {
                row.performClick();
                app.runner.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in a list of " + list.getChildCount());
    }

    @Test
    public void permissionDetailShowsGrantedAndAgainOnReturnRevoked() {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        ARouter.getInstance().build("/setting/permission_detail").withCharSequenceArray("permission", Permissions.CAMERA)
                .navigation(app.main);
        AppPermissionDetailActivity detail = (AppPermissionDetailActivity) app.runner.follow(app.main);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.allowTv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.settingTv).getVisibility());

        // Revoked in the system settings, then back: the page shows it on resume.
        ActivityController<?> controller = app.runner.controllerOf(detail);
        controller.pause();
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
        controller.resume();
        assertEquals(View.GONE, detail.findViewById(R.id.allowTv).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.settingTv).getVisibility());
    }
}
