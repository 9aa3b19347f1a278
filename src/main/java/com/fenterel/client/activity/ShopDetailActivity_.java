/*
 * Wires the shop detail screen onto ShopDetailActivity with the same notifier sequence. onCreate
 * makes its own OnViewChangedNotifier current while registering itself and running super.onCreate,
 * restores the previous one, then sets the shop detail layout. Each setContentView override
 * notifies, which runs onViewChanged. That method looks up the layout's views into the superclass
 * fields, attaches click handlers that forward to superclass methods of the same names, and ends
 * with afterViews. No method here switches threads; everything runs on the caller's thread.
 */
package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.LabelView;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.ShopDetailAnchorTab;
import com.fenterel.client.widget.ShopDetailScrollView;
import com.fenterel.client.widget.ShopDetailTopBar;
import com.fenterel.client.widget.UnwrapListView;
import com.fenterel.modelview.RoundCornerImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * These annotations only affect warnings; they do not change the binding logic below.
 */
@SuppressWarnings({
    "FieldCanBeLocal"
})
@Deprecated
public final class ShopDetailActivity_
    extends ShopDetailActivity
    implements HasViews, OnViewChangedListener
{

    // Current only during the swap in onCreate; setContentView notifies it directly, so it keeps
    // reaching this activity after the previous notifier is restored.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered by init_ or by anything inside super.onCreate go to this notifier;
        // the previous one is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, and through it afterViews, after super.onCreate has
        // returned.
        setContentView(R.layout.shopdetail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration is static and targets whichever notifier is current, which is why it runs
        // between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Delegating override that satisfies HasViews; onViewChanged does all its lookups through
        // it.
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each variant notifies after the content is set, so a later setContentView call rebinds
        // every field, reattaches the handlers and runs afterViews again.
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
        // Below API level 5, the first press of the back key calls onBackPressed directly; repeats
        // from a held key are skipped, and super.onKeyDown still receives every event.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current layout, and the fields
        // are assigned without a null check; a view of a different class throws ClassCastException
        // at the cast.
        shopLogoImg = ((RoundCornerImageView) hasViews.findViewById(R.id.shopLogoImg));
        sceneLayout = ((LinearLayout) hasViews.findViewById(R.id.sceneLayout));
        shopFeatureTv = ((TextView) hasViews.findViewById(R.id.shopFeatureTv));
        menuLayout = ((RelativeLayout) hasViews.findViewById(R.id.menuLayout));
        headerLayout = ((LinearLayout) hasViews.findViewById(R.id.headerLayout));
        // overview, bottomSpaceView and anchorPlaceholder are kept as plain View, so no cast is
        // applied and no type mismatch can occur for them.
        overview = (hasViews.findViewById(R.id.overview));
        blockLayout = ((LinearLayout) hasViews.findViewById(R.id.blockLayout));
        bottomSpaceView = (hasViews.findViewById(R.id.bottomSpaceView));
        shopFeatureLayout = ((LinearLayout) hasViews.findViewById(R.id.shopFeatureLayout));
        ratingStar = ((RatingStar) hasViews.findViewById(R.id.ratingStar));
        anchorPlaceholder = (hasViews.findViewById(R.id.anchorPlaceholder));
        callLayout = ((RelativeLayout) hasViews.findViewById(R.id.callLayout));
        anchorTabLayout = ((ShopDetailAnchorTab) hasViews.findViewById(R.id.anchorTabLayout));
        scrollview = ((ShopDetailScrollView) hasViews.findViewById(R.id.scrollview));
        errorView = ((ErrorView) hasViews.findViewById(R.id.errorView));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.contentLayout));
        shopMallCountTv = ((TextView) hasViews.findViewById(R.id.shopMallCountTv));
        openTimeTv = ((TextView) hasViews.findViewById(R.id.openTimeTv));
        headerShopInfoLayout = ((LinearLayout) hasViews.findViewById(R.id.headerShopInfoLayout));
        menuTipTv = ((TextView) hasViews.findViewById(R.id.menuTipTv));
        discountBtnLayout = ((LinearLayout) hasViews.findViewById(R.id.discountBtnLayout));
        phoneNumTv = ((TextView) hasViews.findViewById(R.id.phoneNumTv));
        payBillLayout = ((RelativeLayout) hasViews.findViewById(R.id.payBillLayout));
        shopQueueLayout = ((LinearLayout) hasViews.findViewById(R.id.shopQueueLayout));
        headerLabelView = ((LabelView) hasViews.findViewById(R.id.headerLabelView));
        cuofengLayout = ((LinearLayout) hasViews.findViewById(R.id.cuofengLayout));
        yuyueShowyLayout = ((LinearLayout) hasViews.findViewById(R.id.yuyueShowyLayout));
        headerShopNameTv = ((TextView) hasViews.findViewById(R.id.headerShopNameTv));
        branchShopListBtn = ((RelativeLayout) hasViews.findViewById(R.id.branchShopListBtn));
        shopMallLayout = ((LinearLayout) hasViews.findViewById(R.id.shopMallLayout));
        shopfeatureMoreBtn = ((TextView) hasViews.findViewById(R.id.shopfeatureMoreBtn));
        imgCountTv = ((TextView) hasViews.findViewById(R.id.imgCountTv));
        discountListView = ((UnwrapListView) hasViews.findViewById(R.id.discountListView));
        avergPiceTv = ((TextView) hasViews.findViewById(R.id.avergPiceTv));
        topBar = ((ShopDetailTopBar) hasViews.findViewById(R.id.topBar));
        bottomBar = ((LinearLayout) hasViews.findViewById(R.id.bottomBar));
        topHeaderBg = ((ImageView) hasViews.findViewById(R.id.topHeaderBg));
        addressTv = ((TextView) hasViews.findViewById(R.id.addressTv));
        payBillTitleTv = ((TextView) hasViews.findViewById(R.id.payBillTitleTv));
        shopMallNameTv = ((TextView) hasViews.findViewById(R.id.shopMallNameTv));
        discountArrow = ((ImageView) hasViews.findViewById(R.id.discountArrow));
        addressLayout = ((RelativeLayout) hasViews.findViewById(R.id.addressLayout));
        dianpinLayout = ((LinearLayout) hasViews.findViewById(R.id.dianpinLayout));
        discountLayout = ((LinearLayout) hasViews.findViewById(R.id.discountLayout));
        dishStyleTv = ((TextView) hasViews.findViewById(R.id.dishStyleTv));
        shopBookingLayout = ((LinearLayout) hasViews.findViewById(R.id.shopBookingLayout));
        {
            // writeComment and uploadPhoto are looked up only to attach handlers and are not
            // stored in fields; a missing view simply gets no handler.
            View view = hasViews.findViewById(R.id.writeComment);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    public void onSingleClick(View view) {
                        // Handlers call through ShopDetailActivity_.this, so the superclass method
                        // runs on this activity instance, and the clicked view is not passed on.
                        ShopDetailActivity_.this.writeComment();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.uploadPhoto);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    public void onSingleClick(View view) {
                        ShopDetailActivity_.this.uploadPhoto();
                    }

                }
                );
            }
        }
        // Field-backed handlers reuse the views bound above; the null check means a layout without
        // the view leaves that action unreachable instead of throwing.
        if (menuLayout!= null) {
            menuLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.menuLayout();
                }

            }
            );
        }
        if (branchShopListBtn!= null) {
            branchShopListBtn.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.branchShopListBtn();
                }

            }
            );
        }
        if (callLayout!= null) {
            callLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.callLayout();
                }

            }
            );
        }
        if (shopfeatureMoreBtn!= null) {
            shopfeatureMoreBtn.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.shopfeatureMoreBtn();
                }

            }
            );
        }
        if (dianpinLayout!= null) {
            dianpinLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.dianpinLayout();
                }

            }
            );
        }
        if (yuyueShowyLayout!= null) {
            yuyueShowyLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.yuyueShowyLayout();
                }

            }
            );
        }
        if (sceneLayout!= null) {
            sceneLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.sceneLayout();
                }

            }
            );
        }
        if (payBillLayout!= null) {
            // payBillLayout uses a plain View.OnClickListener rather than OnSingleClickListener,
            // so every click calls payBillLayout directly.
            payBillLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ShopDetailActivity_.this.payBillLayout();
                }

            }
            );
        }
        if (discountBtnLayout!= null) {
            discountBtnLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.discountBtnLayout();
                }

            }
            );
        }
        if (shopMallLayout!= null) {
            shopMallLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.shopMallLayout();
                }

            }
            );
        }
        if (addressLayout!= null) {
            addressLayout.setOnClickListener(new OnSingleClickListener() {


                public void onSingleClick(View view) {
                    ShopDetailActivity_.this.addressLayout();
                }

            }
            );
        }
        if (cuofengLayout!= null) {
            // Like payBillLayout, this handler is a plain View.OnClickListener, unlike the other
            // handlers in this method.
            cuofengLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ShopDetailActivity_.this.cuofengLayout();
                }

            }
            );
        }
        // Called last, once every field and handler above is set, so the superclass setup can use
        // any of them.
        afterViews();
    }

}
