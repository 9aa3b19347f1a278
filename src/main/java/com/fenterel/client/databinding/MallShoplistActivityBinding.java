/*
 * Binds the mall shop list screen's layout to typed view references. inflate builds the view tree
 * from R.layout.mall_shoplist_activity, optionally adds it to a parent, and hands the root to
 * bind. bind looks up eleven required child views by id in a fixed order. It then either wraps
 * them, with the RelativeLayout root, in a binding whose fields are all final, or throws naming
 * the first id it could not find.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.fenterel.client.R;
import com.fenterel.client.pages.malldetail.MallShopListBannerView;
import com.fenterel.client.pages.malldetail.MallShopListFilterBarView;
import com.fenterel.client.widget.PJLoadingView;

public final class MallShoplistActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts whatever view it receives to RelativeLayout, so a
   * layout with another root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MallShopListBannerView bannerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MallShopListFilterBarView filterBarView;

  @NonNull
  public final FrameLayout filterBarViewLayout1;

  @NonNull
  public final FrameLayout filterBarViewLayout2;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final Toolbar mallShopListtoolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  @NonNull
  public final TextView toolbarTitleTv;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MallShoplistActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MallShopListBannerView bannerView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MallShopListFilterBarView filterBarView,
      @NonNull FrameLayout filterBarViewLayout1, @NonNull FrameLayout filterBarViewLayout2,
      @NonNull PJLoadingView loading, @NonNull Toolbar mallShopListtoolbar,
      @NonNull RecyclerView recyclerView, @NonNull DefaultRefreshLayout refreshLayout,
      @NonNull TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerView = bannerView;
    this.coordinatorLayout = coordinatorLayout;
    this.filterBarView = filterBarView;
    this.filterBarViewLayout1 = filterBarViewLayout1;
    this.filterBarViewLayout2 = filterBarViewLayout2;
    this.loading = loading;
    this.mallShopListtoolbar = mallShopListtoolbar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallShoplistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no container to turn into params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallShoplistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become params of the parent's type. attach
    // stays false so inflate returns the layout's own root rather than parent, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.mall_shoplist_activity, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when a required view is missing, root has already been added
    // to parent before the exception.
    return bind(root);
  }

  @NonNull
  public static MallShoplistActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before each lookup and the first null breaks out. If both appBarLayout
      // and loading are absent, the exception names appBarLayout, never loading.
      id = R.id.appBarLayout;
      // findChildViewById searches the children of rootView and their descendants, and returns
      // null rather than throwing when no view has the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bannerView;
      MallShopListBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.filterBarView;
      MallShopListFilterBarView filterBarView = ViewBindings.findChildViewById(rootView, id);
      if (filterBarView == null) {
        break missingId;
      }

      id = R.id.filterBarViewLayout_1;
      FrameLayout filterBarViewLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (filterBarViewLayout1 == null) {
        break missingId;
      }

      id = R.id.filterBarViewLayout_2;
      FrameLayout filterBarViewLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (filterBarViewLayout2 == null) {
        break missingId;
      }

      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mallShopListtoolbar;
      Toolbar mallShopListtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (mallShopListtoolbar == null) {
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

      id = R.id.toolbarTitleTv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new MallShoplistActivityBinding((RelativeLayout) rootView, appBarLayout, bannerView,
          coordinatorLayout, filterBarView, filterBarViewLayout1, filterBarViewLayout2, loading,
          mallShopListtoolbar, recyclerView, refreshLayout, toolbarTitleTv);
    }
    // Reached only through a break, so id still holds the missing view's id. getResourceName turns
    // it into a package:id/name string; a missing toolbar, for example, gives a message ending in
    // id/mallShopListtoolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
