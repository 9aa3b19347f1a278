package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.MScrollView;
import com.fenterel.client.widget.RefreshLayout;
import com.fenterel.client.widget.ShopDetailAnchorTab;
import com.fenterel.client.widget.ShopDetailTopBar;
import com.fenterel.client.widget.StateLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ShopDetailNewActivity that sets its layout, binds its view fields and click handlers, then runs
 * its after-views step (what AndroidAnnotations' processor makes for an @EActivity).
 */
public final class ShopDetailNewActivity_
    extends ShopDetailNewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.shopdetail_activity_layout);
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
        shop_new_detail_refreshlayout = ((RefreshLayout) hasViews.findViewById(R.id.shop_new_detail_refreshlayout));
        stateLayout = ((StateLayout) hasViews.findViewById(R.id.stateLayout));
        anchorTabLayout = ((ShopDetailAnchorTab) hasViews.findViewById(R.id.anchorTabLayout));
        shopdetail_scrollview = ((MScrollView) hasViews.findViewById(R.id.shopdetail_scrollview));
        errorView = ((ErrorView) hasViews.findViewById(R.id.errorView));
        topBar = ((ShopDetailTopBar) hasViews.findViewById(R.id.topBar));
        coordinatorLayout = ((CoordinatorLayout) hasViews.findViewById(R.id.coordinatorLayout));
        afterViews();
    }

}
