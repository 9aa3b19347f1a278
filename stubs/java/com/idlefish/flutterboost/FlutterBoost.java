// Stand-in for FlutterBoost (com.idlefish.flutterboost, a pub package, not served by any registry here).
// The Flutter engine can't run here, so there is no Dart side: setup makes and caches the engine and hands the
// delegate to the engine's FlutterBoostPlugin; open() passes a Flutter route to the delegate's pushFlutterRoute as the
// real host does; native event listeners are kept in real lists. The Flutter side is played by the host (a test
// runner) through pushNativeRouteFromFlutter, sendEventFromFlutter and addFlutterSideListener.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterContainerManager;
import com.idlefish.flutterboost.containers.FlutterViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.embedding.android.FlutterEngineProvider;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {

    public static final String ENGINE_ID = "flutter_boost_default_engine";

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    /** Native listeners by event key, for events coming from the Flutter side. */
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    /** Listeners standing for the Flutter side: they get every event sent to Flutter. */
    private final List<EventListener> flutterSideListeners = new CopyOnWriteArrayList<>();
    /** Live activities, the most recently created or resumed last. */
    private final LinkedList<Activity> activities = new LinkedList<>();
    private boolean lifecycleRegistered;
    private boolean appInForeground = true;

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Makes the shared engine (through the options' provider, or a plain engine) unless one is cached under
     * ENGINE_ID, makes sure it carries a FlutterBoostPlugin holding the delegate, then calls callback.onStart.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback,
                      FlutterBoostSetupOptions options) {
        if (!lifecycleRegistered) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
            lifecycleRegistered = true;
        }
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            FlutterEngineProvider provider = options != null ? options.flutterEngineProvider() : null;
            engine = provider != null ? provider.provideFlutterEngine(application) : null;
            if (engine == null) {
                engine = new FlutterEngine(application);
            }
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        FlutterBoostPlugin plugin = (FlutterBoostPlugin) engine.getPlugins().get(FlutterBoostPlugin.class);
        if (plugin == null) {
            plugin = new FlutterBoostPlugin();
            engine.getPlugins().add(plugin);
        }
        plugin.setDelegate(delegate);
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    public FlutterBoostPlugin getPlugin() {
        FlutterEngine engine = getEngine();
        return engine == null ? null : (FlutterBoostPlugin) engine.getPlugins().get(FlutterBoostPlugin.class);
    }

    /** Opens a Flutter page: the route goes to the delegate's pushFlutterRoute. */
    public void open(FlutterBoostRouteOptions options) {
        requireDelegate().pushFlutterRoute(options);
    }

    /** Closes the open Flutter page with this unique id; an unknown id does nothing. */
    public void close(String uniqueId) {
        FlutterViewContainer container = FlutterContainerManager.instance().findContainerById(uniqueId);
        if (container != null) {
            container.finishContainer();
        }
    }

    public Activity currentActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.getLast();
        }
    }

    /** Adds a native listener for Flutter-side events under key; the remover takes it off again. */
    public ListenerRemover addEventListener(String key, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }
            list.add(listener);
        }
        return () -> {
            synchronized (listeners) {
                List<EventListener> list = listeners.get(key);
                if (list != null) {
                    list.remove(listener);
                }
            }
        };
    }

    /** Sends an event to the Flutter side, which is here whatever listeners the host added with addFlutterSideListener. */
    public void sendEventToFlutter(String key, Map<String, Object> args) {
        for (EventListener listener : flutterSideListeners) {
            listener.onEvent(key, args);
        }
    }

    /** Tells the Flutter side whether the app went to the foreground (true) or the background (false). */
    public void dispatchBackForegroundEvent(boolean isForeground) {
        appInForeground = isForeground;
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    // ---- Host side: a test runner playing the Flutter side ----

    /** Delivers a Flutter-to-native route call (pageName + arguments) to the delegate's pushNativeRoute. */
    public void pushNativeRouteFromFlutter(String pageName, Map<String, Object> arguments) {
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .arguments(arguments != null ? new HashMap<>(arguments) : new HashMap<>())
                .build();
        requireDelegate().pushNativeRoute(options);
    }

    /** Delivers an event sent by the Flutter side to the native listeners added under its key. */
    public void sendEventFromFlutter(String key, Map<String, Object> args) {
        List<EventListener> targets;
        synchronized (listeners) {
            List<EventListener> list = listeners.get(key);
            targets = list != null ? new ArrayList<>(list) : new ArrayList<>();
        }
        for (EventListener listener : targets) {
            listener.onEvent(key, args != null ? new HashMap<>(args) : new HashMap<>());
        }
    }

    /** Adds a listener standing for the Flutter side: it receives every sendEventToFlutter. */
    public ListenerRemover addFlutterSideListener(EventListener listener) {
        flutterSideListeners.add(listener);
        return () -> flutterSideListeners.remove(listener);
    }

    private FlutterBoostDelegate requireDelegate() {
        FlutterBoostPlugin plugin = getPlugin();
        if (plugin == null || plugin.getDelegate() == null) {
            throw new IllegalStateException("FlutterBoost.setup has not run");
        }
        return plugin.getDelegate();
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        private void moveToTop(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
                activities.addLast(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    }
}
