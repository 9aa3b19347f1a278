// Stand-in for FlutterBoost (com.idlefish.flutterboost, a pub package, not served by any registry here).
// Receives an event sent from the Flutter side under the key it was added for.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
