/*
 * Binds the three TextViews of the item_search_hot_item_restaurant layout, under a
 * ConstraintLayout root, to final fields. inflate creates the tree detached from parent, adds it
 * by hand only when attachToParent is true, and hands it to bind. bind resolves mTvQueueNum,
 * mTvRestaurantName and mTvRestaurantTop in that order. It builds the binding only if all three
 * are found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemSearchHotItemRestaurantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvQueueNum;

  @NonNull
  public final TextView mTvRestaurantName;

  @NonNull
  public final TextView mTvRestaurantTop;

  private ItemSearchHotItemRestaurantBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mTvQueueNum, @NonNull TextView mTvRestaurantName,
      @NonNull TextView mTvRestaurantTop) {
    this.rootView = rootView;
    this.mTvQueueNum = mTvQueueNum;
    this.mTvRestaurantName = mTvRestaurantName;
    this.mTvRestaurantTop = mTvRestaurantTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotItemRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_search_hot_item_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotItemRestaurantBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id at the lookup that failed, so the message names that
    // view and not a later one.
    missingId: {
      id = R.id.mTvQueueNum;
      TextView mTvQueueNum = ViewBindings.findChildViewById(rootView, id);
      if (mTvQueueNum == null) {
        break missingId;
      }

      id = R.id.mTvRestaurantName;
      TextView mTvRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (mTvRestaurantName == null) {
        break missingId;
      }

      id = R.id.mTvRestaurantTop;
      TextView mTvRestaurantTop = ViewBindings.findChildViewById(rootView, id);
      if (mTvRestaurantTop == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemSearchHotItemRestaurantBinding((ConstraintLayout) rootView, mTvQueueNum,
          mTvRestaurantName, mTvRestaurantTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
