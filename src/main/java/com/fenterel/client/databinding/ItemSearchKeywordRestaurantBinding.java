/*
 * Binds the restaurant row of keyword search results, giving typed access to a RatingStar widget
 * and three text views. inflate creates the layout and delegates to bind, which finds each child
 * under the root by ID in a fixed order. Success yields a binding whose four child fields are
 * final and non-null. Any absent child ends in a NullPointerException that carries its resource
 * name.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.RatingStar;

public final class ItemSearchKeywordRestaurantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatingStar mRatingStar;

  @NonNull
  public final TextView mTvDistance;

  @NonNull
  public final TextView mTvLocal;

  @NonNull
  public final TextView mTvShop;

  private ItemSearchKeywordRestaurantBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingStar mRatingStar, @NonNull TextView mTvDistance, @NonNull TextView mTvLocal,
      @NonNull TextView mTvShop) {
    this.rootView = rootView;
    this.mRatingStar = mRatingStar;
    this.mTvDistance = mTvDistance;
    this.mTvLocal = mTvLocal;
    this.mTvShop = mTvShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchKeywordRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the tree with parent for layout parameters only; the root joins parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_keyword_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchKeywordRestaurantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mRatingStar;
      // The result is assigned to a RatingStar, so a view of another type under this ID throws
      // ClassCastException here.
      RatingStar mRatingStar = ViewBindings.findChildViewById(rootView, id);
      if (mRatingStar == null) {
        break missingId;
      }

      id = R.id.mTvDistance;
      TextView mTvDistance = ViewBindings.findChildViewById(rootView, id);
      if (mTvDistance == null) {
        break missingId;
      }

      id = R.id.mTvLocal;
      TextView mTvLocal = ViewBindings.findChildViewById(rootView, id);
      if (mTvLocal == null) {
        break missingId;
      }

      id = R.id.mTvShop;
      TextView mTvShop = ViewBindings.findChildViewById(rootView, id);
      if (mTvShop == null) {
        break missingId;
      }

      return new ItemSearchKeywordRestaurantBinding((ConstraintLayout) rootView, mRatingStar,
          mTvDistance, mTvLocal, mTvShop);
    }
    // Only reached after a break; id holds whichever of the four lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
