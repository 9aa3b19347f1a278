// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: a call from the Dart side: a method name and its arguments.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(@NonNull String method, @Nullable Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
