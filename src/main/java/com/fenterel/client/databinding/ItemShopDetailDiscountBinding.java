/*
 * Binds the discount entry of a shop detail page: a Button, an ImageView, a TagTextView and seven
 * TextViews. inflate creates the view tree and passes it to bind, which resolves all ten children
 * by ID in declaration order. The private constructor runs only after every lookup has succeeded,
 * so each public field is set and final. If any child is absent, bind throws a
 * NullPointerException whose message holds that child's resource name, and no binding is returned.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.textView.TagTextView;

public final class ItemShopDetailDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mBtBuyNow;

  @NonNull
  public final ImageView mIvDiscount;

  @NonNull
  public final TextView mTvDiscountTip;

  /**
   * If the view under this ID is not a TagTextView, the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TagTextView mTvDiscountTitle;

  @NonNull
  public final TextView mTvNowPrice;

  @NonNull
  public final TextView mTvOriginalPrice;

  @NonNull
  public final TextView mTvSold;

  @NonNull
  public final TextView mTvSourceTag;

  @NonNull
  public final TextView mTvTimeTag;

  @NonNull
  public final TextView mTvUnit;

  /**
   * Called only by bind, after all ten lookups have returned non-null views.
   */
  private ItemShopDetailDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull Button mBtBuyNow,
      @NonNull ImageView mIvDiscount, @NonNull TextView mTvDiscountTip,
      @NonNull TagTextView mTvDiscountTitle, @NonNull TextView mTvNowPrice,
      @NonNull TextView mTvOriginalPrice, @NonNull TextView mTvSold, @NonNull TextView mTvSourceTag,
      @NonNull TextView mTvTimeTag, @NonNull TextView mTvUnit) {
    this.rootView = rootView;
    this.mBtBuyNow = mBtBuyNow;
    this.mIvDiscount = mIvDiscount;
    this.mTvDiscountTip = mTvDiscountTip;
    this.mTvDiscountTitle = mTvDiscountTitle;
    this.mTvNowPrice = mTvNowPrice;
    this.mTvOriginalPrice = mTvOriginalPrice;
    this.mTvSold = mTvSold;
    this.mTvSourceTag = mTvSourceTag;
    this.mTvTimeTag = mTvTimeTag;
    this.mTvUnit = mTvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopDetailDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument defers attachment while parent still supplies layout parameters. addView
    // below requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.item_shop_detail_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopDetailDiscountBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception message can point at the exact missing view.
    int id;
    // With ten lookups in sequence, a layout lacking both mTvSold and mTvUnit reports only
    // mTvSold, since it is checked first.
    missingId: {
      id = R.id.mBtBuyNow;
      Button mBtBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (mBtBuyNow == null) {
        break missingId;
      }

      id = R.id.mIvDiscount;
      ImageView mIvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mIvDiscount == null) {
        break missingId;
      }

      id = R.id.mTvDiscountTip;
      TextView mTvDiscountTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvDiscountTip == null) {
        break missingId;
      }

      id = R.id.mTvDiscountTitle;
      TagTextView mTvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.mTvNowPrice;
      TextView mTvNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvNowPrice == null) {
        break missingId;
      }

      id = R.id.mTvOriginalPrice;
      TextView mTvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.mTvSold;
      TextView mTvSold = ViewBindings.findChildViewById(rootView, id);
      if (mTvSold == null) {
        break missingId;
      }

      id = R.id.mTvSourceTag;
      TextView mTvSourceTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvSourceTag == null) {
        break missingId;
      }

      id = R.id.mTvTimeTag;
      TextView mTvTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvTimeTag == null) {
        break missingId;
      }

      id = R.id.mTvUnit;
      TextView mTvUnit = ViewBindings.findChildViewById(rootView, id);
      if (mTvUnit == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Several share the
      // TextView type, so a swap would still compile.
      return new ItemShopDetailDiscountBinding((ConstraintLayout) rootView, mBtBuyNow, mIvDiscount,
          mTvDiscountTip, mTvDiscountTitle, mTvNowPrice, mTvOriginalPrice, mTvSold, mTvSourceTag,
          mTvTimeTag, mTvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
