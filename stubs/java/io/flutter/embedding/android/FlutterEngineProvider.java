// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: makes the engine a Flutter host uses.
package io.flutter.embedding.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.FlutterEngine;

public interface FlutterEngineProvider {

    @Nullable
    FlutterEngine provideFlutterEngine(@NonNull Context context);
}
