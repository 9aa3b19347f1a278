/*
 * Subclass that carries out the view annotations of ShopDetailBookFragment. onCreate registers
 * this object with a notifier of its own; onCreateView inflates the layout when the parent returns
 * no view; and onViewCreated fires the notifier, which calls onViewChanged. onViewChanged binds
 * every view field by id, attaches the click listeners and then calls afterViews, so afterViews
 * always sees bound fields.
 */
package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.DeskIdleInfoView;
import com.fenterel.client.widget.ShopDetailBookingDateView;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.fenterel.client.widget.recyclerview.HorizontalRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopDetailBookFragment_
        extends ShopDetailBookFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view used by findViewById; null before onCreateView and after onDestroyView, when
     * lookups return null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so that init_ registers with it, and the previous
        // one is put back so other objects being set up are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

 @Override
 public View findViewById(int id) {
  return (contentView_ == null)?null:contentView_.findViewById(id);
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  // The parent may supply a view; if it returns null, the layout is inflated with the container
  // for layout params but not attached to it.
  contentView_  = super.onCreateView(inflater, container, savedInstanceState);
  if (contentView_ == null) {
   contentView_ = inflater.inflate(R.layout.shopdetail_book_fragment, container, false);
  }
  return contentView_ ;
 }

 @Override
 public void onDestroyView() {
  // Cleared before the parent runs, so lookups return null during and after view teardown,
  // including the EventBus unregister in the parent.
  contentView_  = null;
  super.onDestroyView();
 }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent so onViewChanged, and afterViews with it, see a fully created
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the root view and is null if the layout lacks that id.
        baofangLeftTv = ((TextView) hasViews.findViewById(R.id.baofangLeftTv));
        bookHolidayNameTv = ((TextView) hasViews.findViewById(R.id.bookHolidayNameTv));
        yuDingOrderWeekTv = ((TextView) hasViews.findViewById(R.id.yuDingOrderWeekTv));
        deskIdleInfoView = ((DeskIdleInfoView) hasViews.findViewById(R.id.deskIdleInfoView));
        yuDingRightTv = ((TextView) hasViews.findViewById(R.id.yuDingRightTv));
        yuDingOrderDateTv = ((TextView) hasViews.findViewById(R.id.yuDingOrderDateTv));
        yuDingLayout = ((LinearLayout) hasViews.findViewById(R.id.yuDingLayout));
        bookDateView = ((ShopDetailBookingDateView) hasViews.findViewById(R.id.bookDateView));
        yuDingOrderLayout = ((RelativeLayout) hasViews.findViewById(R.id.yuDingOrderLayout));
        yuDingOrderTimeTv = ((TextView) hasViews.findViewById(R.id.yuDingOrderTimeTv));
        yuDingRecyclerView = ((HorizontalRecyclerView) hasViews.findViewById(R.id.yuDingRecyclerView));
        yuDingPayDescTv = ((VerticalDescriptionView) hasViews.findViewById(R.id.yuDingPayDescTv));
        yuDingNoticeTv = ((TextView) hasViews.findViewById(R.id.yuDingNoticeTv));
        yuDingOrderPeopleCountTv = ((TextView) hasViews.findViewById(R.id.yuDingOrderPeopleCountTv));
        yuDingClikLayout = ((RelativeLayout) hasViews.findViewById(R.id.yuDingClikLayout));
        yuDingOrderStateTv = ((TextView) hasViews.findViewById(R.id.yuDingOrderStateTv));
        deskIdleLayout = ((LinearLayout) hasViews.findViewById(R.id.deskIdleLayout));
        {
            View view = hasViews.findViewById(R.id.yuDingClikLayout);
            // A listener is attached only when its view exists; a missing id leaves that click
            // unhandled.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShopDetailBookFragment_.this.yuDingClikLayout();
                }

            });
            }
        }
        {
            View view = hasViews.findViewById(R.id.yuDingOrderLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShopDetailBookFragment_.this.yuDingOrderLayout();
                }

            });
            }
        }
        {
            View view = hasViews.findViewById(R.id.bookHolidayNameTv);
            if (view!= null) {
                // This one uses OnSingleClickListener, matching the single-click marking on
                // bookHolidayNameTv, while the other two use plain click listeners.
                view.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    ShopDetailBookFragment_.this.bookHolidayNameTv();
                }

            });
            }
        }
        // Called last, so the listeners are in place and every field is assigned before afterViews
        // runs.
        afterViews();
    }

}
