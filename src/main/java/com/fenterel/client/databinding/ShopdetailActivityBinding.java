/*
 * Builds a typed handle on the R.layout.shopdetail_activity view tree: a RelativeLayout root and
 * eleven child views stored in public final fields. inflate creates the views and passes the root
 * to bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * when all eleven are found. Callers then reach the views through these fields instead of looking
 * each one up again.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.PJLoadingView;
import com.fenterel.client.widget.recyclerview.NestConflictRecyclerView;

public final class ShopdetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout captchaOverlay;

  @NonNull
  public final WebView captchaWebView;

  @NonNull
  public final ImageButton faveBtn;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final ImageView mIvBackTop;

  @NonNull
  public final NestConflictRecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final FrameLayout stickyLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topTitleTv;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private ShopdetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout captchaOverlay, @NonNull WebView captchaWebView,
      @NonNull ImageButton faveBtn, @NonNull PJLoadingView loading, @NonNull ImageView mIvBackTop,
      @NonNull NestConflictRecyclerView recyclerView, @NonNull DefaultRefreshLayout refreshLayout,
      @NonNull ImageButton shareBtn, @NonNull FrameLayout stickyLayout, @NonNull Toolbar toolbar,
      @NonNull TextView topTitleTv) {
    this.rootView = rootView;
    this.captchaOverlay = captchaOverlay;
    this.captchaWebView = captchaWebView;
    this.faveBtn = faveBtn;
    this.loading = loading;
    this.mIvBackTop = mIvBackTop;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.shareBtn = shareBtn;
    this.stickyLayout = stickyLayout;
    this.toolbar = toolbar;
    this.topTitleTv = topTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, which is the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ShopdetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container: the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopdetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the root is added by
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shopdetail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order from captchaOverlay to topTitleTv and stop at the first null. For
    // example, if faveBtn is absent, id is left holding R.id.faveBtn. loading and the later views
    // are never looked up, and the message below names faveBtn.
    missingId: {
      id = R.id.captchaOverlay;
      FrameLayout captchaOverlay = ViewBindings.findChildViewById(rootView, id);
      if (captchaOverlay == null) {
        break missingId;
      }

      id = R.id.captchaWebView;
      WebView captchaWebView = ViewBindings.findChildViewById(rootView, id);
      if (captchaWebView == null) {
        break missingId;
      }

      id = R.id.faveBtn;
      ImageButton faveBtn = ViewBindings.findChildViewById(rootView, id);
      if (faveBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mIvBackTop;
      ImageView mIvBackTop = ViewBindings.findChildViewById(rootView, id);
      if (mIvBackTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      NestConflictRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      DefaultRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.stickyLayout;
      FrameLayout stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topTitleTv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all eleven lookups have succeeded.
      return new ShopdetailActivityBinding((RelativeLayout) rootView, captchaOverlay, captchaWebView,
          faveBtn, loading, mIvBackTop, recyclerView, refreshLayout, shareBtn, stickyLayout, toolbar,
          topTitleTv);
    }
    // Resource names take the form package:type/entry, for example com.fenterel.client:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
