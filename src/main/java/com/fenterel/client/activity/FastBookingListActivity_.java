/*
 * Subclass of FastBookingListActivity that fills its view fields and wires click handlers as soon
 * as a content view is set. In onCreate it makes its own OnViewChangedNotifier current, registers
 * itself as a listener, runs the parent onCreate, restores the previous notifier, and then sets
 * the layout. Each setContentView overload tells the notifier, which calls back into
 * onViewChanged. That method looks up every field by id, attaches single-click listeners to four
 * views and finally calls aferViews, so the fields are ready before the parent's setup code runs.
 */
package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.DropDownMenu;
import com.fenterel.modelview.pullview2.zview.ZListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FastBookingListActivity_
    extends FastBookingListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so the swap has to come before init_
        // and the restore after super.onCreate; otherwise this activity would be attached to some
        // other notifier and onViewChanged would never fire.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate is what triggers onViewChanged, so any
        // parent code run inside onCreate still sees every view field as null.
        setContentView(R.layout.activity_fast_booking_list);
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
        // super runs first so the new hierarchy is in place before the notifier asks findViewById
        // for ids; the other two overloads follow the same order.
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
        // Only on SDK levels below 5, the first back press (repeat count 0) calls onBackPressed
        // directly; the event is still passed to super in every case.
        if ((SdkVersionHelper.getSdkInt()< 5)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the type declared in the layout, and an id missing from the layout
        // leaves its field null, which the click wiring below checks.
        searchBtn = ((LinearLayout) hasViews.findViewById(R.id.searchBtn));
        chooseBookingConditionTextView = ((TextView) hasViews.findViewById(R.id.chooseBookingConditionTextView));
        searchBtnTextView = ((TextView) hasViews.findViewById(R.id.searchBtnTextView));
        ll_search_phone = ((LinearLayout) hasViews.findViewById(R.id.ll_search_phone));
        emptyImg = ((ImageView) hasViews.findViewById(R.id.emptyImg));
        ll_search_info = ((LinearLayout) hasViews.findViewById(R.id.ll_search_info));
        translLayer = hasViews.findViewById(R.id.translLayer);
        emptyTipsTv = ((TextView) hasViews.findViewById(R.id.emptyTipsTv));
        listView = ((ZListView) hasViews.findViewById(R.id.listView));
        emptyView = hasViews.findViewById(R.id.emptyView);
        imagBack = ((ImageView) hasViews.findViewById(R.id.imagBack));
        shop_search_yuyue_btn = ((ImageButton) hasViews.findViewById(R.id.shop_search_yuyue_btn));
        orderDetail = ((TextView) hasViews.findViewById(R.id.orderDetail));
        topTabRl = ((RelativeLayout) hasViews.findViewById(R.id.topTabRl));
        statusBar = hasViews.findViewById(R.id.statusBar);
        tv_search_info_name = ((TextView) hasViews.findViewById(R.id.tv_search_info_name));
        shop_search_custom_phone = ((TextView) hasViews.findViewById(R.id.shop_search_custom_phone));
        dropDownMenu = ((DropDownMenu) hasViews.findViewById(R.id.dropDownMenu));
        // Each listener just forwards to the activity method of the same name, and a view absent
        // from the layout simply gets no handler.
        if (shop_search_yuyue_btn!= null) {
            shop_search_yuyue_btn.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(android.view.View view) {
                    FastBookingListActivity_.this.shop_search_yuyue_btn();
                }

            });
        }
        if (searchBtn!= null) {
            searchBtn.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(android.view.View view) {
                    FastBookingListActivity_.this.searchBtn();
                }

            });
        }
        if (chooseBookingConditionTextView!= null) {
            chooseBookingConditionTextView.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(android.view.View view) {
                    FastBookingListActivity_.this.chooseBookingConditionTextView();
                }

            });
        }
        if (orderDetail!= null) {
            orderDetail.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(android.view.View view) {
                    FastBookingListActivity_.this.orderDetail();
                }

            });
        }
        // Called last so aferViews can rely on every field and listener set above.
        aferViews();
    }

}
