// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: the native bridge is a plain object with no native code behind it.
package io.flutter.embedding.engine;

public class FlutterJNI {

    public static class Factory {

        public FlutterJNI provideFlutterJNI() {
            return new FlutterJNI();
        }
    }
}
