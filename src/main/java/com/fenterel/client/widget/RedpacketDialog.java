/*
 * A Dialog subclass whose constructor only passes the context on to Dialog.
 */
package com.fenterel.client.widget;

import android.app.Dialog;
import android.content.Context;

public class RedpacketDialog extends Dialog {
    protected RedpacketDialog(Context context) {
        super(context);
    }



    public static class Builder{
    }

}
