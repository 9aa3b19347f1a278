package com.fenterel.client.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;

import com.fenterel.client.evnet.AppUpdateEvent;
import com.fenterel.client.service.MwService;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.update.MyUpdateService;
import com.fenterel.client.update.UpdateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local server's test channel offers build 3 and supports builds from 2 on. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
        // the apk is downloaded to the SD card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The welcome screen started MwService; the guide's close posts the check (as MainActivity does). */
    private List<String> updateDialog() throws Exception {
        assertNotNull(PushSteps.runStartedService(MwService.class));
        EventBus.getDefault().post(new AppUpdateEvent(0));
        runner.idle();
        assertNotNull(PushSteps.runStartedService(MyUpdateService.class));
        Intent[] next = new Intent[1];
        assertTrue(runner.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        Activity update = runner.start(UpdateActivity.class, next[0]);
        DialogFragment dialog = (DialogFragment) ((UpdateActivity) update).getSupportFragmentManager()
                .findFragmentByTag("simple_alert_dialog");
        return AppRunner.texts(dialog.getDialog().getWindow().getDecorView());
    }

    @Test
    public void aBuildBelowTheSupportedOneMustUpdate() throws Exception {
        List<String> texts = updateDialog();
        assertTrue(texts.toString(), texts.contains("发现新版本1.2.0-test，必须升级才能继续使用\n测试版"));
        assertTrue(texts.contains("退出应用"));
    }

    @Test
    public void aSupportedOlderBuildMayUpdate() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        List<String> texts = updateDialog();
        assertTrue(texts.toString(), texts.contains("发现新版本1.2.0-test\n测试版"));
        assertFalse(texts.contains("退出应用"));
        assertEquals(1, texts.stream().filter("升级"::equals).count());
    }
}
