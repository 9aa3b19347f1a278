/*
 * Binds the favorite_shoplist_fragment layout, whose RelativeLayout root holds a PJLoadingView, a
 * RecyclerView and a DefaultRefreshLayout, to public final fields. inflate produces the tree and
 * hands it to bind, which finds all three children by id before constructing the binding. The
 * first absent id ends the search with an exception.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.PJLoadingView;

public final class FavoriteShoplistFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  private FavoriteShoplistFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PJLoadingView loading, @NonNull RecyclerView recyclerView,
      @NonNull DefaultRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteShoplistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields parent-based layout params without attachment; the manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.favorite_shoplist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteShoplistFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Search order is loading, recyclerView, refreshLayout, and a break leaves id at the one that
    // failed. For example, a layout missing only refreshLayout still finds the first two before
    // reporting refreshLayout.
    missingId: {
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

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException.
      return new FavoriteShoplistFragmentBinding((RelativeLayout) rootView, loading, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
