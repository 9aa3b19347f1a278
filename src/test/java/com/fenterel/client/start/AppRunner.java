package com.fenterel.client.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.R;
import com.fenterel.client.activity.WelcomeActivity;
import com.fenterel.client.bean2.AppEnvironment;
import com.fenterel.client.fragment.ProtocolFragment;
import com.fenterel.client.util.AppEnvironmentManager;
import com.idlefish.flutterboost.FlutterBoost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric: it starts the local backend, points the app's environment setting at it,
 * launches the launcher activity as a phone's launcher would, lets a "user" answer the consent dialog, follows every
 * activity the app starts, and reads or saves the resumed screen.
 */
public class AppRunner {

    public LocalServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppRunner startServer() throws Exception {
        rebindProcessState(RuntimeEnvironment.getApplication());
        server = LocalServer.start(0);
        pointAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.getPort());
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
            current = start(cls, next);
            started++;
        }
        return current;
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

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
