/*
 * Binds the other-discount row of a shop detail page, holding a plain View, an arrow ImageView, a
 * text view and the root ConstraintLayout. bind looks up three children by ID, while
 * layoutDiscountContent takes the root itself, so the two fields are the same object. A missing
 * child makes bind throw with its resource name.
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

public final class ItemShopDetailOtherDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dotView;

  @NonNull
  public final ImageView ivDiscountArrow;

  /**
   * Set to the same object as rootView, so changes made through it, such as padding or visibility,
   * apply to the whole item.
   */
  @NonNull
  public final ConstraintLayout layoutDiscountContent;

  @NonNull
  public final TextView mTvOtherDiscount;

  private ItemShopDetailOtherDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dotView, @NonNull ImageView ivDiscountArrow,
      @NonNull ConstraintLayout layoutDiscountContent, @NonNull TextView mTvOtherDiscount) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.ivDiscountArrow = ivDiscountArrow;
    this.layoutDiscountContent = layoutDiscountContent;
    this.mTvOtherDiscount = mTvOtherDiscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopDetailOtherDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_detail_other_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopDetailOtherDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dotView;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.ivDiscountArrow;
      ImageView ivDiscountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountArrow == null) {
        break missingId;
      }

      // The content layout is the root view itself.
      ConstraintLayout layoutDiscountContent = (ConstraintLayout) rootView;

      // This lookup runs after the root cast, so a root that is not a ConstraintLayout fails with
      // ClassCastException before mTvOtherDiscount is checked.
      id = R.id.mTvOtherDiscount;
      TextView mTvOtherDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mTvOtherDiscount == null) {
        break missingId;
      }

      return new ItemShopDetailOtherDiscountBinding((ConstraintLayout) rootView, dotView,
          ivDiscountArrow, layoutDiscountContent, mTvOtherDiscount);
    }
    // id still names the lookup that returned null; the root assignment above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
