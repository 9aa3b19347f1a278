package com.fenterel.client.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.entity.HomeCardQueueBean;

import java.util.List;

class TimeSelectDialogUtils$3 implements TimeSelectDialogUtils.ItemClickLister {
    TimeSelectDialogUtils dialogUtils;
    Context context;
    List<HomeCardQueueBean.KeepOption> keepOption;

    @Override
    public void itemClick(int position, int optionId) {
        // Stored first so that confirm sends this option.
        dialogUtils.currentOptionId = optionId;
        // only the clicked option stays selected
        for (int i = 0; i < keepOption.size(); i++) {
            HomeCardQueueBean.KeepOption option = keepOption.get(i);
            // Duplicate option ids would all end up selected together.
            option.setSelected(option.getOptionId() == optionId);
        }
        // Redraw the rows so that only the new choice shows as selected.
        dialogUtils.adapter.refreshData(keepOption);
        dialogUtils.confirm_apply_btn.setTextColor(ContextCompat.getColor(context, R.color.wihte));
        dialogUtils.confirm_apply_btn.setBackgroundResource(R.drawable.shape_time_select_apply_keep_btn_bg);
        // The confirm button is enabled only after an option has been picked.
        dialogUtils.confirm_apply_btn.setEnabled(true);
    }
}
