/*
 * Binds the payment screen's views to PayTypeFragment's fields and wires click handlers for the
 * WeChat and Alipay rows and the pay button. onCreate installs this instance's notifier while
 * init_ registers the fragment, then restores the previous one. onViewCreated fires that notifier,
 * which runs onViewChanged. Lookups go through findViewById, which searches only the root kept in
 * contentView_, so they succeed only between onCreateView and onDestroyView. afterViews runs at
 * the end of onViewChanged.
 */
package com.fenterel.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.CountDownTextView;
import com.fenterel.client.widget.ImmTopBarCustomerService;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayTypeFragment_ extends PayTypeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the registrations made during onCreate and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in our notifier and keep the old one so that it can be restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null whenever there is no root view, for example before onCreateView or after
        // onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins; view_pay_relative is inflated, without attaching it to the
        // container, only when super returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.view_pay_relative, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root makes later lookups return null instead of views from a destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; it calls onViewChanged with this fragment as the source
        // of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts follow the field types, and field and id names differ in places: aliPayPayCheckbox
        // is bound from R.id.alipayPayCheckbox and countDownTextView from R.id.countDownView. A
        // missing id leaves the field null.
        payTypeRelativeLayout = ((LinearLayout) hasViews.findViewById(R.id.payTypeRelativeLayout));
        queueNumTv = ((TextView) hasViews.findViewById(R.id.queueNumTv));
        freeQueueCardLayout = ((RelativeLayout) hasViews.findViewById(R.id.freeQueueCardLayout));
        aliPayPayCheckbox = ((CheckBox) hasViews.findViewById(R.id.alipayPayCheckbox));
        timeoutNoticeTv = ((TextView) hasViews.findViewById(R.id.timeoutNoticeTv));
        priceTv = ((TextView) hasViews.findViewById(R.id.priceTv));
        alipayPayLayout = ((LinearLayout) hasViews.findViewById(R.id.alipayPayLayout));
        payExceptionTxt = ((TextView) hasViews.findViewById(R.id.payExceptionTxt));
        topBar = ((ImmTopBarCustomerService) hasViews.findViewById(R.id.topBar));
        buyDescLayout = ((VerticalDescriptionView) hasViews.findViewById(R.id.buyDescLayout));
        numDistanceTv = ((TextView) hasViews.findViewById(R.id.numDistanceTv));
        weChatPayCheckBox = ((CheckBox) hasViews.findViewById(R.id.wechatPayCheckBox));
        freeQueueCartCountTv = ((TextView) hasViews.findViewById(R.id.freeQueueCartCountTv));
        timeoutNoticeLayout = ((LinearLayout) hasViews.findViewById(R.id.timeoutNoticeLayout));
        freeQueueCardToggleBtn = ((ToggleButton) hasViews.findViewById(R.id.freeQueueCardToggleBtn));
        wechatPayLayout = ((LinearLayout) hasViews.findViewById(R.id.wechatPayLayout));
        payTypeLayout = ((LinearLayout) hasViews.findViewById(R.id.payTypeLayout));
        payBtn = ((Button) hasViews.findViewById(R.id.payBtn));
        payMoneyTxt = ((TextView) hasViews.findViewById(R.id.payMoneyTxt));
        countDownTextView = ((CountDownTextView) hasViews.findViewById(R.id.countDownView));
        // Only wechatPayLayout, payBtn and alipayPayLayout get click handlers here, each one
        // guarded against a null view; the checkboxes and the toggle get none in this method.
        if (wechatPayLayout!= null) {
            wechatPayLayout.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    PayTypeFragment_.this.wechatPayLayout();
                }

            }
            );
        }
        if (payBtn!= null) {
            payBtn.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    PayTypeFragment_.this.payBtn();
                }

            }
            );
        }
        if (alipayPayLayout!= null) {
            alipayPayLayout.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    PayTypeFragment_.this.alipayPayLayout();
                }

            }
            );
        }
        // Runs after all binding and wiring, so afterViews can use every field.
        afterViews();
    }

}
