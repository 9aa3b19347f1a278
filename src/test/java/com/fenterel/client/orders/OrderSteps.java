package com.fenterel.client.orders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.fenterel.client.R;
import com.fenterel.client.activity.CaptchaVerifyActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.start.AppRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the order tests share on top of the host's AppRunner: start, log in, wait, read the server as a client. */
final class OrderSteps {

    static final String MOBILE = "13800002222";

    private OrderSteps() {
    }

    /** Starts the server and the app, agrees to the terms and reaches the main screen (API client rebuilt per test). */
    static AppRunner startApp() throws Exception {
        AppRunner runner = new AppRunner().startServer();
        Utils.init(RuntimeEnvironment.getApplication());
        for (String cached : new String[]{"retrofit", "api"}) {
            Field field = Rest.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, true);
        runner.follow(welcome);
        return runner;
    }

    /** Logs in as a user would: the login page from Flutter, number, captcha, SMS code from the server. */
    static void logIn(AppRunner runner) throws Exception {
        UserLoginActivity login = (UserLoginActivity) runner.flutterRoute(null, "openLoginPage", new HashMap<>());
        ((EditText) login.findViewById(R.id.phoneEt)).setText(MOBILE);
        login.findViewById(R.id.getCodeBtn).performClick();
        ActivityController<CaptchaVerifyActivity> captchaController = Robolectric.buildActivity(
                CaptchaVerifyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        runner.started.add(captchaController);
        CaptchaVerifyActivity captcha = captchaController.get();
        Object bridge = shadowOf(webView(captcha.getWindow().getDecorView())).getJavascriptInterface("captchaBridge");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals("onCaptchaReady")) {
                m.setAccessible(true);
                m.invoke(bridge);
            }
        }
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals("onCaptchaSuccess")) {
                m.setAccessible(true);
                m.invoke(bridge, "{\"sceneId\":\"login\"}");
            }
        }
        ActivityController<?> loginController = null;
        for (ActivityController<?> c : runner.started) {
            if (c.get() == login) {
                loginController = c;
            }
        }
        loginController.pause();
        shadowOf(login).receiveResult(captcha.getIntent(), shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        loginController.resume();
        assertTrue(waitFor(runner, () -> runner.server.smsCode(MOBILE) != null));
        ((EditText) login.findViewById(R.id.codeEt)).setText(runner.server.smsCode(MOBILE));
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(waitFor(runner, login::isFinishing));
    }

    /** The last activity of this class the app started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startedOf(AppRunner runner, Class<T> cls) {
        T found = null;
        for (ActivityController<? extends Activity> c : runner.started) {
            if (cls.isInstance(c.get())) {
                found = (T) c.get();
            }
        }
        return found;
    }

    static boolean waitFor(AppRunner runner, BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < until) {
            runner.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
