/*
 * Binds the brand row of keyword search results. inflate creates the views, and bind looks up the
 * two images and two text views by ID. The private constructor stores them as final fields beside
 * the root. A missing child stops bind with a NullPointerException carrying that child's resource
 * name, so a returned binding always has all four views.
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

public final class ItemSearchKeywordBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvBrand;

  @NonNull
  public final ImageView mIvNext;

  @NonNull
  public final TextView mTvBrand;

  @NonNull
  public final TextView mTvTag;

  /**
   * Arguments arrive from bind already checked against null.
   */
  private ItemSearchKeywordBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mIvBrand, @NonNull ImageView mIvNext, @NonNull TextView mTvBrand,
      @NonNull TextView mTvTag) {
    this.rootView = rootView;
    this.mIvBrand = mIvBrand;
    this.mIvNext = mIvNext;
    this.mTvBrand = mTvBrand;
    this.mTvTag = mTvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchKeywordBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps layout parameters from parent, while
    // leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.item_search_keyword_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchKeywordBrandBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched; it stays at the failing ID when a break leaves the block.
    int id;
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

      id = R.id.mTvBrand;
      TextView mTvBrand = ViewBindings.findChildViewById(rootView, id);
      if (mTvBrand == null) {
        break missingId;
      }

      id = R.id.mTvTag;
      TextView mTvTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvTag == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; a root that is not a ConstraintLayout
      // fails on this cast.
      return new ItemSearchKeywordBrandBinding((ConstraintLayout) rootView, mIvBrand, mIvNext,
          mTvBrand, mTvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
