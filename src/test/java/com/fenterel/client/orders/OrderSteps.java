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
import com.fenterel.client.util.UserUtil2;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
        // ARouter is set up once a process and would start activities from the first test's application.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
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

    /** Asks the local server, as the logged-in user, and returns the reply's data. */
    static Object ask(AppRunner runner, String path, Map<String, Object> data) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("token", UserUtil2.getToken());
        body.put("data", data);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + runner.server.getPort() + "/test/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            Map<?, ?> reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            return reply.get("data");
        }
    }

    /** The user's orders in one tab of the order list (-1 all, 4 refund), as the server keeps them. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(AppRunner runner, int status) throws Exception {
        Map<String, Object> q = new HashMap<>();
        q.put("status", status);
        return (List<Map<String, Object>>) ((Map<String, Object>) ask(runner, "order/neworderlist", q)).get("list");
    }

    /** The texts shown inside one view (a page of a pager, a dialog's content). */
    static List<String> texts(View view) {
        List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().trim().length() > 0) {
            out.add(((android.widget.TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the view showing this text, as a finger would: the click goes to the nearest clickable view around it. */
    static void tap(View root, String text) {
        View hit = find(root, text);
        while (!hit.hasOnClickListeners()) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
