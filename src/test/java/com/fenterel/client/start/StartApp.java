package com.fenterel.client.start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's start command (see README): runs the app under Robolectric as its host, from the launcher icon through
 * the consent dialog to the main screen, then optionally opens a deep link (-Dapp.link=mweeclient://...) or a
 * Flutter-to-native route (-Dapp.route=name -Dapp.args=k=v,k2=v2); prints the screen's texts and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        AppRunner runner = new AppRunner().startServer();
        try {
            Activity screen = runner.launch();
            runner.tapConsent(screen, true);
            screen = runner.follow(screen);
            String link = System.getProperty("app.link", "");
            String route = System.getProperty("app.route", "");
            if (!link.isEmpty()) {
                screen = runner.openLink(screen, link);
            } else if (!route.isEmpty()) {
                Map<String, Object> args = new LinkedHashMap<>();
                for (String pair : System.getProperty("app.args", "").split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        args.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                screen = runner.flutterRoute(screen, route, args);
            }
            System.out.println("== " + screen.getClass().getName());
            for (String text : AppRunner.texts(screen)) {
                System.out.println(text);
            }
            System.out.println("== saved " + AppRunner.savePng(screen, "start").getAbsolutePath());
        } finally {
            runner.stop();
        }
    }
}
