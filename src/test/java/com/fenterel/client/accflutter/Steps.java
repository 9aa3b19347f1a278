package com.fenterel.client.accflutter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import com.idlefish.flutterboost.FlutterBoost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account and Flutter tests share on top of the host's AppRunner: a user at the started app. */
final class Steps {

    static final String MOBILE = "13800001111";

    final AppRunner runner;
    final Activity main;

    /**
     * Starts the local server and the app, agrees to the terms and reaches the main screen. AppInit runs once per
     * process, so a later test's Application is handed to the utils it set up, and the API client, which reads the
     * server's address once, is built again for this test's server (as a fresh process would do).
     */
    Steps() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        runner = new AppRunner().startServer();
        for (String cached : new String[]{"retrofit", "api"}) {
            Field field = Rest.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, true);
        main = runner.follow(welcome);
    }

    /**
     * A Flutter page calls the native side and the screen of the given class comes up. Calls closer than the app's
     * fast-click window are dropped, so wait it out first.
     */
    <T extends Activity> T open(Class<T> expected, String pageName, Object... keyValues) throws InterruptedException {
        Thread.sleep(600);
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        FlutterBoost.instance().pushNativeRouteFromFlutter(pageName, args);
        return awaitTop(expected);
    }

    /**
     * Opens a deep link as another app would, until the screen of the given class comes up. The link's activity finishes
     * in onCreate, so, as on a device, it is destroyed without being resumed (it waits for the next resumed screen).
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T openLink(Class<T> expected, String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        ActivityController<? extends Activity> linked = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(info.name), intent.setClassName(info.packageName, info.name)).create();
        assertTrue(linked.get().isFinishing());
        linked.destroy();
        return awaitTop(expected);
    }

    /** Starts what the app asks for (ARouter navigates from its own threads, its interceptors wait) until a T is on top. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T awaitTop(Class<T> expected) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        Activity current = top();
        while (!expected.isInstance(current)) {
            assertTrue("no " + expected.getSimpleName() + ", top is " + current, System.currentTimeMillis() < until);
            current = runner.follow(current);
        }
        return (T) current;
    }

    /** Starts only the next activity the app asks for, which must be a T (not what that one starts in turn). */
    <T extends Activity> T startNext(Class<T> expected) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return runner.start(expected, intent);
    }

    /** The last started activity that is not finishing. */
    Activity top() {
        for (int i = runner.started.size() - 1; i >= 0; i--) {
            Activity a = runner.started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return main;
    }

    UserLoginActivity openLogin() throws InterruptedException {
        return open(UserLoginActivity.class, "openLoginPage");
    }

    /** Logs in through the login screen opened from Flutter. */
    void logIn() throws Exception {
        logInOn(openLogin());
    }

    /** The whole flow of a login screen: number, captcha, SMS code from the server, login. */
    void logInOn(UserLoginActivity login) throws Exception {
        requestCode(login, R.id.phoneEt, R.id.getCodeBtn, MOBILE);
        type(login, R.id.codeEt, runner.server.smsCode(MOBILE));
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
    }

    /** Types the number and taps get-code; the captcha page opens and passes; the server sends the SMS code. */
    void requestCode(Activity host, int phoneId, int buttonId, String mobile) throws Exception {
        String before = runner.server.smsCode(mobile);
        type(host, phoneId, mobile);
        host.findViewById(buttonId).performClick();
        passCaptcha(host);
        waitFor(() -> runner.server.smsCode(mobile) != null && !runner.server.smsCode(mobile).equals(before));
        runner.idle();
    }

    /** The captcha page the host just started loads and passes; its result goes back to the host. */
    void passCaptcha(Activity host) throws Exception {
        // Started by hand: the runner's idle would run the page's 15 s load time-out at once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptchaVerifyActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CaptchaVerifyActivity> controller = Robolectric.buildActivity(CaptchaVerifyActivity.class, intent).setup();
        runner.started.add(controller);
        CaptchaVerifyActivity captcha = controller.get();
        // The captcha page's script reports through its bridge: loaded, then passed.
        pageCalls(captcha, "onCaptchaReady");
        pageCalls(captcha, "onCaptchaSuccess", "{\"sceneId\":\"login\"}");
        assertTrue(captcha.isFinishing());
        returnResult(host, captcha);
    }

    /** As the system does when a child started for a result finishes: the caller gets the result and resumes. */
    void returnResult(Activity caller, Activity child) {
        ActivityController<?> controller = controllerOf(caller);
        controller.pause();
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume();
        runner.idle();
    }

    ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : runner.started) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Plays the captcha page's script calling the bridge the activity gave it. */
    private static void pageCalls(Activity captcha, String name, Object... args) throws Exception {
        Object bridge = shadowOf(findWebView(captcha.getWindow().getDecorView())).getJavascriptInterface("captchaBridge");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            runner.idle();
            Thread.sleep(50);
        }
    }
}
