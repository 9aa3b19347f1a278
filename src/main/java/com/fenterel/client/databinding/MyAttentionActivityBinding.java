/*
 * Binds the attention list screen's layout, R.layout.my_attention_activity, to a recyclerView, a
 * refreshLayout and a topBar under a LinearLayout root. inflate creates and optionally attaches
 * the tree, then bind checks the three ids in order. bind either returns a binding whose fields
 * are all non-null or throws for the first missing id.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.InnTopBar;

public final class MyAttentionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultRefreshLayout refreshLayout;

  @NonNull
  public final InnTopBar topBar;

  private MyAttentionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull DefaultRefreshLayout refreshLayout,
      @NonNull InnTopBar topBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAttentionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout_ attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAttentionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root itself; attaching is handled separately
    // below so bind always receives that root.
    View root = inflater.inflate(R.layout.my_attention_activity, parent, false);
    // Requires a non-null parent when true; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAttentionActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // recyclerView is checked first, so it is the one reported if it and topBar are both absent.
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
      InnTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new MyAttentionActivityBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          topBar);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName renders it
    // as a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
