package com.fenterel.client.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.R;
import com.fenterel.client.activity.CaptchaVerifyActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.activity.WelcomeActivity;
import com.fenterel.client.bean2.AppEnvironment;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.fragment.ProtocolFragment;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.UserUtil2;
import com.idlefish.flutterboost.FlutterBoost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric: it starts the local backend, points the app's environment setting at it,
 * launches the launcher activity as a phone's launcher would, lets a "user" answer the consent dialog, follows every
 * activity the app starts, and reads or saves the resumed screen.
 */
public class AppRunner {

    public LocalServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The screen {@link #startApp()} reached. */
    public Activity main;

    /** Starts the local server and the app, agrees to the terms and reaches the main screen. */
    public static AppRunner startApp() throws Exception {
        AppRunner runner = new AppRunner().startServer();
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, true);
        runner.main = runner.follow(welcome);
        return runner;
    }

    /** Starts the local server and points the app at it; the API client, built once a process for one server, is built again. */
    public AppRunner startServer() throws Exception {
        rebindProcessState(RuntimeEnvironment.getApplication());
        server = LocalServer.start(0);
        pointAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.getPort());
        setStatic(Rest.class, "retrofit", null);
        setStatic(Rest.class, "api", null);
        return this;
    }

    /**
     * The app's init runs once per process, but each test of a class gets a new Application in the same JVM: what
     * that init handed the first Application (the utils, ARouter's context, handler, interceptors and providers)
     * gets this test's one, as a fresh start of the app would give it.
     */
    @SuppressWarnings("unchecked")
    private static void rebindProcessState(Application app) throws Exception {
        com.blankj.utilcode.util.Utils.init(app);
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field hasInit = router.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        if (!hasInit.getBoolean(null)) {
            return;
        }
        setStatic(router, "mContext", app);
        setStatic(router, "mHandler", new android.os.Handler(android.os.Looper.getMainLooper()));
        setStatic(com.alibaba.android.arouter.core.LogisticsCenter.class, "mContext", app);
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        java.lang.reflect.Field interceptors = warehouse.getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        for (com.alibaba.android.arouter.facade.template.IInterceptor i
                : (List<com.alibaba.android.arouter.facade.template.IInterceptor>) interceptors.get(null)) {
            i.init(app);
        }
        java.lang.reflect.Field providers = warehouse.getDeclaredField("providers");
        providers.setAccessible(true);
        for (com.alibaba.android.arouter.facade.template.IProvider p
                : ((Map<Class<?>, com.alibaba.android.arouter.facade.template.IProvider>) providers.get(null)).values()) {
            p.init(app);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Saves and selects a custom environment with every host at this machine, as the config screen does. */
    public static void pointAt(Application app, String host) {
        AppEnvironment env = new AppEnvironment();
        env.setName("custom");
        env.setProtocol("http");
        env.setApiHost(host);
        env.setWebHost(host);
        env.setWebHostNew(host);
        env.setTrackHost(host);
        env.setXmppHost("127.0.0.1");
        env.setRxApiVersion("V1");
        AppEnvironmentManager.putEnvironment(app, "custom", env);
        AppEnvironmentManager.switchEnvironment(app, "custom");
    }

    public void stop() {
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Taps the app's icon: the launcher intent of WelcomeActivity. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        return start(WelcomeActivity.class, intent);
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    public void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
    }

    /** The consent dialog on top of the welcome screen, or null. */
    public static ProtocolFragment consentDialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProtocolFragment) {
                return (ProtocolFragment) f;
            }
        }
        return null;
    }

    /** Taps the dialog's right ("同意" / "再次查看") or left ("不同意" / "仍不同意" / "退出应用") button. */
    public void tapConsent(Activity activity, boolean right) {
        DialogFragment dialog = consentDialog(activity);
        View button = dialog.requireView().findViewById(right ? R.id.rightBtn : R.id.leftBtn);
        button.performClick();
        idle();
    }

    /**
     * Starts, as the system would, each activity the app asked for, until none is asked for within a few seconds (ARouter
     * navigates from its own thread pool); returns the last one.
     */
    public Activity follow(Activity current) {
        for (int started = 0; started < 20; ) {
            Intent next = nextStarted();
            if (next == null) {
                break;
            }
            Class<? extends Activity> cls = resolve(next);
            if (cls == null) {
                System.out.println("no activity for " + next);
                continue;
            }
            // The launcher's intent, while the app's task runs, only brings that task to the front: its top activity resumes.
            Activity running = isLaunch(next) ? topRunning() : null;
            if (running != null) {
                controllerOf(running).pause().resume();
                idle();
                current = running;
            } else {
                current = start(cls, next);
            }
            started++;
        }
        return current;
    }

    private static boolean isLaunch(Intent intent) {
        return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The top activity of the app's running task: the last started one not finished, or null. */
    private Activity topRunning() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private Intent nextStarted() {
        long until = System.currentTimeMillis() + 3000;
        while (true) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > until) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Opens a deep link (mweeclient://host?...) as a browser or another app would. */
    public Activity openLink(Activity current, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Class<? extends Activity> cls = resolve(intent);
        if (cls == null) {
            return current;
        }
        // The link's activity hands the link on and finishes in onCreate: a device destroys it without resuming it.
        ActivityController<? extends Activity> linked = Robolectric.buildActivity(cls, intent).create();
        if (!linked.get().isFinishing()) {
            linked.start().postCreate(null).resume().visible();
            started.add(linked);
            return follow(linked.get());
        }
        linked.destroy();
        return follow(current);
    }

    /** Plays the Flutter side: a Flutter page asks the native side to open a route with its arguments. */
    public Activity flutterRoute(Activity current, String pageName, Map<String, Object> arguments) {
        FlutterBoost.instance().pushNativeRouteFromFlutter(pageName, arguments);
        idle();
        return follow(current);
    }

    /** The last activity of this class the app started. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T startedOf(Class<T> cls) {
        T found = null;
        for (ActivityController<? extends Activity> c : started) {
            if (cls.isInstance(c.get())) {
                found = (T) c.get();
            }
        }
        return found;
    }

    public ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    /** Idles the main looper until the condition holds (the app's requests answer on other threads); false after 20 s. */
    public boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > until) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** Logs in as a user would: the login page from Flutter, then {@link #logInOn}. */
    public void logIn(String mobile) throws Exception {
        logInOn((UserLoginActivity) flutterRoute(null, "openLoginPage", new HashMap<>()), mobile);
    }

    /** The whole flow of a login screen: number, captcha, SMS code from the server, login. */
    public void logInOn(UserLoginActivity login, String mobile) throws Exception {
        requestCode(login, R.id.phoneEt, R.id.getCodeBtn, mobile);
        type(login, R.id.codeEt, server.smsCode(mobile));
        ((CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(waitFor(login::isFinishing));
    }

    /** Types the number and taps get-code; the captcha page opens and passes; the server sends the SMS code. */
    public void requestCode(Activity host, int phoneId, int buttonId, String mobile) throws Exception {
        String before = server.smsCode(mobile);
        type(host, phoneId, mobile);
        host.findViewById(buttonId).performClick();
        passCaptcha(host);
        assertTrue(waitFor(() -> server.smsCode(mobile) != null && !server.smsCode(mobile).equals(before)));
        idle();
    }

    /** The captcha page the host just started loads and passes; its result goes back to the host. */
    public void passCaptcha(Activity host) throws Exception {
        // Started by hand: idle() would run the page's 15 s load time-out at once.
        // The host may start it only once a server answer is in; only that answer is run meanwhile.
        Intent intent;
        long until = System.currentTimeMillis() + 20000;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(CaptchaVerifyActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CaptchaVerifyActivity> controller = Robolectric.buildActivity(CaptchaVerifyActivity.class, intent).setup();
        started.add(controller);
        CaptchaVerifyActivity captcha = controller.get();
        // The captcha page's script reports through its bridge: loaded, then passed.
        pageCalls(captcha, "onCaptchaReady");
        pageCalls(captcha, "onCaptchaSuccess", "{\"sceneId\":\"login\"}");
        assertTrue(captcha.isFinishing());
        returnResult(host, captcha);
    }

    /** Plays the captcha page's script calling the bridge the activity gave it. */
    private static void pageCalls(Activity captcha, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView(captcha)).getJavascriptInterface("captchaBridge");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
    }

    /** As the system does when a child started for a result finishes: the caller gets the result and resumes. */
    public void returnResult(Activity caller, Activity child) {
        ActivityController<?> controller = controllerOf(caller);
        controller.pause();
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume();
        idle();
    }

    /** Signs in as the login screen does, without it (SMS code from the server, then app/login), and keeps the user. */
    public void logInByApi(String mobile) throws Exception {
        Map<String, Object> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("type", 1);
        Rest.api().getSmsCode(code).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("logintype", 1);
        login.put("uid", mobile);
        login.put("logintoken", server.smsCode(mobile));
        login.put("fromw", 1);
        Task<Response<UserBean>> task = Rest.api().setUserLogin(login);
        task.waitForCompletion();
        UserUtil2.login(task.getResult().getData());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first WebView on the activity's window. */
    public static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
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

    /** The visible view under root whose text is this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text under root, as a finger would: the nearest view around it that takes taps. */
    public void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Taps the activity's window at the middle of this view's place on the screen, as a finger would: whatever view
     * lies there takes the tap (so a view that is 0 wide or high, or covered, does not).
     */
    public void tapAt(Activity activity, View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        tapWindow(activity.getWindow().getDecorView(), xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f);
    }

    /** Taps a window (its decor view) at this place, as a finger would. */
    public void tapWindow(View decor, float x, float y) {
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts shown on the activity's window and on any dialog window above it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    /** The texts shown inside one view (a page of a pager, a dialog's content). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The words under view with no background (a clear colour or an empty bitmap is none) on themselves, their parents or the window. */
    public static List<String> wordsOnNoGround(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            boolean on = false;
            for (View p = view; p != null && !on; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                Drawable d = p.getBackground();
                on = d != null && !(d instanceof ColorDrawable && d.getAlpha() == 0) && !(d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null);
            }
            if (!on) {
                out.add(((TextView) view).getText().toString());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(wordsOnNoGround(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The shown dialog and popup windows (not activities' own), in the order they were opened (WindowManagerGlobal's list). */
    @SuppressWarnings("unchecked")
    public static List<View> dialogAndPopupWindows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> above = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        above.removeIf(view -> view.getVisibility() != View.VISIBLE || view.getWidth() == 0
                || ((android.view.WindowManager.LayoutParams) view.getLayoutParams()).type
                == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        return above;
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // windows opened above the activity's (dialogs, popup panels): at the bottom when they ask for it
        for (View window : dialogAndPopupWindows()) {
            int gravity = ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).gravity;
            boolean bottom = (gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM;
            canvas.save();
            canvas.translate((w - window.getWidth()) / 2f, bottom ? h - window.getHeight() : (h - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
