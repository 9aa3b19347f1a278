package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.widget.UnwrapListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ShopDetailCouponFragment that inflates its layout, binds its view fields and click handlers, then
 * runs its after-views step (what AndroidAnnotations' processor makes for an @EFragment).
 */
public final class ShopDetailCouponFragment_
    extends ShopDetailCouponFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.shopdetail_coupon_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shopdetailCouponLinear = ((LinearLayout) hasViews.findViewById(R.id.shopdetailCouponLinear));
        shopdetailHuiLinear = ((LinearLayout) hasViews.findViewById(R.id.shopdetailHuiLinear));
        discountListView = ((UnwrapListView) hasViews.findViewById(R.id.discountListView));
        discountBtnLayout = ((LinearLayout) hasViews.findViewById(R.id.discountBtnLayout));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerView));
        line = hasViews.findViewById(R.id.line);
        line2 = hasViews.findViewById(R.id.line2);
        line3 = hasViews.findViewById(R.id.line3);
        {
            View view = hasViews.findViewById(R.id.discountBtnLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailCouponFragment_.this.discountBtnLayout();
                    }

                }
                );
            }
        }
    }

}
