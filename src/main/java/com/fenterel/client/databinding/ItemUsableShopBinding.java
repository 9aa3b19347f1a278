/*
 * Binds the item_usable_shop layout, holding the phone ImageView, three TextViews and the
 * mViewLine1 view under a ConstraintLayout root. inflate creates the view tree and bind resolves
 * the five children by id in a fixed order. A binding is returned only when all five are present;
 * otherwise bind throws with the name of the first missing id. Fields are final and set once in
 * the private constructor.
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

public final class ItemUsableShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvPhone;

  @NonNull
  public final TextView mTvBook;

  @NonNull
  public final TextView mTvLocation;

  @NonNull
  public final TextView mTvShopName;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries the mViewLine1 id.
   */
  @NonNull
  public final View mViewLine1;

  private ItemUsableShopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvPhone,
      @NonNull TextView mTvBook, @NonNull TextView mTvLocation, @NonNull TextView mTvShopName,
      @NonNull View mViewLine1) {
    this.rootView = rootView;
    this.mIvPhone = mIvPhone;
    this.mTvBook = mTvBook;
    this.mTvLocation = mTvLocation;
    this.mTvShopName = mTvShopName;
    this.mViewLine1 = mViewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the inflated root is added to parent, so parent must not be null
   * in that case.
   */
  @NonNull
  public static ItemUsableShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root for bind, while parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.item_usable_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsableShopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If mIvPhone, mTvBook and mTvLocation resolve but mTvShopName does not, the break leaves id
    // at R.id.mTvShopName and mViewLine1 is never looked up.
    missingId: {
      id = R.id.mIvPhone;
      ImageView mIvPhone = ViewBindings.findChildViewById(rootView, id);
      if (mIvPhone == null) {
        break missingId;
      }

      id = R.id.mTvBook;
      TextView mTvBook = ViewBindings.findChildViewById(rootView, id);
      if (mTvBook == null) {
        break missingId;
      }

      id = R.id.mTvLocation;
      TextView mTvLocation = ViewBindings.findChildViewById(rootView, id);
      if (mTvLocation == null) {
        break missingId;
      }

      id = R.id.mTvShopName;
      TextView mTvShopName = ViewBindings.findChildViewById(rootView, id);
      if (mTvShopName == null) {
        break missingId;
      }

      id = R.id.mViewLine1;
      View mViewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (mViewLine1 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemUsableShopBinding((ConstraintLayout) rootView, mIvPhone, mTvBook, mTvLocation,
          mTvShopName, mViewLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
