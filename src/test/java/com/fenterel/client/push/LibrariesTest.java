package com.fenterel.client.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.fenterel.client.R;
import com.fenterel.client.db.SQLManager;
import com.fenterel.client.db.entity.ADEntity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.PicUtil;
import com.fenterel.client.util.Zip;
import com.fenterel.client.util.tabbar.TabbarFileUtil;
import com.fenterel.client.widget.ScrollViewParentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.raldelor.hybrid.core.util.permission.OnPermissionCheckCallBack;
import cn.raldelor.hybrid.core.util.permission.PermissionCheckHelper;
import cn.raldelor.hybrid.core.view.WebLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void theAppDatabaseStoresAndReadsAds() {
        ADEntity ad = new ADEntity();
        ad.ADId = "ad-spring";
        SQLManager.daoSession.getADEntityDao().insert(ad);

        List<ADEntity> stored = SQLManager.daoSession.getADEntityDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("ad-spring", stored.get(0).ADId);
    }

    /** Turning the phone while the permission dialog shows: the user's answer still reaches the caller. */
    @Test
    public void aPermissionGrantedAfterTheScreenTurnsReachesTheCaller() {
        Activity main = runner.started.get(runner.started.size() - 1).get();
        String[] answer = new String[1];
        PermissionCheckHelper.with(main).addPermission(Manifest.permission.RECORD_AUDIO)
                .setCallBack(new OnPermissionCheckCallBack() {
                    @Override
                    public void onGranted() {
                        answer[0] = "granted";
                    }

                    @Override
                    public void onDenied(List<String> requested, List<String> denied) {
                        answer[0] = "denied";
                    }

                    @Override
                    public void onRationale(List<String> requested, List<String> denied) {
                        answer[0] = "rationale";
                    }
                }).check();
        Activity check = runner.follow(main);
        ShadowActivity.PermissionsRequest request = shadowOf(check).getLastRequestedPermission();

        Activity turned = runner.controllerOf(check).recreate().get();
        assertNull(answer[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        turned.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("granted", answer[0]);
        assertTrue(turned.isFinishing());
    }

    /** A web layout first measured with its top bar hidden keeps the bar above the top and gives the page the whole height. */
    @Test
    public void aWebLayoutMeasuredWithItsTopBarHiddenGivesThePageTheWholeHeight() {
        Activity main = runner.started.get(runner.started.size() - 1).get();
        WebLayout layout = (WebLayout) LayoutInflater.from(main).inflate(R.layout.hybrid_fragment, null);
        ViewGroup topbar = layout.findViewById(R.id.topbarLayout);
        topbar.addView(new View(main), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        layout.getContentLayout().addView(new View(main), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.hideTopBar();
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1000);

        assertEquals(0, topbar.getBottom());
        assertEquals(1000, layout.getContentLayout().getHeight());
    }

    /** Taking a photo: the camera gets a content Uri of the app's file provider, which writes to the photo file kept. */
    @Test
    public void aPhotoIsTakenThroughTheAppsFileProvider() throws Exception {
        Activity main = runner.started.get(runner.started.size() - 1).get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri photo = PicUtil.start(main, 1);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        assertEquals("content", output.getScheme());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(3, new File(photo.getPath()).length());
    }

    /** A tab bar zip whose root folder is named like a tab: only that root becomes the tag, so the tab's icons are found. */
    @Test
    public void aTabBarZipWhoseRootIsNamedLikeATabKeepsTheTabFolder() throws Exception {
        File zip = TabbarFileUtil.getZipFile(app, "t1");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("home/home/default.png"));
            out.write(new byte[]{1, 2, 3});
        }
        Zip.UnZipFolder(zip.getPath(), zip.getParentFile().getParent(), "t1");

        assertNotNull(TabbarFileUtil.getIconFilePath(app, "t1", "home", "default"));
    }

    /** A drag up inside the scroll view of a ScrollViewParentView scrolled from its top scrolls that view's content. */
    @Test
    public void aDragUpInsideAScrolledParentViewScrollsItsChild() {
        Activity main = runner.started.get(runner.started.size() - 1).get();
        ScrollViewParentView parent = new ScrollViewParentView(main);
        NestedScrollView child = new NestedScrollView(main);
        View content = new View(main);
        content.setMinimumHeight(3000);
        child.addView(content);
        parent.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        parent.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 720, 1000);
        parent.scrollTo(0, 100);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, 300, 800 - i * 60, 0));
        }

        assertTrue(child.getScrollY() > 0);
    }
}
