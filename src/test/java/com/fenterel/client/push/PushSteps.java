package com.fenterel.client.push;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.start.AppRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
