/*
 * Gives typed access to the activity_brand_list layout: a DefaultRefreshLayout, the brand
 * RecyclerView and a Toolbar under a ConstraintLayout root. A binding comes from inflate followed
 * by bind, or from bind alone on an existing tree. bind checks the three ids in order (refresh
 * layout, list, toolbar). The first one absent ends the lookup with a NullPointerException whose
 * message carries that id's resource name, so a partial binding never exists.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;

public final class ActivityBrandListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRvBrand;

  @NonNull
  public final Toolbar mToolBar;

  private ActivityBrandListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultRefreshLayout mRefreshLayout, @NonNull RecyclerView mRvBrand,
      @NonNull Toolbar mToolBar) {
    this.rootView = rootView;
    this.mRefreshLayout = mRefreshLayout;
    this.mRvBrand = mRvBrand;
    this.mToolBar = mToolBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrandListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attach, which leaves the root detached
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_brand_list, parent, false);
    // The inflater is told not to attach, so attachment is done here explicitly; a true flag with
    // a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mRefreshLayout;
      DefaultRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mRvBrand;
      RecyclerView mRvBrand = ViewBindings.findChildViewById(rootView, id);
      if (mRvBrand == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      return new ActivityBrandListBinding((ConstraintLayout) rootView, mRefreshLayout, mRvBrand,
          mToolBar);
    }
    // For example, with mRvBrand absent, id still equals R.id.mRvBrand, so the message ends with
    // that id's name rather than the toolbar's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
