/*
 * Wraps the view_shop_detail_other_discount layout, whose root is a LinearLayout, and exposes
 * twelve required child views as final fields. Callers either use inflate(), which builds the view
 * tree and hands its root to bind(), or call bind() on a root they already have. bind() looks up
 * every child id in a fixed order and constructs the instance only when all lookups succeed, so no
 * field is null afterwards. A missing child stops binding with a NullPointerException that names
 * the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ViewShopDetailOtherDiscountBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(); bind() fills it by casting the view it was
   * given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final ImageView ivNoticeExpandArrow;

  @NonNull
  public final ImageView ivNoticeIcon;

  @NonNull
  public final View layoutNoticeClick;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView mRvDiscount;

  @NonNull
  public final RecyclerView mRvNotice;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final TextView tvActivityTag;

  @NonNull
  public final TextView tvNoticeAll;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewTopDivider;

  /**
   * Private, so instances come only from bind(), which has already checked that every argument is
   * non-null.
   */
  private ViewShopDetailOtherDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivExpandArrow, @NonNull ImageView ivNoticeExpandArrow,
      @NonNull ImageView ivNoticeIcon, @NonNull View layoutNoticeClick,
      @NonNull LinearLayout layoutTitle, @NonNull RecyclerView mRvDiscount,
      @NonNull RecyclerView mRvNotice, @NonNull TextView mTvTitle, @NonNull TextView tvActivityTag,
      @NonNull TextView tvNoticeAll, @NonNull View viewDivider, @NonNull View viewTopDivider) {
    this.rootView = rootView;
    this.ivExpandArrow = ivExpandArrow;
    this.ivNoticeExpandArrow = ivNoticeExpandArrow;
    this.ivNoticeIcon = ivNoticeIcon;
    this.layoutNoticeClick = layoutNoticeClick;
    this.layoutTitle = layoutTitle;
    this.mRvDiscount = mRvDiscount;
    this.mRvNotice = mRvNotice;
    this.mTvTitle = mTvTitle;
    this.tvActivityTag = tvActivityTag;
    this.tvNoticeAll = tvNoticeAll;
    this.viewDivider = viewDivider;
    this.viewTopDivider = viewTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShopDetailOtherDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent.
    // Passing parent still lets it supply layout parameters, and the explicit addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.view_shop_detail_other_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShopDetailOtherDiscountBinding bind(@NonNull View rootView) {
    // Set before each search so that, after a break, it holds the id of the first view that was
    // not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. For
    // example, if the first seven lookups succeed and mTvTitle is absent, id is R.id.mTvTitle when
    // the exception is built.
    missingId: {
      id = R.id.ivExpandArrow;
      ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.ivNoticeExpandArrow;
      ImageView ivNoticeExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeExpandArrow == null) {
        break missingId;
      }

      id = R.id.ivNoticeIcon;
      ImageView ivNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeIcon == null) {
        break missingId;
      }

      id = R.id.layoutNoticeClick;
      View layoutNoticeClick = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoticeClick == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.mRvDiscount;
      RecyclerView mRvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mRvDiscount == null) {
        break missingId;
      }

      id = R.id.mRvNotice;
      RecyclerView mRvNotice = ViewBindings.findChildViewById(rootView, id);
      if (mRvNotice == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.tvActivityTag;
      TextView tvActivityTag = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTag == null) {
        break missingId;
      }

      id = R.id.tvNoticeAll;
      TextView tvNoticeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeAll == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewTopDivider;
      View viewTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTopDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ViewShopDetailOtherDiscountBinding((LinearLayout) rootView, ivExpandArrow,
          ivNoticeExpandArrow, ivNoticeIcon, layoutNoticeClick, layoutTitle, mRvDiscount, mRvNotice,
          mTvTitle, tvActivityTag, tvNoticeAll, viewDivider, viewTopDivider);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
