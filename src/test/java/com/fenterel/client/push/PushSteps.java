package com.fenterel.client.push;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.fenterel.client.start.AppRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Steps the push/update/library tests share on top of the host's AppRunner. */
final class PushSteps {

    private PushSteps() {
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
}
