// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: how a Flutter view would draw (no drawing happens here).
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture
}
