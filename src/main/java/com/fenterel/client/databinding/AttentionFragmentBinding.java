/*
 * Binds attention_fragment, with a RelativeLayout root, to a PJLoadingView, a
 * NestConflictRecyclerView and a DefaultRefreshLayout found below that root. inflate creates the
 * tree and delegates to bind, which either returns a binding with all three views or throws a
 * NullPointerException naming the first one it could not find.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.PJLoadingView;
import com.fenterel.client.widget.recyclerview.NestConflictRecyclerView;

public final class AttentionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final NestConflictRecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  private AttentionFragmentBinding(@NonNull RelativeLayout rootView, @NonNull PJLoadingView loading,
      @NonNull NestConflictRecyclerView recyclerView,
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
  public static AttentionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned view as the
    // layout root while still taking layout params from parent; attaching requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.attention_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttentionFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the id of the missing
      // view; with loading present and recyclerView absent, the message names recyclerView.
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

      return new AttentionFragmentBinding((RelativeLayout) rootView, loading, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
