/*
 * On a tap, collects the ids of the checked services and the checked types in the filter view's
 * bean into two comma-joined strings. It then posts a FilterQueueEvent carrying three flags and
 * hands both strings to the view's confirm listener. It reads mFilterServiceBean and
 * mQueFilterConfirmListner straight from filterQueueView, so both must be set before any tap.
 */
package com.fenterel.client.widget;

import android.view.View;

import com.fenterel.client.evnet.FilterQueueEvent;

import org.greenrobot.eventbus.EventBus;

class ConfirmClickListener implements View.OnClickListener {


    FilterQueueView filterQueueView;

    @Override
    public void onClick(View view) {
        // Each flag stays 0 unless its id is checked, and then it holds that id itself (6, 101 or
        // 2).
        int isMt = 0, isDy = 0, hasWorker = 0;
        StringBuilder serviceStringBuilder = new StringBuilder();

        for (int i = 0; i < filterQueueView.mFilterServiceBean.getServices().size(); i++) {
            if (filterQueueView.mFilterServiceBean.getServices().get(i).isChecked()) {
                int id = filterQueueView.mFilterServiceBean.getServices().get(i).getId();
                if (id == 6)
                    isMt = 6;
                else if (id == 2)
                    hasWorker = 2;
                serviceStringBuilder.append(id);
                serviceStringBuilder.append(",");
            }
        }

        StringBuilder typeStringBuilder = new StringBuilder();

        for (int i = 0; i < filterQueueView.mFilterServiceBean.getTypes().size(); i++) {
            if (filterQueueView.mFilterServiceBean.getTypes().get(i).isChecked()) {
                int id = filterQueueView.mFilterServiceBean.getTypes().get(i).getId();
                if (id == 101)
                    isDy = 101;
                typeStringBuilder.append(id);
                typeStringBuilder.append(",");
            }
        }

        // Drops the trailing comma: checked ids 2 and 6 build "2,6,", which becomes "2,6".
        String serveSym = serviceStringBuilder.toString();
        if (serveSym.endsWith(",")) {
            serveSym = serveSym.substring(0, serveSym.length() - 1);
        }

        String typeIds = typeStringBuilder.toString();
        if (typeIds.endsWith(",")) {
            typeIds = typeIds.substring(0, typeIds.length() - 1);
        }

        // The arguments go in the order isDy, isMt, hasWorker, which differs from the declaration
        // order above.
        EventBus.getDefault().post(new FilterQueueEvent(isDy, isMt, hasWorker));
        filterQueueView.mQueFilterConfirmListner.confirm(serveSym, typeIds);
    }
}
