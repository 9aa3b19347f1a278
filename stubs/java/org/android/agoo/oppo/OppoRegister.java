// Stand-in for the UMeng vendor-channel registrar for OPPO push (org.android.agoo, not served by any registry here).
// There is no vendor push service here, so registering does nothing and no message arrives through this channel.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
