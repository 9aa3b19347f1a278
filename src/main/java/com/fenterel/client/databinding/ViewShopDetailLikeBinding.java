/*
 * Binds a layout rooted in a ConstraintLayout to a RecyclerView and a TextView, exposed as typed
 * fields. inflate builds the tree from a fixed layout resource, adds it to parent only on request,
 * and hands it to bind, which looks both children up before constructing the binding.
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

public final class ViewShopDetailLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRvLike;

  @NonNull
  public final TextView mTvTitle;

  private ViewShopDetailLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRvLike, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mRvLike = mRvLike;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShopDetailLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the root is added below only when attachToParent
    // is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.view_shop_detail_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShopDetailLikeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child: with
    // mRvLike absent, the error names mRvLike whether or not mTvTitle exists.
    missingId: {
      id = R.id.mRvLike;
      RecyclerView mRvLike = ViewBindings.findChildViewById(rootView, id);
      if (mRvLike == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewShopDetailLikeBinding((ConstraintLayout) rootView, mRvLike, mTvTitle);
    }
    // The message uses the full resource name rather than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
