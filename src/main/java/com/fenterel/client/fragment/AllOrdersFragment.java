/*
 * Shows a hub of four order rows, and each row opens its own order-list activity; the queue and
 * dish rows also log an analytics click event. Once the views are bound, the payment row is shown
 * only if UserCenterBean.get() returns a bean that allows payment orders.
 */
package com.fenterel.client.fragment;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.BookingOrderListActivity;
import com.fenterel.client.activity.DishOrderListActivity;
import com.fenterel.client.activity.PaymentOrderListActivity;
import com.fenterel.client.activity.QueueOrderListActivity;
import com.fenterel.client.bean2.UserCenterBean;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_allorders)
public class AllOrdersFragment extends OrderBaseFragment {

    @ViewById
    RelativeLayout yuyueOrders, dishOrders, paymentOrders, queueOrders;

    @Click
    void queueOrders() {
        QueueOrderListActivity.launch(getActivity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_QUEUE_LIST_CLICK.key, UMEvent.EVENT_QUEUE_LIST_CLICK.name);
    }

    @Click
    void yuyueOrders() {
        BookingOrderListActivity.launch(getActivity());
    }

    @Click
    void dishOrders() {
        DishOrderListActivity.launch(getActivity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MENUORDER_LIST_CLICK.key, UMEvent.EVENT_MENUORDER_LIST_CLICK.name);
    }

    @Click
    void paymentOrders() {
        PaymentOrderListActivity.launch(getActivity());
    }

    @AfterViews
    void afterviews() {
        Log.i("", "AllOrdersFragment--afterViews");
        UserCenterBean tempBean = UserCenterBean.get();
        // A null bean hides the row as well; GONE, unlike INVISIBLE, also frees its space.
        if (tempBean != null && tempBean.isShowMweePayOrders()) {
            paymentOrders.setVisibility(View.VISIBLE);
        } else {
            paymentOrders.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is refreshed when the page is shown, so the payment row's visibility is decided only
     * in afterviews.
     */
    @Override
    public void onPageShow() {

    }

}
