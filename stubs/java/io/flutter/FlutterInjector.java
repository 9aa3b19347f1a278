// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: this hands out the plain FlutterJNI stand-in.
package io.flutter;

import io.flutter.embedding.engine.FlutterJNI;

public final class FlutterInjector {

    private static final FlutterInjector INSTANCE = new FlutterInjector();

    private final FlutterJNI.Factory flutterJNIFactory = new FlutterJNI.Factory();

    private FlutterInjector() {
    }

    public static FlutterInjector instance() {
        return INSTANCE;
    }

    public FlutterJNI.Factory getFlutterJNIFactory() {
        return flutterJNIFactory;
    }
}
