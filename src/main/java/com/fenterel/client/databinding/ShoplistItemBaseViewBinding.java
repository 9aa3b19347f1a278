/*
 * Wraps one inflated shop-list item layout so that code can reach each of its 43 ID'd child views
 * through typed, final fields instead of repeated findViewById calls. inflate builds the view tree
 * from R.layout.shoplist_item_base_view, optionally adds it to a parent, and then hands the root
 * to bind. bind looks up every child by ID in a fixed order and stops at the first one that is
 * absent. It then either builds the binding through the private constructor or throws with that
 * ID's resource name. A binding therefore never exists with a missing child, and its root is
 * always held as a ShopListItemBaseView.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.ShopListItemBaseView;
import com.fenterel.client.widget.ShopNameSignLayout;
import com.fenterel.client.widget.smarttag.UISmartTag;

/**
 * Instances can only be made by bind, because the constructor is private, and inflate also goes
 * through bind. The object holds view references only and keeps no other state.
 */
public final class ShoplistItemBaseViewBinding implements ViewBinding {
    /**
     * The very view that was passed to bind, narrowed there by a cast; getRoot returns it with
     * this narrower type.
     */
    @NonNull
    private final ShopListItemBaseView rootView;

    /**
     * Every public field in this class is set once in the constructor and is non-null, because
     * bind builds no object when any lookup comes back null.
     */
    @NonNull
    public final TextView avergTv;

    @NonNull
    public final LinearLayout bookingCountLayout;

    @NonNull
    public final TextView bookingCountTv;

    @NonNull
    public final TextView bookingCountUnitTv;

    @NonNull
    public final ImageView bookingLabel;

    @NonNull
    public final LinearLayout bookingLeftTags;

    @NonNull
    public final TextView countDesTv;

    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final TextView countTv;

    @NonNull
    public final TextView countUnitTv;

    @NonNull
    public final TextView dingLabel;

    @NonNull
    public final TextView distanceTv;

    @NonNull
    public final LinearLayout fastQueueCountLayout;

    @NonNull
    public final TextView fastQueueCountTv;

    @NonNull
    public final TextView fastQueueCountUnitTv;

    @NonNull
    public final TextView fastQueueHint;

    @NonNull
    public final TextView fastQueueLabel;

    @NonNull
    public final RelativeLayout fastQueueLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imgShopSign;

    @NonNull
    public final ImageView ivAiQueueTag;

    /**
     * 智慧餐厅标签图标
     */
    @NonNull
    public final ImageView ivWisdomRestaurant;

    /**
     * Typed as the custom ShopNameSignLayout, so the view under this ID must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final ShopNameSignLayout layoutShopnameSign;

    @NonNull
    public final ImageView lessQueueLabel;

    /**
     * Declared as plain View, so a view of any class under this ID is accepted.
     */
    @NonNull
    public final View line1;

    /**
     * 折扣模块
     */
    @NonNull
    public final ConstraintLayout mClDiscount;

    @NonNull
    public final ImageView mIvPromotionTag;

    @NonNull
    public final TextView mTvDiscount;

    @NonNull
    public final TextView mTvDiscountDes;

    @NonNull
    public final TextView mTvDiscountTag;

    @NonNull
    public final TextView paiLabel;

    /**
     * 排队+预订
     */
    @NonNull
    public final LinearLayout queueAndBookLayout;

    @NonNull
    public final RelativeLayout queueLayout;

    @NonNull
    public final LinearLayout queueLeftTags;

    @NonNull
    public final TextView queueTv;

    @NonNull
    public final ImageView quhaoLabel;

    /**
     * The same class rule as for layoutShopnameSign applies to this custom RatingStar field and to
     * the UISmartTag field ustServiceTag.
     */
    @NonNull
    public final RatingStar ratingStar;

    @NonNull
    public final ImageView rxIvShopLabel;

    @NonNull
    public final TextView styleTv;

    @NonNull
    public final TextView tvShopname;

    @NonNull
    public final UISmartTag ustServiceTag;

    @NonNull
    public final TextView yuDingMsgTv;

    @NonNull
    public final RelativeLayout yuLayout;

    /**
     * Arguments are positional and many share a type (most are TextView or ImageView). Swapping
     * two of them still compiles but wires fields to the wrong views, so keep this list, the
     * assignments and the call in bind in the same order.
     */
    private ShoplistItemBaseViewBinding(@NonNull ShopListItemBaseView rootView,
        @NonNull TextView avergTv, @NonNull LinearLayout bookingCountLayout,
        @NonNull TextView bookingCountTv, @NonNull TextView bookingCountUnitTv,
        @NonNull ImageView bookingLabel, @NonNull LinearLayout bookingLeftTags,
        @NonNull TextView countDesTv, @NonNull LinearLayout countLayout, @NonNull TextView countTv,
        @NonNull TextView countUnitTv, @NonNull TextView dingLabel, @NonNull TextView distanceTv,
        @NonNull LinearLayout fastQueueCountLayout, @NonNull TextView fastQueueCountTv,
        @NonNull TextView fastQueueCountUnitTv, @NonNull TextView fastQueueHint,
        @NonNull TextView fastQueueLabel, @NonNull RelativeLayout fastQueueLayout,
        @NonNull ImageView imageView, @NonNull ImageView imgShopSign,
        @NonNull ImageView ivAiQueueTag, @NonNull ImageView ivWisdomRestaurant,
        @NonNull ShopNameSignLayout layoutShopnameSign, @NonNull ImageView lessQueueLabel,
        @NonNull View line1, @NonNull ConstraintLayout mClDiscount,
        @NonNull ImageView mIvPromotionTag, @NonNull TextView mTvDiscount,
        @NonNull TextView mTvDiscountDes, @NonNull TextView mTvDiscountTag,
        @NonNull TextView paiLabel, @NonNull LinearLayout queueAndBookLayout,
        @NonNull RelativeLayout queueLayout, @NonNull LinearLayout queueLeftTags,
        @NonNull TextView queueTv, @NonNull ImageView quhaoLabel,
        @NonNull RatingStar ratingStar, @NonNull ImageView rxIvShopLabel,
        @NonNull TextView styleTv, @NonNull TextView tvShopname,
        @NonNull UISmartTag ustServiceTag, @NonNull TextView yuDingMsgTv,
        @NonNull RelativeLayout yuLayout) {
        // The constructor checks nothing itself and relies on bind having rejected every null view
        // before calling it.
        this.rootView = rootView;
        this.avergTv = avergTv;
        this.bookingCountLayout = bookingCountLayout;
        this.bookingCountTv = bookingCountTv;
        this.bookingCountUnitTv = bookingCountUnitTv;
        this.bookingLabel = bookingLabel;
        this.bookingLeftTags = bookingLeftTags;
        this.countDesTv = countDesTv;
        this.countLayout = countLayout;
        this.countTv = countTv;
        this.countUnitTv = countUnitTv;
        this.dingLabel = dingLabel;
        this.distanceTv = distanceTv;
        this.fastQueueCountLayout = fastQueueCountLayout;
        this.fastQueueCountTv = fastQueueCountTv;
        this.fastQueueCountUnitTv = fastQueueCountUnitTv;
        this.fastQueueHint = fastQueueHint;
        this.fastQueueLabel = fastQueueLabel;
        this.fastQueueLayout = fastQueueLayout;
        this.imageView = imageView;
        this.imgShopSign = imgShopSign;
        this.ivAiQueueTag = ivAiQueueTag;
        this.ivWisdomRestaurant = ivWisdomRestaurant;
        this.layoutShopnameSign = layoutShopnameSign;
        this.lessQueueLabel = lessQueueLabel;
        this.line1 = line1;
        this.mClDiscount = mClDiscount;
        this.mIvPromotionTag = mIvPromotionTag;
        this.mTvDiscount = mTvDiscount;
        this.mTvDiscountDes = mTvDiscountDes;
        this.mTvDiscountTag = mTvDiscountTag;
        this.paiLabel = paiLabel;
        this.queueAndBookLayout = queueAndBookLayout;
        this.queueLayout = queueLayout;
        this.queueLeftTags = queueLeftTags;
        this.queueTv = queueTv;
        this.quhaoLabel = quhaoLabel;
        this.ratingStar = ratingStar;
        this.rxIvShopLabel = rxIvShopLabel;
        this.styleTv = styleTv;
        this.tvShopname = tvShopname;
        this.ustServiceTag = ustServiceTag;
        this.yuDingMsgTv = yuDingMsgTv;
        this.yuLayout = yuLayout;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower return type, so callers get the
     * ShopListItemBaseView without a cast.
     */
    @Override
    @NonNull
    public ShopListItemBaseView getRoot() {
        // Never null for an object built by bind, since the constructor is only called with the
        // cast root.
        return rootView;
    }

    /**
     * Inflates the item layout and binds it in one step. When attachToParent is true, parent must
     * not be null, because addView is then called on it directly; with false, parent may be null.
     */
    @NonNull
    public static ShoplistItemBaseViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false: with true, LayoutInflater returns the parent
        // rather than the new view, and bind needs the layout's own root. Passing parent still
        // lets the inflater build layout parameters suited to that parent.
        View root = inflater.inflate(R.layout.shoplist_item_base_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any required ID missing from the inflated layout surfaces here as the exception thrown
        // by bind; if attachToParent was true, the view has already been added to parent by then.
        return bind(root);
    }

    /**
     * Builds a binding over an existing view tree, for example a reused item view. rootView must
     * be a ShopListItemBaseView, or the cast before construction throws ClassCastException. It
     * must also contain all 43 required IDs, or a NullPointerException naming the first missing
     * one is thrown and no binding is returned.
     */
    @NonNull
    public static ShoplistItemBaseViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // id is written before each lookup, so at any break it holds exactly the ID that was not
        // found. The block can only be left without a break through the return at its end, so
        // reaching the code after it always means a lookup failed.
        missingId: {
            id = R.id.avergTv;
            // findChildViewById returns null when no view carries the ID. Its result goes into a
            // typed local, so a view with the right ID but the wrong class throws
            // ClassCastException here instead of taking the null path.
            TextView avergTv = ViewBindings.findChildViewById(rootView, id);
            if (avergTv == null) {
                break missingId;
            }

            id = R.id.bookingCountLayout;
            LinearLayout bookingCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookingCountLayout == null) {
                break missingId;
            }

            id = R.id.bookingCountTv;
            TextView bookingCountTv = ViewBindings.findChildViewById(rootView, id);
            if (bookingCountTv == null) {
                break missingId;
            }

            id = R.id.bookingCountUnitTv;
            TextView bookingCountUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (bookingCountUnitTv == null) {
                break missingId;
            }

            id = R.id.booking_label;
            ImageView bookingLabel = ViewBindings.findChildViewById(rootView, id);
            if (bookingLabel == null) {
                break missingId;
            }

            id = R.id.booking_left_tags;
            LinearLayout bookingLeftTags = ViewBindings.findChildViewById(rootView, id);
            if (bookingLeftTags == null) {
                break missingId;
            }

            id = R.id.countDesTv;
            TextView countDesTv = ViewBindings.findChildViewById(rootView, id);
            if (countDesTv == null) {
                break missingId;
            }

            id = R.id.countLayout;
            LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.countTv;
            TextView countTv = ViewBindings.findChildViewById(rootView, id);
            if (countTv == null) {
                break missingId;
            }

            id = R.id.countUnitTv;
            TextView countUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (countUnitTv == null) {
                break missingId;
            }

            id = R.id.dingLabel;
            TextView dingLabel = ViewBindings.findChildViewById(rootView, id);
            if (dingLabel == null) {
                break missingId;
            }

            // Example: if the layout has no view with R.id.distanceTv, the eleven lookups above
            // succeed, id is set to R.id.distanceTv, this lookup returns null, and the break skips
            // every later lookup; the exception message then names distanceTv.
            id = R.id.distanceTv;
            TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
            if (distanceTv == null) {
                break missingId;
            }

            id = R.id.fastQueueCountLayout;
            LinearLayout fastQueueCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (fastQueueCountLayout == null) {
                break missingId;
            }

            id = R.id.fastQueueCountTv;
            TextView fastQueueCountTv = ViewBindings.findChildViewById(rootView, id);
            if (fastQueueCountTv == null) {
                break missingId;
            }

            id = R.id.fastQueueCountUnitTv;
            TextView fastQueueCountUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (fastQueueCountUnitTv == null) {
                break missingId;
            }

            id = R.id.fastQueueHint;
            TextView fastQueueHint = ViewBindings.findChildViewById(rootView, id);
            if (fastQueueHint == null) {
                break missingId;
            }

            id = R.id.fastQueueLabel;
            TextView fastQueueLabel = ViewBindings.findChildViewById(rootView, id);
            if (fastQueueLabel == null) {
                break missingId;
            }

            id = R.id.fastQueueLayout;
            RelativeLayout fastQueueLayout = ViewBindings.findChildViewById(rootView, id);
            if (fastQueueLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.img_shop_sign;
            ImageView imgShopSign = ViewBindings.findChildViewById(rootView, id);
            if (imgShopSign == null) {
                break missingId;
            }

            id = R.id.iv_ai_queue_tag;
            ImageView ivAiQueueTag = ViewBindings.findChildViewById(rootView, id);
            if (ivAiQueueTag == null) {
                break missingId;
            }

            id = R.id.iv_wisdom_restaurant;
            ImageView ivWisdomRestaurant = ViewBindings.findChildViewById(rootView, id);
            if (ivWisdomRestaurant == null) {
                break missingId;
            }

            id = R.id.layout_shopname_sign;
            ShopNameSignLayout layoutShopnameSign = ViewBindings.findChildViewById(rootView, id);
            if (layoutShopnameSign == null) {
                break missingId;
            }

            id = R.id.lessQueueLabel;
            ImageView lessQueueLabel = ViewBindings.findChildViewById(rootView, id);
            if (lessQueueLabel == null) {
                break missingId;
            }

            id = R.id.line_1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.mClDiscount;
            ConstraintLayout mClDiscount = ViewBindings.findChildViewById(rootView, id);
            if (mClDiscount == null) {
                break missingId;
            }

            id = R.id.mIvPromotionTag;
            ImageView mIvPromotionTag = ViewBindings.findChildViewById(rootView, id);
            if (mIvPromotionTag == null) {
                break missingId;
            }

            id = R.id.mTvDiscount;
            TextView mTvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (mTvDiscount == null) {
                break missingId;
            }

            id = R.id.mTvDiscountDes;
            TextView mTvDiscountDes = ViewBindings.findChildViewById(rootView, id);
            if (mTvDiscountDes == null) {
                break missingId;
            }

            id = R.id.mTvDiscountTag;
            TextView mTvDiscountTag = ViewBindings.findChildViewById(rootView, id);
            if (mTvDiscountTag == null) {
                break missingId;
            }

            id = R.id.paiLabel;
            TextView paiLabel = ViewBindings.findChildViewById(rootView, id);
            if (paiLabel == null) {
                break missingId;
            }

            id = R.id.queueAndBookLayout;
            LinearLayout queueAndBookLayout = ViewBindings.findChildViewById(rootView, id);
            if (queueAndBookLayout == null) {
                break missingId;
            }

            id = R.id.queueLayout;
            RelativeLayout queueLayout = ViewBindings.findChildViewById(rootView, id);
            if (queueLayout == null) {
                break missingId;
            }

            id = R.id.queue_left_tags;
            LinearLayout queueLeftTags = ViewBindings.findChildViewById(rootView, id);
            if (queueLeftTags == null) {
                break missingId;
            }

            id = R.id.queueTv;
            TextView queueTv = ViewBindings.findChildViewById(rootView, id);
            if (queueTv == null) {
                break missingId;
            }

            id = R.id.quhao_label;
            ImageView quhaoLabel = ViewBindings.findChildViewById(rootView, id);
            if (quhaoLabel == null) {
                break missingId;
            }

            id = R.id.ratingStar;
            RatingStar ratingStar = ViewBindings.findChildViewById(rootView, id);
            if (ratingStar == null) {
                break missingId;
            }

            id = R.id.rx_iv_shop_label;
            ImageView rxIvShopLabel = ViewBindings.findChildViewById(rootView, id);
            if (rxIvShopLabel == null) {
                break missingId;
            }

            id = R.id.styleTv;
            TextView styleTv = ViewBindings.findChildViewById(rootView, id);
            if (styleTv == null) {
                break missingId;
            }

            id = R.id.tv_shopname;
            TextView tvShopname = ViewBindings.findChildViewById(rootView, id);
            if (tvShopname == null) {
                break missingId;
            }

            id = R.id.ust_service_tag;
            UISmartTag ustServiceTag = ViewBindings.findChildViewById(rootView, id);
            if (ustServiceTag == null) {
                break missingId;
            }

            id = R.id.yuDingMsgTv;
            TextView yuDingMsgTv = ViewBindings.findChildViewById(rootView, id);
            if (yuDingMsgTv == null) {
                break missingId;
            }

            // yuLayout is the last ID checked, so a layout missing only this view still runs all
            // 42 earlier lookups before failing.
            id = R.id.yuLayout;
            RelativeLayout yuLayout = ViewBindings.findChildViewById(rootView, id);
            if (yuLayout == null) {
                break missingId;
            }

            // Reached only when all 43 lookups succeeded. The cast of rootView is the one place
            // where the root's class is checked.
            return new ShoplistItemBaseViewBinding((ShopListItemBaseView) rootView, avergTv,
                    bookingCountLayout, bookingCountTv, bookingCountUnitTv, bookingLabel,
                    bookingLeftTags, countDesTv, countLayout, countTv, countUnitTv, dingLabel,
                    distanceTv, fastQueueCountLayout, fastQueueCountTv, fastQueueCountUnitTv,
                    fastQueueHint, fastQueueLabel, fastQueueLayout, imageView, imgShopSign,
                    ivAiQueueTag, ivWisdomRestaurant, layoutShopnameSign, lessQueueLabel, line1,
                    mClDiscount, mIvPromotionTag, mTvDiscount, mTvDiscountDes, mTvDiscountTag,
                    paiLabel, queueAndBookLayout, queueLayout, queueLeftTags, queueTv, quhaoLabel,
                    ratingStar, rxIvShopLabel, styleTv, tvShopname, ustServiceTag, yuDingMsgTv,
                    yuLayout);
        }
        // getResourceName turns the integer ID into its full package:type/entry name, so the
        // message shows which layout ID is missing instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned, and the method keeps no state between calls, so a later
        // call on another tree starts again from the first ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
