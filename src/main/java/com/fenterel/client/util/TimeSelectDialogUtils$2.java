package com.fenterel.client.util;

import android.app.Dialog;
import android.view.View;

class TimeSelectDialogUtils$2 implements View.OnClickListener {
    TimeSelectDialogUtils dialogUtils;
    Dialog dialog;
    TimeSelectDialogUtils.DialogResultLister resultLister;

    @Override
    public void onClick(View view) {
        if (resultLister != null) {
            // Sends the picked id as a decimal string, so 5 becomes "5".
            resultLister.confirm(dialog, String.valueOf(dialogUtils.currentOptionId));
        }
    }
}
