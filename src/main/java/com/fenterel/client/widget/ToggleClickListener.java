/*
 * Flips the checked flag of one service (type 0) or one type (any other type value) at position in
 * the filter bean. It then sets the TextView at the same index to selected or not, so the bean and
 * the view stay in step.
 */
package com.fenterel.client.widget;

import android.view.View;

import com.fenterel.client.bean2.ShopFilterCommonbean;

class ToggleClickListener implements View.OnClickListener {

    int type;//0排队服务，1排队分类
    int position;//所在的位置

    FilterQueueView filterQueueView;

    @Override
    public void onClick(View view) {

        if (type == 0) {

            ShopFilterCommonbean filterCommonbean = filterQueueView.mFilterServiceBean.getServices().get(position);

            filterCommonbean.setChecked(!filterCommonbean.isChecked());
            //重新加载一下点击的textview的数据
            filterQueueView.serviceTextViewList.get(position).setSelected(filterCommonbean.isChecked());


        } else {
            ShopFilterCommonbean filterCommonbean = filterQueueView.mFilterServiceBean.getTypes().get(position);
            filterCommonbean.setChecked(!filterCommonbean.isChecked());
            filterQueueView.typeTextViewList.get(position).setSelected(filterCommonbean.isChecked());
        }


    }
}
