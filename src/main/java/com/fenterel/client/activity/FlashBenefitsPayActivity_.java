/*
 * Subclass of FlashBenefitsPayActivity that binds its payment screen once a content view is set.
 * onCreate temporarily installs this activity's own OnViewChangedNotifier and registers the
 * activity with it around the parent onCreate, then sets the flash-benefits pay layout. Each
 * setContentView overload reports the change, and onViewChanged assigns every view field by id,
 * attaches single-click listeners that forward to same-named activity methods, and calls
 * afterViews last.
 */
package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.CompatibleListView;
import com.fenterel.client.widget.FlashBenefitsPayMoneyEditText;
import com.fenterel.client.widget.ImmTopBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlashBenefitsPayActivity_
    extends FlashBenefitsPayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ registers this listener, and the previous one
        // is restored afterwards so other activities are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent onCreate returns, so view fields are null during
        // the parent's onCreate and filled before afterViews.
        setContentView(R.layout.layout_activity_flashbenefitspay);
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
        // super must install the views before notifyViewChanged, because onViewChanged reads them
        // back through findViewById.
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
        // Below SDK level 5 a first back press (repeat count 0) calls onBackPressed itself;
        // super.onKeyDown is still called afterwards.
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
        // Casts must match the view types in the layout, and ids missing from it leave fields
        // null, which is why each listener below is attached only to a non-null view.
        alipayPayLayout = ((LinearLayout) hasViews.findViewById(R.id.alipayPayLayout));
        wechatPayCheckBox = ((CheckBox) hasViews.findViewById(R.id.wechatPayCheckBox));
        choseCouponsCountTv = ((TextView) hasViews.findViewById(R.id.choseCouponsCountTv));
        confirmPayBtn = ((Button) hasViews.findViewById(R.id.confirmPayBtn));
        alipayPayCheckbox = ((CheckBox) hasViews.findViewById(R.id.alipayPayCheckbox));
        flashBenefitMoney = ((TextView) hasViews.findViewById(R.id.flashBenefitMoney));
        topBar = ((ImmTopBar) hasViews.findViewById(R.id.topBar));
        noDiscountInputLayout = ((LinearLayout) hasViews.findViewById(R.id.noDiscountInputLayout));
        noDiscountMoneyInputLayout = ((FlashBenefitsPayMoneyEditText) hasViews.findViewById(R.id.noDiscountMoneyInputLayout));
        wechatPayLayout = ((LinearLayout) hasViews.findViewById(R.id.wechatPayLayout));
        totalConsumptionMoneyInputLayout = ((FlashBenefitsPayMoneyEditText) hasViews.findViewById(R.id.totalConsumptionMoneyInputLayout));
        discountListView = ((CompatibleListView) hasViews.findViewById(R.id.discountListView));
        actualPayMoneyTv = ((TextView) hasViews.findViewById(R.id.actualPayMoneyTv));
        choseCouponMoneyTv = ((TextView) hasViews.findViewById(R.id.choseCouponMoneyTv));
        noDiscountCheckBox = ((CheckBox) hasViews.findViewById(R.id.noDiscountCheckBox));
        flashBenefitDinjinTip = ((TextView) hasViews.findViewById(R.id.flashBenefitDinjinTip));
        payLayout = ((LinearLayout) hasViews.findViewById(R.id.payLayout));
        flashBenefitDinjinPrice = ((TextView) hasViews.findViewById(R.id.flashBenefitDinjinPrice));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.contentLayout));
        paySuspendTv = ((TextView) hasViews.findViewById(R.id.paySuspendTv));
        flashBenefitDinjinLayout = ((RelativeLayout) hasViews.findViewById(R.id.flashBenefitDinjinLayout));
        if (alipayPayLayout!= null) {
            alipayPayLayout.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(android.view.View view) {
                    FlashBenefitsPayActivity_.this.alipayPayLayout();
                }

            });
        }
        // couponLayout and noDiscountHelpBtn have no fields, so one local view is looked up and
        // reused only to attach their click handlers.
        View view = hasViews.findViewById(R.id.couponLayout);
        if (view!= null) {
            view.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(android.view.View view) {
                    FlashBenefitsPayActivity_.this.couponLayout();
                }

            });
        }
        if (wechatPayLayout!= null) {
            wechatPayLayout.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(android.view.View view) {
                    FlashBenefitsPayActivity_.this.wechatPayLayout();
                }

            });
        }
        view = hasViews.findViewById(R.id.noDiscountHelpBtn);
        if (view!= null) {
            view.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(android.view.View view) {
                    FlashBenefitsPayActivity_.this.noDiscountHelpBtn();
                }

            });
        }
        if (confirmPayBtn!= null) {
            confirmPayBtn.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(android.view.View view) {
                    FlashBenefitsPayActivity_.this.confirmPayBtn();
                }

            });
        }
        // Runs after every field and listener above is set, so afterViews can use all of them.
        afterViews();
    }

}
