// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: the engine's channel registry. Calls are passed decoded (no byte codec), so this
// stand-in's messenger takes method-call handlers by channel name.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BinaryMessenger {

    /** Sets (or, with null, clears) the handler for calls arriving on the named channel. */
    void setMethodCallHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler);
}
