package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.LabelView;
import com.fenterel.client.widget.RatingStar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ShopDetailBaseInfoFragment that inflates its layout, binds its view fields and click handlers, then
 * runs its after-views step (what AndroidAnnotations' processor makes for an @EFragment).
 */
public final class ShopDetailBaseInfoFragment_
    extends ShopDetailBaseInfoFragment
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
            contentView_ = inflater.inflate(R.layout.shopdetail_shop_base_info_layout, container, false);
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
        img_shop_bg = ((ImageView) hasViews.findViewById(R.id.img_shop_bg));
        headerShopNameTv = ((TextView) hasViews.findViewById(R.id.headerShopNameTv));
        avergPiceTv = ((TextView) hasViews.findViewById(R.id.avergPiceTv));
        dishStyleTv = ((TextView) hasViews.findViewById(R.id.dishStyleTv));
        ratingStar = ((RatingStar) hasViews.findViewById(R.id.ratingStar));
        img_shop_phone_number = ((ImageView) hasViews.findViewById(R.id.img_shop_phone_number));
        headerLabelView = ((LabelView) hasViews.findViewById(R.id.headerLabelView));
        imgCountTv = ((TextView) hasViews.findViewById(R.id.imgCountTv));
        tv_shop_address = ((TextView) hasViews.findViewById(R.id.tv_shop_address));
        {
            View view = hasViews.findViewById(R.id.tv_shop_address);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopDetailBaseInfoFragment_.this.openMap();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.img_shop_phone_number);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopDetailBaseInfoFragment_.this.callShopPhone();
                    }

                }
                );
            }
        }
        afterViews();
    }

}
