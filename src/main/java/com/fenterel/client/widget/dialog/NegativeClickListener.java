/*
 * Forwards a view click to the Builder's negative listener with the stored dialog and
 * BUTTON_NEGATIVE. Both fields must be set first.
 */
package com.fenterel.client.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    CancelDialog.Builder builder;
    CancelDialog dialog;

    @Override
    public void onClick(View v) {
        builder.negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
