package com.fenterel.client.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.start.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ToastAop, woven at the app's Toast.show() calls: the toast is shown while notifications are allowed, else its text inside the top screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastTest.TextToast.class)
public class ToastTest {

    /** Robolectric's makeText keeps the text in its shadow only; a device's toast holds it in mText, which ToastAop reads. */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            ReflectionHelpers.setField(toast, "mText", text);
            return toast;
        }
    }

    private AppRunner runner;

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void withoutNotificationsAToastShowsItsTextInsideTheTopScreen() throws Exception {
        runner = AppRunner.startApp();
        Activity login = runner.flutterRoute(null, "openLoginPage", new HashMap<>());
        login.findViewById(R.id.getCodeBtn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ((EditText) login.findViewById(R.id.phoneEt)).setText("138");
        login.findViewById(R.id.getCodeBtn).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(AppRunner.texts(login).contains("手机号不够11位"));
    }
}
