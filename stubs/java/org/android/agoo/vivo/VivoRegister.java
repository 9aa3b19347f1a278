// Stand-in for the UMeng vendor-channel registrar for vivo push (org.android.agoo, not served by any registry here).
// There is no vendor push service here, so registering does nothing and no message arrives through this channel.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
