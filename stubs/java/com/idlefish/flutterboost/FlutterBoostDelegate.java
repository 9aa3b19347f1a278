// Stand-in for FlutterBoost (com.idlefish.flutterboost, a pub package, not served by any registry here).
// The host app's router: FlutterBoost hands it the routes to open, native pages and Flutter pages.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
