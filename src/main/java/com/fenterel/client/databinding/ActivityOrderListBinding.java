/*
 * Binds the activity_order_list layout to typed view fields. Inflate builds the view tree and
 * hands its root to bind, which finds ten required children by id and passes them, with the root,
 * to the private constructor. A caller can also call bind directly on a root it already has; both
 * paths end in bind, so a layout lacking any listed id fails the same way. Every field is final
 * and set once, so each binding stays tied to the views found when it was created.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenterel.client.R;
import com.fenterel.client.widget.tablayout.SimpleTabLayout;

public final class ActivityOrderListBinding implements ViewBinding {
  /**
   * Root of the tree, reached from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mClSearch;

  @NonNull
  public final LinearLayout mLlType;

  @NonNull
  public final SimpleTabLayout mSimpleTabLayout;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final TextView mTvSort;

  @NonNull
  public final TextView mTvTypeAll;

  @NonNull
  public final TextView mTvTypeBook;

  @NonNull
  public final TextView mTvTypeMsh;

  @NonNull
  public final TextView mTvTypeQueue;

  @NonNull
  public final ViewPager2 mViewPager;

  private ActivityOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mClSearch, @NonNull LinearLayout mLlType,
      @NonNull SimpleTabLayout mSimpleTabLayout, @NonNull Toolbar mToolBar,
      @NonNull TextView mTvSort, @NonNull TextView mTvTypeAll, @NonNull TextView mTvTypeBook,
      @NonNull TextView mTvTypeMsh, @NonNull TextView mTvTypeQueue,
      @NonNull ViewPager2 mViewPager) {
    this.rootView = rootView;
    this.mClSearch = mClSearch;
    this.mLlType = mLlType;
    this.mSimpleTabLayout = mSimpleTabLayout;
    this.mToolBar = mToolBar;
    this.mTvSort = mTvSort;
    this.mTvTypeAll = mTvTypeAll;
    this.mTvTypeBook = mTvTypeBook;
    this.mTvTypeMsh = mTvTypeMsh;
    this.mTvTypeQueue = mTvTypeQueue;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly; the one-argument overload passes null and false and so never reaches
   * addView.
   */
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater derive layout params
    // from parent without adding the view; the explicit addView below attaches it only on request,
    // and both cases then share one path into bind.
    View root = inflater.inflate(R.layout.activity_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // For example, if mClSearch is found but mLlType is not, id still holds R.id.mLlType when the
    // break runs, so the message after the block names mLlType and no later lookup happens.
    missingId: {
      id = R.id.mClSearch;
      ConstraintLayout mClSearch = ViewBindings.findChildViewById(rootView, id);
      if (mClSearch == null) {
        break missingId;
      }

      id = R.id.mLlType;
      LinearLayout mLlType = ViewBindings.findChildViewById(rootView, id);
      if (mLlType == null) {
        break missingId;
      }

      id = R.id.mSimpleTabLayout;
      SimpleTabLayout mSimpleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSimpleTabLayout == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.mTvSort;
      TextView mTvSort = ViewBindings.findChildViewById(rootView, id);
      if (mTvSort == null) {
        break missingId;
      }

      id = R.id.mTvTypeAll;
      TextView mTvTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (mTvTypeAll == null) {
        break missingId;
      }

      id = R.id.mTvTypeBook;
      TextView mTvTypeBook = ViewBindings.findChildViewById(rootView, id);
      if (mTvTypeBook == null) {
        break missingId;
      }

      id = R.id.mTvTypeMsh;
      TextView mTvTypeMsh = ViewBindings.findChildViewById(rootView, id);
      if (mTvTypeMsh == null) {
        break missingId;
      }

      id = R.id.mTvTypeQueue;
      TextView mTvTypeQueue = ViewBindings.findChildViewById(rootView, id);
      if (mTvTypeQueue == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; binding a root of any
      // other type throws ClassCastException here.
      return new ActivityOrderListBinding((ConstraintLayout) rootView, mClSearch, mLlType,
          mSimpleTabLayout, mToolBar, mTvSort, mTvTypeAll, mTvTypeBook, mTvTypeMsh, mTvTypeQueue,
          mViewPager);
    }
    // Yields the "package:type/entry" form, for example "com.fenterel.client:id/mViewPager".
    String missingId = rootView.getResources().getResourceName(id);
    // This line runs only after a break; callers catching by type must expect a
    // NullPointerException rather than a layout-specific exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
