/*
 * Binds R.layout.shopdetail_discount_layout, a ConstraintLayout root holding a RecyclerView and a
 * title TextView. inflate creates the tree detached, adds it to parent if asked, and hands it to
 * bind. bind finds both children by id, the RecyclerView first, and throws a NullPointerException
 * naming the first id that is missing.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ShopdetailDiscountLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRvDiscount;

  @NonNull
  public final TextView mTvTitle;

  private ShopdetailDiscountLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRvDiscount, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mRvDiscount = mRvDiscount;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true with a null parent fails at parent.addView.
   */
  @NonNull
  public static ShopdetailDiscountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopdetail_discount_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailDiscountLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If mRvDiscount is missing, mTvTitle is never looked up and id still holds R.id.mRvDiscount
    // for the message.
    missingId: {
      id = R.id.mRvDiscount;
      RecyclerView mRvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mRvDiscount == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a root of any other type fails with
      // ClassCastException.
      return new ShopdetailDiscountLayoutBinding((ConstraintLayout) rootView, mRvDiscount, mTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
