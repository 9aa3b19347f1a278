/*
 * Binds the coupon row of keyword search results, exposing its arrow image and two text views.
 * inflate produces the view tree without attaching it and optionally adds it to parent. bind then
 * resolves the three children in order and either constructs the binding or throws for the first
 * absent ID.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemSearchKeywordCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvNext;

  @NonNull
  public final TextView mTvCouponName;

  @NonNull
  public final TextView mTvCouponText;

  private ItemSearchKeywordCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mIvNext, @NonNull TextView mTvCouponName, @NonNull TextView mTvCouponText) {
    this.rootView = rootView;
    this.mIvNext = mIvNext;
    this.mTvCouponName = mTvCouponName;
    this.mTvCouponText = mTvCouponText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchKeywordCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent separately, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_search_keyword_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchKeywordCouponBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run mIvNext, mTvCouponName, mTvCouponText. If the first two exist and the third does
    // not, the exception names mTvCouponText.
    missingId: {
      id = R.id.mIvNext;
      ImageView mIvNext = ViewBindings.findChildViewById(rootView, id);
      if (mIvNext == null) {
        break missingId;
      }

      id = R.id.mTvCouponName;
      TextView mTvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (mTvCouponName == null) {
        break missingId;
      }

      id = R.id.mTvCouponText;
      TextView mTvCouponText = ViewBindings.findChildViewById(rootView, id);
      if (mTvCouponText == null) {
        break missingId;
      }

      return new ItemSearchKeywordCouponBinding((ConstraintLayout) rootView, mIvNext, mTvCouponName,
          mTvCouponText);
    }
    // getResourceName turns the numeric ID into its package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
