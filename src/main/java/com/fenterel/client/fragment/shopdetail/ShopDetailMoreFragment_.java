/*
 * Subclass of ShopDetailMoreFragment that inflates its layout, looks up each view field by id and
 * attaches the three tap handlers. onCreate registers the fragment with its own change notifier.
 * onViewCreated then fires that notifier, which calls onViewChanged to fill the fields from the
 * inflated view, bind the listeners and finally run afterviews. findViewById searches only the
 * held content view, so lookups return null before onCreateView and after onDestroyView.
 */
package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.flowlayout.TagFlowLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnSingleClickListener;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopDetailMoreFragment_
    extends ShopDetailMoreFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's notifier so that init_ registers with
        // it; the previous one is restored afterwards, so the registration must happen between the
        // two swaps.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
        // The superclass may supply its own view; only when it returns null is
        // shopdetail_more_fragment inflated, without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.shopdetail_more_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference before super makes later lookups return null instead of searching
        // a torn-down hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, once contentView_ is set, and leads to onViewChanged on this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup goes through the findViewById above; any id missing from the layout leaves
        // its field null.
        line_more = ((View) hasViews.findViewById(R.id.line_more));
        openTimeLinear = ((RelativeLayout) hasViews.findViewById(R.id.openTimeLinear));
        nearMetroLinear = ((RelativeLayout) hasViews.findViewById(R.id.nearMetroLinear));
        shopFeatureRelative = ((RelativeLayout) hasViews.findViewById(R.id.shopFeatureRelative));
        shopFeatureTv = ((TextView) hasViews.findViewById(R.id.shopFeatureTv));
        shopMallCountTv = ((TextView) hasViews.findViewById(R.id.shopMallCountTv));
        shopMallNameTv = ((TextView) hasViews.findViewById(R.id.shopMallNameTv));
        shopMallLayout = ((LinearLayout) hasViews.findViewById(R.id.shopMallLayout));
        openTimeTv = ((TextView) hasViews.findViewById(R.id.openTimeTv));
        mFlowLayout = ((TagFlowLayout) hasViews.findViewById(R.id.mFlowLayout));
        shopTagsLinear = ((LinearLayout) hasViews.findViewById(R.id.shopTagsLinear));
        parkInfoTv = ((TextView) hasViews.findViewById(R.id.parkInfoTv));
        shopLogoImg = ((ImageView) hasViews.findViewById(R.id.shopLogoImg));
        tv_more_info = ((TextView) hasViews.findViewById(R.id.tv_more_info));
        parkInfoLinear = ((RelativeLayout) hasViews.findViewById(R.id.parkInfoLinear));
        branchShopListTv = ((TextView) hasViews.findViewById(R.id.branchShopListTv));
        nearMetroTv = ((TextView) hasViews.findViewById(R.id.nearMetroTv));
        shopfeatureMoreBtn = ((TextView) hasViews.findViewById(R.id.shopfeatureMoreBtn));
        {
            // The mall row has no field; it is looked up only to attach its tap handler, and is
            // skipped when absent.
            View view = hasViews.findViewById(R.id.shopMallRLayout);
            if (view!= null) {
                view.setOnClickListener(new OnSingleClickListener() {


                    @Override
                    public void onSingleClick(View view) {
                        ShopDetailMoreFragment_.this.shopMallRLayout();
                    }

                }
                );
            }
        }
        // Listeners are attached only to views that were found, so a missing view is silently left
        // without a handler.
        if (shopfeatureMoreBtn!= null) {
            shopfeatureMoreBtn.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    ShopDetailMoreFragment_.this.shopfeatureMoreBtn();
                }

            }
            );
        }
        if (branchShopListTv!= null) {
            branchShopListTv.setOnClickListener(new OnSingleClickListener() {


                @Override
                public void onSingleClick(View view) {
                    ShopDetailMoreFragment_.this.branchShopListTv();
                }

            }
            );
        }
        // Called last so the hook sees every field assigned and every listener bound.
        afterviews();
    }

}
