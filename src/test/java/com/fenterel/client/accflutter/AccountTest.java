package com.fenterel.client.accflutter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.fenterel.client.R;
import com.fenterel.client.activity.CaptchaVerifyActivity;
import com.fenterel.client.activity.SetActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.UserUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: logging in with a mobile number and SMS code, and logging out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String MOBILE = "13800001111";

    private AppRunner runner;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Each test has a new Application in the same JVM, while AppInit runs once per process: point
        // the utility library (activity tracking) at this run's application, as a new process would.
        Utils.init(RuntimeEnvironment.getApplication());
        runner = new AppRunner().startServer();
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, true);
        main = runner.follow(welcome);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void logInWithMobileAndSmsCode() throws Exception {
        assertFalse(UserUtil2.isLogin());

        logIn();

        assertTrue(UserUtil2.isLogin());
        assertEquals(MOBILE, UserUtil2.getMobile());
    }

    @Test
    public void loginRefusesEmptyNumberAndWrongCode() throws Exception {
        UserLoginActivity login = openLogin();
        login.findViewById(R.id.getCodeBtn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        requestCode(login);
        type(login, R.id.codeEt, "000000");
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(UserUtil2.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        logIn();

        Activity set = runner.flutterRoute(main, "openSetting", new HashMap<>());
        assertEquals(SetActivity.class, set.getClass());
        assertEquals(View.VISIBLE, set.findViewById(R.id.logoutBtn).getVisibility());
        set.findViewById(R.id.logoutBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出登录状态吗？", ((TextView) confirm.findViewById(R.id.messageTv)).getText().toString());
        confirm.findViewById(R.id.rightBtn).performClick();
        waitFor(set::isFinishing);

        assertFalse(UserUtil2.isLogin());
    }

    private UserLoginActivity openLogin() {
        Activity login = runner.flutterRoute(main, "openLoginPage", new HashMap<>());
        assertEquals(UserLoginActivity.class, login.getClass());
        return (UserLoginActivity) login;
    }

    /** The whole flow of the login screen: number, captcha, SMS code from the server, login. */
    private void logIn() throws Exception {
        UserLoginActivity login = openLogin();
        requestCode(login);
        type(login, R.id.codeEt, runner.server.smsCode(MOBILE));
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
    }

    /** Types the number and taps get-code; the captcha page opens and passes; the server sends the SMS code. */
    private void requestCode(UserLoginActivity login) throws Exception {
        type(login, R.id.phoneEt, MOBILE);
        login.findViewById(R.id.getCodeBtn).performClick();
        // Started by hand: the runner's idle would run the page's 15 s load time-out at once.
        ActivityController<CaptchaVerifyActivity> captchaController = Robolectric.buildActivity(
                CaptchaVerifyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        runner.started.add(captchaController);
        CaptchaVerifyActivity captcha = captchaController.get();

        // The captcha page's script reports through its bridge: loaded, then passed.
        pageCalls(captcha, "onCaptchaReady");
        pageCalls(captcha, "onCaptchaSuccess", "{\"sceneId\":\"login\"}");
        assertTrue(captcha.isFinishing());

        // The result goes back to the login screen, which sends the code when it resumes.
        ActivityController<?> loginController = controllerOf(login);
        loginController.pause();
        shadowOf(login).receiveResult(captcha.getIntent(), shadowOf(captcha).getResultCode(),
                shadowOf(captcha).getResultIntent());
        loginController.resume();
        waitFor(() -> runner.server.smsCode(MOBILE) != null);
        runner.idle();
    }

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : runner.started) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    private static void type(Activity activity, int id, String text) {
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

    private static WebView findWebView(View view) {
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

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            runner.idle();
            Thread.sleep(50);
        }
    }
}
