package com.fenterel.client.start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF decoder's native handle has no native library on the JVM: its loading is skipped and it reports a 1x1 frame,
 * so views that show a GIF (the refresh header) can be built under Robolectric.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor afd) {
    }

    @Implementation
    protected int getWidth() {
        return 1;
    }

    @Implementation
    protected int getHeight() {
        return 1;
    }
}
