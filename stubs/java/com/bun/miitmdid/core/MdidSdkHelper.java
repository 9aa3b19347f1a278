// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR download, not served by any registry here).
// The OAID comes from a device (vendor) ID service, and there is none here: every request is answered at once
// with "not supported" and a supplier that has no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /** InitSdk's result here (this stand-in's own code): the device offers no ID service. */
    private static final int DEVICE_NOT_SUPPORTED = -1;

    private static final IdSupplier UNSUPPORTED = new IdSupplier() {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }
    };

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, UNSUPPORTED);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
