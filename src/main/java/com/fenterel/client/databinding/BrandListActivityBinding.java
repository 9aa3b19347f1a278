/*
 * Holds typed references to the views of the brand_list_activity layout: a RelativeLayout root
 * with a loading view, a RecyclerView, a refresh layout and a top bar. inflate builds the layout
 * and hands its root to bind, and bind can also be called alone on a view tree that already
 * exists. bind resolves every child up front, so the public fields are filled once and stay fixed.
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
import com.fenterel.client.widget.InnTopBar;
import com.fenterel.client.widget.PJLoadingView;

public final class BrandListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  @NonNull
  public final InnTopBar topBar;

  private BrandListActivityBinding(@NonNull RelativeLayout rootView, @NonNull PJLoadingView loading,
      @NonNull RecyclerView recyclerView, @NonNull DefaultRefreshLayout refreshLayout,
      @NonNull InnTopBar topBar) {
    this.rootView = rootView;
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
  public static BrandListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.brand_list_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandListActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        // Leaving the labelled block here keeps id as R.id.recyclerView, so the thrown message
        // names that view and topBar is never looked up.
        break missingId;
      }

      id = R.id.refreshLayout;
      DefaultRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      InnTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind expects the root of this layout; a root of
      // another type fails with a ClassCastException.
      return new BrandListActivityBinding((RelativeLayout) rootView, loading, recyclerView,
          refreshLayout, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
