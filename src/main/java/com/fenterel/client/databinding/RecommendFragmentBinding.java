/*
 * Holds typed references to the recommend_fragment layout: a RelativeLayout root with a
 * PJLoadingView, a ParentRecyclerView, a DefaultRefreshLayout and a BLTextView. inflate builds the
 * layout and delegates to bind, which finds all four children by ID before building the binding. A
 * missing child makes bind throw a NullPointerException, so no binding exists with a null field.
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

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.PJLoadingView;
import com.fenterel.client.widget.recyclerview.nestedrecyclerview.ParentRecyclerView;

public final class RecommendFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final ParentRecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  @NonNull
  public final BLTextView toastTv;

  private RecommendFragmentBinding(@NonNull RelativeLayout rootView, @NonNull PJLoadingView loading,
      @NonNull ParentRecyclerView recyclerView, @NonNull DefaultRefreshLayout refreshLayout,
      @NonNull BLTextView toastTv) {
    this.rootView = rootView;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toastTv = toastTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater use parent only for layout params. Attaching happens
    // in the next step, which calls parent.addView and therefore needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order loading, recyclerView, refreshLayout, toastTv, and the first
    // missing view ends the block. If loading is found but recyclerView is not, id is left at
    // R.id.recyclerView and the loop skips the remaining lookups.
    missingId: {
      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ParentRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      DefaultRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toastTv;
      BLTextView toastTv = ViewBindings.findChildViewById(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException even when
      // all four children were found.
      return new RecommendFragmentBinding((RelativeLayout) rootView, loading, recyclerView,
          refreshLayout, toastTv);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
    // message reads "Missing required view with ID: " followed by, for example, the name ending in
    // id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
