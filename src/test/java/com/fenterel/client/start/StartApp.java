package com.fenterel.client.start;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (see README): runs the app under Robolectric as its host, from the launcher icon through
 * the consent dialog to the main screen, then optionally opens a deep link (-Dapp.link=mweeclient://...) or a
 * Flutter-to-native route (-Dapp.route=name -Dapp.args=k=v,k2=v2), then optionally plays a web page's JS call
 * (-Dapp.js=module:json); prints the screen's texts and saves a PNG.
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
            // {web} stands for the web host of the app's environment (the local server), e.g. url={web}index/help.html
            String link = System.getProperty("app.link", "").replace("{web}",
                    com.fenterel.client.util.AppEnvironmentManager.getCurrent().getBaseWebUrl());
            String route = System.getProperty("app.route", "");
            if (!link.isEmpty()) {
                screen = runner.openLink(screen, link);
            } else if (!route.isEmpty()) {
                Map<String, Object> args = new LinkedHashMap<>();
                for (String pair : System.getProperty("app.args", "").split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        // As Flutter hands them: a whole number as an Integer; a value in quotes ("123") as its text.
                        String value = pair.substring(eq + 1);
                        args.put(pair.substring(0, eq), value.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(value)
                                : value.matches("\".*\"") ? value.substring(1, value.length() - 1) : value);
                    }
                }
                screen = runner.flutterRoute(screen, route, args);
            }
            String js = System.getProperty("app.js", "");
            if (!js.isEmpty()) {
                screen = playJsCall(runner, js.substring(0, js.indexOf(':')), js.substring(js.indexOf(':') + 1).replace("{web}",
                        com.fenterel.client.util.AppEnvironmentManager.getCurrent().getBaseWebUrl()));
            }
            System.out.println("== " + screen.getClass().getName());
            List<View> windows = new ArrayList<>(AppRunner.dialogAndPopupWindows());
            windows.add(0, screen.getWindow().getDecorView());
            for (View window : windows) {
                for (String text : AppRunner.texts(window)) {
                    System.out.println(text);
                }
            }
            System.out.println("== saved " + AppRunner.savePng(screen, "start").getAbsolutePath());
        } finally {
            runner.stop();
        }
    }

    /**
     * The host's part of a page's script (no JS engine here): one call {@code window.__<module>_android.call(module,
     * json)} on the object the bridge registered in the open web page; prints the reply the page would get back and
     * follows to any page the call opens.
     */
    private static Activity playJsCall(AppRunner runner, String module, String json) throws Exception {
        for (int i = runner.started.size() - 1; i >= 0; i--) {
            Activity page = runner.started.get(i).get();
            android.webkit.WebView web = page.findViewById(com.fenterel.client.R.id.webView);
            if (web == null) {
                continue;
            }
            Object bridge = shadowOf(web).getJavascriptInterface("__" + module + "_android");
            java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
            call.setAccessible(true);
            call.invoke(bridge, module, json);
            runner.idle();
            String reply = shadowOf(web).getLastEvaluatedJavascript();
            System.out.println("== js reply " + reply);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("nativeCallback\\(\"([^\"]*)\"\\)").matcher(String.valueOf(reply));
            if (m.find()) {
                System.out.println("== js reply decoded " + new String(java.util.Base64.getDecoder().decode(m.group(1)), "UTF-8"));
            }
            return runner.follow(page);
        }
        throw new IllegalStateException("no web page is open: give -Dapp.link=mweeclient://web?url=...");
    }
}
