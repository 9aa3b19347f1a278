/*
 * Binds the item_brand_list layout, a ConstraintLayout root holding two images and two text views.
 * inflate creates the tree detached, optionally adds it to the parent, and passes the root to
 * bind. bind looks up each child by id in a fixed order and builds an instance only when all four
 * are found. Otherwise it throws a NullPointerException naming the first missing id. The public
 * fields can therefore be used without null checks once an instance exists.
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

public final class ItemBrandListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvBrand;

  @NonNull
  public final ImageView mIvNext;

  @NonNull
  public final TextView mTvBrandName;

  @NonNull
  public final TextView mTvType;

  private ItemBrandListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvBrand,
      @NonNull ImageView mIvNext, @NonNull TextView mTvBrandName, @NonNull TextView mTvType) {
    this.rootView = rootView;
    this.mIvBrand = mIvBrand;
    this.mIvNext = mIvNext;
    this.mTvBrandName = mTvBrandName;
    this.mTvType = mTvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the call returns the inflated root itself, not parent;
    // bind needs that root to search and cast.
    View root = inflater.inflate(R.layout.item_brand_list, parent, false);
    // With attachToParent true, parent must be non-null even though it is annotated nullable,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The lookups run in field order and each one overwrites id first, so a break leaves id at the
    // failing child; with mIvBrand and mIvNext present but mTvBrandName absent, the error names
    // mTvBrandName and mTvType is never searched.
    missingId: {
      id = R.id.mIvBrand;
      ImageView mIvBrand = ViewBindings.findChildViewById(rootView, id);
      if (mIvBrand == null) {
        break missingId;
      }

      id = R.id.mIvNext;
      ImageView mIvNext = ViewBindings.findChildViewById(rootView, id);
      if (mIvNext == null) {
        break missingId;
      }

      id = R.id.mTvBrandName;
      TextView mTvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (mTvBrandName == null) {
        break missingId;
      }

      id = R.id.mTvType;
      TextView mTvType = ViewBindings.findChildViewById(rootView, id);
      if (mTvType == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; binding a view with
      // another root type throws ClassCastException.
      return new ItemBrandListBinding((ConstraintLayout) rootView, mIvBrand, mIvNext, mTvBrandName,
          mTvType);
    }
    // Only reached after a break; getResourceName converts the stored numeric id into its readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
