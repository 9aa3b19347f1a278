/*
 * Binds brand_detail_activity to its RelativeLayout root and nine view fields, one of which,
 * contentLayout, is the root itself. The one-argument inflate forwards with no parent and no
 * attaching, and the three-argument form inflates and delegates to bind. bind looks up the other
 * eight children by id in a fixed order and throws a NullPointerException that names the first one
 * absent. A binding is built only once every lookup has succeeded.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class BrandDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backTopBtn;

  /**
   * Points at the same RelativeLayout as rootView, since bind assigns it from the root rather than
   * searching for it.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageButton faveBtn;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final NestConflictRecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout titleMovableLayout;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final TextView topTitleTv;

  private BrandDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backTopBtn, @NonNull RelativeLayout contentLayout,
      @NonNull ImageButton faveBtn, @NonNull PJLoadingView loading,
      @NonNull NestConflictRecyclerView recyclerView,
      @NonNull DefaultRefreshLayout refreshLayout, @NonNull FrameLayout titleMovableLayout,
      @NonNull Toolbar topBar, @NonNull TextView topTitleTv) {
    this.rootView = rootView;
    this.backTopBtn = backTopBtn;
    this.contentLayout = contentLayout;
    this.faveBtn = faveBtn;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleMovableLayout = titleMovableLayout;
    this.topBar = topBar;
    this.topTitleTv = topTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and since
    // attachToParent is false, addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout root as the result; attaching
    // afterwards through addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.brand_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandDetailActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.backTopBtn;
      ImageButton backTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (backTopBtn == null) {
        break missingId;
      }

      // contentLayout is the root cast directly, not a findChildViewById lookup, so it cannot be
      // missing and id is left unchanged here; a root that is not a RelativeLayout throws
      // ClassCastException at this line, before faveBtn is searched.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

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

      id = R.id.titleMovableLayout;
      FrameLayout titleMovableLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleMovableLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      Toolbar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Last of the lookups: if only topTitleTv is absent, every earlier check has passed, id
      // holds R.id.topTitleTv and the error names that id.
      id = R.id.topTitleTv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      return new BrandDetailActivityBinding((RelativeLayout) rootView, backTopBtn, contentLayout,
          faveBtn, loading, recyclerView, refreshLayout, titleMovableLayout, topBar, topTitleTv);
    }
    // Reached only through a break; getResourceName expands the saved id to a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
