// Stand-in for FlutterBoost (com.idlefish.flutterboost, a pub package, not served by any registry here).
// Returned by addEventListener; remove() takes that listener off its list.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
