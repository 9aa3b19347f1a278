/*
 * Holds, in its Builder, the two button listeners and the chosen cancel reason that this package's
 * click and radio listeners share.
 */
package com.fenterel.client.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public class CancelDialog extends Dialog {
    protected CancelDialog() {
        super(null);
    }

    public static class Builder {
        DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        public StringBuilder sb;
    }
}
