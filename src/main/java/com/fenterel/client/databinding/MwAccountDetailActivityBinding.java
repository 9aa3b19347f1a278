/*
 * Binds the account detail screen's layout, R.layout.mw_account_detail_activity, to five typed
 * child views under a RelativeLayout root. Both inflate overloads end in bind. bind looks up
 * bgImg, loading, recyclerView, refreshLayout and topBar in that order, then builds the binding or
 * throws for the first missing id. After that, callers reach views through the public final
 * fields.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.AccountDetialTransparentTopBar;
import com.fenterel.client.widget.PJLoadingView;

public final class MwAccountDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bgImg;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  @NonNull
  public final AccountDetialTransparentTopBar topBar;

  /**
   * Private so only bind, after every lookup has succeeded, can construct a binding.
   */
  private MwAccountDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bgImg, @NonNull PJLoadingView loading,
      @NonNull RecyclerView recyclerView, @NonNull DefaultRefreshLayout refreshLayout,
      @NonNull AccountDetialTransparentTopBar topBar) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MwAccountDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MwAccountDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so inflate returns the layout root that bind expects, not parent.
    // Passing parent still resolves the root's layout params.
    View root = inflater.inflate(R.layout.mw_account_detail_activity, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MwAccountDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Order decides the reported id: with bgImg and topBar both absent, the message names bgImg,
      // because the first null lookup leaves the block.
      id = R.id.bgImg;
      AppCompatImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      DefaultRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      AccountDetialTransparentTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the inflated root to be a RelativeLayout,
      // otherwise ClassCastException.
      return new MwAccountDetailActivityBinding((RelativeLayout) rootView, bgImg, loading,
          recyclerView, refreshLayout, topBar);
    }
    // id holds the view that was not found; getResourceName yields package:id/name, such as a name
    // ending id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
