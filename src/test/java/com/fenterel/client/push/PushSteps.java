package com.fenterel.client.push;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the push/update/library tests share on top of the host's AppRunner. */
final class PushSteps {

    private PushSteps() {
    }

    /** The local server and the app up to the main screen, with the API client built for this test's server. */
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
        String mobile = "13800005555";
        UserLoginActivity login = (UserLoginActivity) runner.flutterRoute(null, "openLoginPage", new HashMap<>());
        ((EditText) login.findViewById(R.id.phoneEt)).setText(mobile);
        login.findViewById(R.id.getCodeBtn).performClick();
        ActivityController<CaptchaVerifyActivity> captchaController = Robolectric.buildActivity(
                CaptchaVerifyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        runner.started.add(captchaController);
        CaptchaVerifyActivity captcha = captchaController.get();
        Object bridge = shadowOf(webView(captcha.getWindow().getDecorView())).getJavascriptInterface("captchaBridge");
        for (String call : new String[]{"onCaptchaReady", "onCaptchaSuccess"}) {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(call)) {
                    m.setAccessible(true);
                    m.invoke(bridge, call.equals("onCaptchaReady") ? new Object[0] : new Object[]{"{\"sceneId\":\"login\"}"});
                }
            }
        }
        for (ActivityController<?> c : runner.started) {
            if (c.get() == login) {
                c.pause();
                shadowOf(login).receiveResult(captcha.getIntent(), shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
                c.resume();
            }
        }
        assertTrue(waitFor(runner, () -> runner.server.smsCode(mobile) != null));
        ((EditText) login.findViewById(R.id.codeEt)).setText(runner.server.smsCode(mobile));
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(waitFor(runner, login::isFinishing));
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

    /** Runs the next started service of this class the app asked for (Robolectric only records startService), or null. */
    @SuppressWarnings("unchecked")
    static <T extends Service> T runStartedService(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                T service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
                return service;
            }
        }
        return null;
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

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
