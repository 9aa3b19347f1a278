// Stand-in for FlutterBoost (com.idlefish.flutterboost, a pub package, not served by any registry here).
// A page that would show a Flutter route: an activity or a fragment.
package com.idlefish.flutterboost.containers;

import java.util.Map;

public interface FlutterViewContainer {

    String getUrl();

    Map<String, Object> getUrlParams();

    String getUniqueId();

    /** Closes the page. */
    void finishContainer();

    /** Would release the engine's view; the stand-in page holds none, so there is nothing to release. */
    void detachFromEngineIfNeeded();
}
