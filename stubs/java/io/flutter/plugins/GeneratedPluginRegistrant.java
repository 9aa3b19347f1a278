// Stand-in for the plugin registrant the flutter tool generates from the app's pubspec (io.flutter.plugins, not
// served by any registry here). It adds the Android sides of the app's Flutter plugins to an engine: FlutterBoost and
// the app's own map plugin, loaded by name so that a plugin class missing from the build is skipped, as the generated
// registrant skips a plugin that fails to register.
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public final class GeneratedPluginRegistrant {

    private static final String TAG = "GeneratedPluginRegistrant";

    private static final String[] PLUGINS = {
            "com.idlefish.flutterboost.FlutterBoostPlugin",
            "com.mw.mw_flutter_map_plugin.MwFlutterMapPlugin",
    };

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        for (String name : PLUGINS) {
            try {
                flutterEngine.getPlugins().add((FlutterPlugin) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (Throwable e) {
                Log.e(TAG, "Error registering plugin " + name, e);
            }
        }
    }
}
