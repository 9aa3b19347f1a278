/*
 * Unchecks every service and type in the filter bean and deselects the TextView at the same index.
 * Each TextView list needs at least as many entries as its bean list, or get throws.
 */
package com.fenterel.client.widget;

import android.view.View;

class ResetClickListener implements View.OnClickListener {


    FilterQueueView filterQueueView;

    @Override
    public void onClick(View view) {
        for (int i = 0; i < filterQueueView.mFilterServiceBean.getServices().size(); i++) {
            filterQueueView.mFilterServiceBean.getServices().get(i).setChecked(false);
            filterQueueView.serviceTextViewList.get(i).setSelected(false);

        }

        for (int i = 0; i < filterQueueView.mFilterServiceBean.getTypes().size(); i++) {
            filterQueueView.mFilterServiceBean.getTypes().get(i).setChecked(false);
            filterQueueView.typeTextViewList.get(i).setSelected(false);

        }
    }
}
