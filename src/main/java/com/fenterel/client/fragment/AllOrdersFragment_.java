package com.fenterel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenterel.client.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of AllOrdersFragment that inflates fragment_allorders, binds the four order rows and their
 * click handlers, then runs afterviews.
 */
public final class AllOrdersFragment_ extends AllOrdersFragment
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

    @Override
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_allorders, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        yuyueOrders = ((RelativeLayout) hasViews.findViewById(R.id.yuyueOrders));
        dishOrders = ((RelativeLayout) hasViews.findViewById(R.id.dishOrders));
        paymentOrders = ((RelativeLayout) hasViews.findViewById(R.id.paymentOrders));
        queueOrders = ((RelativeLayout) hasViews.findViewById(R.id.queueOrders));
        if (yuyueOrders!= null) {
            yuyueOrders.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllOrdersFragment_.this.yuyueOrders();
                }

            }
            );
        }
        if (dishOrders!= null) {
            dishOrders.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllOrdersFragment_.this.dishOrders();
                }

            }
            );
        }
        if (paymentOrders!= null) {
            paymentOrders.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllOrdersFragment_.this.paymentOrders();
                }

            }
            );
        }
        if (queueOrders!= null) {
            queueOrders.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllOrdersFragment_.this.queueOrders();
                }

            }
            );
        }
        afterviews();
    }

}
