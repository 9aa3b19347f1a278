// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: there are no engine assets to load; this type only appears in FlutterEngine's constructor.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
}
