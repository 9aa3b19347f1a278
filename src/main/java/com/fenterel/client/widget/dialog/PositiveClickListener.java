package com.fenterel.client.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    CancelDialog.Builder builder;
    CancelDialog dialog;

    @Override
    public void onClick(View v) {
        // The builder's positive listener must be set before any click reaches here.
        builder.positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
