/*
 * Binds the shop-special item of a shop detail page, holding two text views under a
 * ConstraintLayout root. inflate creates the views, and bind fills both fields or throws with the
 * resource name of whichever is absent.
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

public final class ItemShopDetailShopSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvDescription;

  @NonNull
  public final TextView mTvTitle;

  private ItemShopDetailShopSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mTvDescription, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mTvDescription = mTvDescription;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopDetailShopSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater, so parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.item_shop_detail_shop_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopDetailShopSpecialBinding bind(@NonNull View rootView) {
    int id;
    // mTvDescription is looked up before mTvTitle, so if both are missing the message names
    // mTvDescription.
    missingId: {
      id = R.id.mTvDescription;
      TextView mTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mTvDescription == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new ItemShopDetailShopSpecialBinding((ConstraintLayout) rootView, mTvDescription,
          mTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
