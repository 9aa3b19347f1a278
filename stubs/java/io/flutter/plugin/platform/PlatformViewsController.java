// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: keeps the Flutter view that platform views would be embedded in.
package io.flutter.plugin.platform;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterView;

public class PlatformViewsController {

    private FlutterView flutterView;

    public PlatformViewsController() {
    }

    public void attachToView(@NonNull FlutterView newFlutterView) {
        flutterView = newFlutterView;
    }

    public void detachFromView() {
        flutterView = null;
    }
}
