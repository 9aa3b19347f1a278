// Stand-in for the Flutter engine embedding (io.flutter, shipped by the Flutter SDK, not served by any registry here).
// The engine cannot run here: the wrapper view around an embedded platform view (a plain FrameLayout).
package io.flutter.embedding.engine.mutatorsstack;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterMutatorView extends FrameLayout {

    public FlutterMutatorView(Context context) {
        super(context);
    }
}
