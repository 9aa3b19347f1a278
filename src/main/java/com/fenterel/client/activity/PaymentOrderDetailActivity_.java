package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.ImmTopBarCustomerService;
import com.fenterel.modelview.pullview.XScrollView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of PaymentOrderDetailActivity that sets its layout, binds its view fields and click handlers, then runs
 * its after-views step (what AndroidAnnotations' processor makes for an @EActivity).
 */
public final class PaymentOrderDetailActivity_
    extends PaymentOrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_payment_base_orderdetail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topBar = ((ImmTopBarCustomerService) hasViews.findViewById(R.id.topBar));
        scrollView = ((XScrollView) hasViews.findViewById(R.id.scrollView));
        paymentIcon = ((ImageView) hasViews.findViewById(R.id.paymentIcon));
        paymentStatusTv = ((TextView) hasViews.findViewById(R.id.paymentStatusTv));
        paymentSubStatusTv = ((TextView) hasViews.findViewById(R.id.paymentSubStatusTv));
        paymentStatusRl = ((RelativeLayout) hasViews.findViewById(R.id.paymentStatusRl));
        sendRedpacketImageview = ((ImageView) hasViews.findViewById(R.id.sendRedpacketImageview));
        bottomLayout = ((LinearLayout) hasViews.findViewById(R.id.bottomLayout));
        {
            View view = hasViews.findViewById(R.id.sendRedpacketImageview);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        PaymentOrderDetailActivity_.this.sendRedpacketImageview();
                    }

                }
                );
            }
        }
        afterViews();
    }

}
