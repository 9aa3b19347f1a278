// Stand-in for the UMeng vendor-channel registrar for Xiaomi push (org.android.agoo, not served by any registry here).
// There is no vendor push service here, so registering does nothing and no message arrives through this channel.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
    }
}
