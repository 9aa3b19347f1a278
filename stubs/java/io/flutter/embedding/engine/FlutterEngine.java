// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: the engine holds its plugins and a registry of method channels (no Dart code
// runs). invokeMethodFromFlutter is the host-side entry a test runner uses to play the Dart side of a channel.
package io.flutter.embedding.engine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterEngine {

    private final Context applicationContext;
    private final Map<String, MethodChannel.MethodCallHandler> channelHandlers = new HashMap<>();
    private final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void setMethodCallHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
            synchronized (channelHandlers) {
                if (handler == null) {
                    channelHandlers.remove(channel);
                } else {
                    channelHandlers.put(channel, handler);
                }
            }
        }
    };
    private final Plugins plugins = new Plugins();

    public FlutterEngine(@NonNull Context context) {
        this(context, null, null, null, null, true, false);
    }

    /**
     * Only the context is used: nothing native runs and no platform views are embedded.
     * automaticallyRegisterPlugins adds the generated plugins.
     */
    public FlutterEngine(@NonNull Context context, @Nullable FlutterLoader loader, @Nullable FlutterJNI flutterJNI,
                         @Nullable PlatformViewsController platformViewsController, @Nullable String[] dartVmArgs,
                         boolean automaticallyRegisterPlugins, boolean waitForRestorationData) {
        Context app = context.getApplicationContext();
        this.applicationContext = app != null ? app : context;
        if (automaticallyRegisterPlugins) {
            GeneratedPluginRegistrant.registerWith(this);
        }
    }

    @NonNull
    public PluginRegistry getPlugins() {
        return plugins;
    }

    /**
     * Host side: delivers a call from the (absent) Dart side to the handler set on the named channel.
     * With no handler the call is answered with notImplemented and false is returned.
     */
    public boolean invokeMethodFromFlutter(@NonNull String channel, @NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (channelHandlers) {
            handler = channelHandlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }

    /** Plugins by class; adding a second plugin of a class already present is ignored. */
    private class Plugins implements PluginRegistry {

        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> byClass = new LinkedHashMap<>();

        @Override
        public void add(@NonNull FlutterPlugin plugin) {
            synchronized (byClass) {
                if (byClass.containsKey(plugin.getClass())) {
                    return;
                }
                byClass.put(plugin.getClass(), plugin);
            }
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger));
        }

        @Override
        public FlutterPlugin get(@NonNull Class<? extends FlutterPlugin> pluginClass) {
            synchronized (byClass) {
                return byClass.get(pluginClass);
            }
        }
    }
}
