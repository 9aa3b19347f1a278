package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.PulToLeftViewGroup;
import com.fenterel.client.widget.recyclerview.HorizontalRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ShopDetailDianCaiFragment that inflates its layout, binds its view fields and click handlers, then
 * runs its after-views step (what AndroidAnnotations' processor makes for an @EFragment).
 */
public final class ShopDetailDianCaiFragment_
    extends ShopDetailDianCaiFragment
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
            contentView_ = inflater.inflate(R.layout.shopdetail_diancai_fragment, container, false);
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
        payBillLayout = ((RelativeLayout) hasViews.findViewById(R.id.payBillLayout));
        cuofengLayout = ((RelativeLayout) hasViews.findViewById(R.id.cuofengLayout));
        menuLayout = ((RelativeLayout) hasViews.findViewById(R.id.menuLayout));
        payBillTitleTv = ((TextView) hasViews.findViewById(R.id.payBillTitleTv));
        line = hasViews.findViewById(R.id.line);
        yuyueShowyLayout = ((LinearLayout) hasViews.findViewById(R.id.yuyueShowyLayout));
        shopdetail_diancai_recycler = ((HorizontalRecyclerView) hasViews.findViewById(R.id.shopdetail_diancai_recycler));
        shopdetail_pulltoview = ((PulToLeftViewGroup) hasViews.findViewById(R.id.shopdetail_pulltoview));
        {
            View view = hasViews.findViewById(R.id.yuyueShowyLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailDianCaiFragment_.this.yuyueShowyLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.menuLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailDianCaiFragment_.this.menuLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.payBillLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailDianCaiFragment_.this.payBillLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cuofengLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailDianCaiFragment_.this.cuofengLayout();
                    }

                }
                );
            }
        }
        AfterViews();
    }

}
