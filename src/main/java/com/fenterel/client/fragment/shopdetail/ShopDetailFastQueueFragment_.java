package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.widget.DeskIdleInfoView;
import com.fenterel.client.widget.ShopDetailBookingDateView;
import com.fenterel.client.widget.VerticalDescriptionView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ShopDetailFastQueueFragment that inflates its layout, binds its view fields and click handlers, then
 * runs its after-views step (what AndroidAnnotations' processor makes for an @EFragment).
 */
public final class ShopDetailFastQueueFragment_
    extends ShopDetailFastQueueFragment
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
            contentView_ = inflater.inflate(R.layout.shopdetail_fastqueue_layout, container, false);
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
        fastQueueClikLayout = ((RelativeLayout) hasViews.findViewById(R.id.fastQueueClikLayout));
        fastQueueRightTv = ((TextView) hasViews.findViewById(R.id.fastQueueRightTv));
        fastQueueDateView = ((ShopDetailBookingDateView) hasViews.findViewById(R.id.fastQueueDateView));
        fastQueueRecyclerView = ((RecyclerView) hasViews.findViewById(R.id.fastQueueRecyclerView));
        fastQueueTimeEmptyTv = ((TextView) hasViews.findViewById(R.id.fastQueueTimeEmptyTv));
        quickTipsTv = ((VerticalDescriptionView) hasViews.findViewById(R.id.quickTipsTv));
        quickTipsLayout = ((LinearLayout) hasViews.findViewById(R.id.quickTipsLayout));
        deskIdleInfoView = ((DeskIdleInfoView) hasViews.findViewById(R.id.deskIdleInfoView));
        deskIdleLayout = ((LinearLayout) hasViews.findViewById(R.id.deskIdleLayout));
        {
            View view = hasViews.findViewById(R.id.fastQueueClikLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailFastQueueFragment_.this.fastQueueClikLayout();
                    }

                }
                );
            }
        }
        afterViews();
    }

}
