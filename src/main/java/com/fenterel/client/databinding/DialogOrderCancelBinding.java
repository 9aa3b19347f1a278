/*
 * Binds the ten child views of the order cancel dialog layout: two image views, a LinearLayout, a
 * RecyclerView and six text views under a ConstraintLayout root. inflate builds the tree from
 * R.layout.dialog_order_cancel, and bind resolves each id in declaration order, returning a
 * binding only when all ten are found. A missing view produces a NullPointerException naming its
 * resource. A layout edit that drops or renames one of these ids therefore fails on the first
 * inflation, not at some later use of the field.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class DialogOrderCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvNotReturnToCart;

  @NonNull
  public final ImageView mIvReturnToCart;

  /**
   * Typed as a LinearLayout, unlike mRvReason. bind assigns the view carrying this id through a
   * generic lookup, so the layout must declare it as a LinearLayout or a subclass, or a
   * ClassCastException follows.
   */
  @NonNull
  public final LinearLayout mRvCartReturn;

  @NonNull
  public final RecyclerView mRvReason;

  @NonNull
  public final TextView mTvCancel;

  @NonNull
  public final TextView mTvCartOrderTip;

  @NonNull
  public final TextView mTvNoCancel;

  @NonNull
  public final TextView mTvReasonTitle;

  @NonNull
  public final TextView mTvTip;

  @NonNull
  public final TextView mTvTitle;

  private DialogOrderCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mIvNotReturnToCart, @NonNull ImageView mIvReturnToCart,
      @NonNull LinearLayout mRvCartReturn, @NonNull RecyclerView mRvReason,
      @NonNull TextView mTvCancel, @NonNull TextView mTvCartOrderTip, @NonNull TextView mTvNoCancel,
      @NonNull TextView mTvReasonTitle, @NonNull TextView mTvTip, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mIvNotReturnToCart = mIvNotReturnToCart;
    this.mIvReturnToCart = mIvReturnToCart;
    this.mRvCartReturn = mRvCartReturn;
    this.mRvReason = mRvReason;
    this.mTvCancel = mTvCancel;
    this.mTvCartOrderTip = mTvCartOrderTip;
    this.mTvNoCancel = mTvNoCancel;
    this.mTvReasonTitle = mTvReasonTitle;
    this.mTvTip = mTvTip;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens by hand below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderCancelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Lookups run in field order, so an earlier missing id hides any later ones, and reordering
    // them changes which id a broken layout reports.
    missingId: {
      id = R.id.mIvNotReturnToCart;
      ImageView mIvNotReturnToCart = ViewBindings.findChildViewById(rootView, id);
      if (mIvNotReturnToCart == null) {
        break missingId;
      }

      id = R.id.mIvReturnToCart;
      ImageView mIvReturnToCart = ViewBindings.findChildViewById(rootView, id);
      if (mIvReturnToCart == null) {
        break missingId;
      }

      id = R.id.mRvCartReturn;
      LinearLayout mRvCartReturn = ViewBindings.findChildViewById(rootView, id);
      if (mRvCartReturn == null) {
        break missingId;
      }

      id = R.id.mRvReason;
      RecyclerView mRvReason = ViewBindings.findChildViewById(rootView, id);
      if (mRvReason == null) {
        break missingId;
      }

      id = R.id.mTvCancel;
      TextView mTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvCancel == null) {
        break missingId;
      }

      id = R.id.mTvCartOrderTip;
      TextView mTvCartOrderTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvCartOrderTip == null) {
        break missingId;
      }

      id = R.id.mTvNoCancel;
      TextView mTvNoCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvNoCancel == null) {
        break missingId;
      }

      id = R.id.mTvReasonTitle;
      TextView mTvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvReasonTitle == null) {
        break missingId;
      }

      id = R.id.mTvTip;
      TextView mTvTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvTip == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root that is not a
      // ConstraintLayout is detected only when every child exists.
      return new DialogOrderCancelBinding((ConstraintLayout) rootView, mIvNotReturnToCart,
          mIvReturnToCart, mRvCartReturn, mRvReason, mTvCancel, mTvCartOrderTip, mTvNoCancel,
          mTvReasonTitle, mTvTip, mTvTitle);
    }
    // Example: with the first five views present and mTvCartOrderTip absent, id was last set to
    // R.id.mTvCartOrderTip, so getResourceName yields that name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
