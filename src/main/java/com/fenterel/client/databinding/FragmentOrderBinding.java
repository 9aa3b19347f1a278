/*
 * Binds the order fragment layout to typed references for its empty-state views, scroll container,
 * refresh layout, the order and recommendation recycler lists, and a placeholder. inflate builds
 * the tree detached and attaches it to the parent only on request. It then passes the tree to
 * bind, which resolves every child id in a fixed order. bind wraps the results with the
 * ConstraintLayout root. The first id that finds no view ends the lookup, and bind reports it by
 * resource name in a NullPointerException, so no binding is built with a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mClEmpty;

  @NonNull
  public final ImageView mIvEmpty;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  @NonNull
  public final DefaultRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRvOrder;

  @NonNull
  public final RecyclerView mRvRecommend;

  @NonNull
  public final TextView mTvRecommendTitle;

  @NonNull
  public final View mViewPlaceholder;

  private FragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mClEmpty, @NonNull ImageView mIvEmpty,
      @NonNull NestedScrollView mNestedScrollView, @NonNull DefaultRefreshLayout mRefreshLayout,
      @NonNull RecyclerView mRvOrder, @NonNull RecyclerView mRvRecommend,
      @NonNull TextView mTvRecommendTitle, @NonNull View mViewPlaceholder) {
    this.rootView = rootView;
    this.mClEmpty = mClEmpty;
    this.mIvEmpty = mIvEmpty;
    this.mNestedScrollView = mNestedScrollView;
    this.mRefreshLayout = mRefreshLayout;
    this.mRvOrder = mRvOrder;
    this.mRvRecommend = mRvRecommend;
    this.mTvRecommendTitle = mTvRecommendTitle;
    this.mViewPlaceholder = mViewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is the layout root, not the parent;
    // the parent, if given, still provides layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      // The parent parameter is nullable, but a null parent with attachToParent true throws a
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if both mIvEmpty
    // and mRvOrder are absent, only mIvEmpty is named, because the break happens before mRvOrder
    // is searched.
    missingId: {
      id = R.id.mClEmpty;
      ConstraintLayout mClEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mClEmpty == null) {
        break missingId;
      }

      id = R.id.mIvEmpty;
      ImageView mIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mIvEmpty == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      DefaultRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mRvOrder;
      RecyclerView mRvOrder = ViewBindings.findChildViewById(rootView, id);
      if (mRvOrder == null) {
        break missingId;
      }

      id = R.id.mRvRecommend;
      RecyclerView mRvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (mRvRecommend == null) {
        break missingId;
      }

      id = R.id.mTvRecommendTitle;
      TextView mTvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.mViewPlaceholder;
      // This view is looked up as a plain View, so a view of any type carrying this id passes the
      // check.
      View mViewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (mViewPlaceholder == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new FragmentOrderBinding((ConstraintLayout) rootView, mClEmpty, mIvEmpty,
          mNestedScrollView, mRefreshLayout, mRvOrder, mRvRecommend, mTvRecommendTitle,
          mViewPlaceholder);
    }
    // Each step assigns id before its lookup, so after the break id identifies exactly the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
