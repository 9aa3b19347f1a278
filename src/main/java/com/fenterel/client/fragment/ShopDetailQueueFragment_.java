/*
 * Extends ShopDetailQueueFragment to inflate the queue layout when the parent supplies no view,
 * copy the layout's widgets into the parent's fields and attach single-click handlers to four
 * buttons. During onCreate it makes its own OnViewChangedNotifier the current one, so that init_
 * registers this fragment on it, and then restores the previous notifier. When onViewCreated
 * fires, that notifier calls onViewChanged, which looks widgets up through findViewById (answered
 * from contentView_) and finally calls afterViews. contentView_ is set in onCreateView and cleared
 * in onDestroyView, so lookups outside that window return null.
 */
package com.fenterel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.ShopDetailChargeQueueView;
import com.fenterel.client.widget.VerticalDescriptionView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class ShopDetailQueueFragment_
    extends ShopDetailQueueFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment; listeners registered while it is the current notifier are called
     * back from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the view tree; null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be put back once
        // init_ has registered this fragment on ours; init_ must run between these two calls or
        // the registration lands on the wrong notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back means registrations made after this fragment's
        // creation are not routed to it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no view tree yet, or one already destroyed, lookups yield null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the layout is inflated only when the
        // parent returns null, with attachToRoot false because the fragment framework attaches it
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.shopdetail_queue_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups during and after teardown return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate arranges to be
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after super returns, so the parent's onViewCreated runs before any field is
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type; an id absent from the layout leaves its field
        // null, and a widget of another type would throw ClassCastException.
        bottomRemindLayout = ((LinearLayout) hasViews.findViewById(R.id.bottomRemindLayout));
        chargeQueueOrderLayout = ((ShopDetailChargeQueueView) hasViews.findViewById(R.id.chargeQueueOrderLayout));
        fastQueueLayout = ((LinearLayout) hasViews.findViewById(R.id.fastQueueLayout));
        queueOrderBtn = ((Button) hasViews.findViewById(R.id.queueOrderBtn));
        orderNumberTv = ((TextView) hasViews.findViewById(R.id.orderNumberTv));
        currentDistanceTv = ((TextView) hasViews.findViewById(R.id.currentDistanceTv));
        queueLine_2 = hasViews.findViewById(R.id.queueLine_2);
        chargeQueueLayout = ((LinearLayout) hasViews.findViewById(R.id.chargeQueueLayout));
        insteadTv = ((TextView) hasViews.findViewById(R.id.insteadTv));
        queueLine_1 = hasViews.findViewById(R.id.queueLine_1);
        otherStateTv = ((TextView) hasViews.findViewById(R.id.otherStateTv));
        limitDistanceLayout = ((LinearLayout) hasViews.findViewById(R.id.limitDistanceLayout));
        limitDistanceTv = ((TextView) hasViews.findViewById(R.id.limitDistanceTv));
        chargeQueueBtn = ((Button) hasViews.findViewById(R.id.chargeQueueBtn));
        queueOrderInfoLayout = ((LinearLayout) hasViews.findViewById(R.id.queueOrderInfoLayout));
        otherStateLayout = ((LinearLayout) hasViews.findViewById(R.id.otherStateLayout));
        getNumberLayout = ((LinearLayout) hasViews.findViewById(R.id.getNumberLayout));
        chargeQueueMsgTv = ((TextView) hasViews.findViewById(R.id.chargeQueueMsgTv));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.contentLayout));
        getNumberBtn = ((Button) hasViews.findViewById(R.id.getNumberBtn));
        queueOrderLayout = ((LinearLayout) hasViews.findViewById(R.id.queueOrderLayout));
        descriptionTv = ((VerticalDescriptionView) hasViews.findViewById(R.id.descriptionTv));
        queueLayout = ((LinearLayout) hasViews.findViewById(R.id.queueLayout));
        distanceLayout = ((LinearLayout) hasViews.findViewById(R.id.distanceLayout));
        waitTimeTv = ((TextView) hasViews.findViewById(R.id.waitTimeTv));
        waitCountTv = ((TextView) hasViews.findViewById(R.id.waitCountTv));
        tableTypeLayout = ((LinearLayout) hasViews.findViewById(R.id.tableTypeLayout));
        queueBottomBtn = ((Button) hasViews.findViewById(R.id.queueBottomBtn));
        {
            View view = hasViews.findViewById(R.id.queueOrderBtn);
            // A missing button is skipped, so no listener is attached and no NullPointerException
            // occurs.
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(android.view.View view) {
                        // Each button's handler calls the parent's method of the same name.
                        ShopDetailQueueFragment_.this.queueOrderBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.chargeQueueBtn);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(android.view.View view) {
                        ShopDetailQueueFragment_.this.chargeQueueBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.queueBottomBtn);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(android.view.View view) {
                        ShopDetailQueueFragment_.this.queueBottomBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.getNumberBtn);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(android.view.View view) {
                        ShopDetailQueueFragment_.this.getNumberBtn();
                    }

                }
                );
            }
        }
        // Called last so the parent's setup code sees every field bound and every listener
        // attached.
        afterViews();
    }

}
