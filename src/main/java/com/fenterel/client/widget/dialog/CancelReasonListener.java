/*
 * Maps the checked radio button to one fixed cancel-reason text and writes it into a shared
 * StringBuilder. It then publishes that buffer on the Builder and enables the confirm button on
 * any choice. The builder, cancelReason and btnConfirm fields must be set before the listener is
 * registered.
 */
package com.fenterel.client.widget.dialog;

import android.graphics.Color;
import android.widget.Button;
import android.widget.RadioGroup;

import com.fenterel.client.R;

class CancelReasonListener implements RadioGroup.OnCheckedChangeListener {
    CancelDialog.Builder builder;
    StringBuilder cancelReason;
    Button btnConfirm;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        btnConfirm.setTextColor(Color.parseColor("#f03c3c"));
        btnConfirm.setEnabled(true);
        // Each branch clears the buffer before appending, so it holds exactly one reason. Any id
        // other than radio0 to radio3 falls through to the last text.
        if (checkedId == R.id.radio0) {
            cancelReason.setLength(0);
            cancelReason.append("取消行程");

        } else if (checkedId == R.id.radio1) {
            cancelReason.setLength(0);
            cancelReason.append("改去其他餐厅");

        } else if (checkedId == R.id.radio2) {
            cancelReason.setLength(0);
            cancelReason.append("预约信息填写有误");

        } else if (checkedId == R.id.radio3) {
            cancelReason.setLength(0);
            cancelReason.append("行程有变");

        } else {
            cancelReason.setLength(0);
            cancelReason.append("试试新功能");

        }

        // The Builder gets the same StringBuilder object, so it sees later selections without
        // being assigned again.
        builder.sb = cancelReason;
    }
}
