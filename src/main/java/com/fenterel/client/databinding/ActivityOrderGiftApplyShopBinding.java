/*
 * Binds the activity_order_gift_apply_shop layout: a PJLoadingView, a DefaultRefreshLayout, the
 * gift shop RecyclerView and a Toolbar, all under a ConstraintLayout root. inflate builds the tree
 * detached, attaches it only when asked, and delegates to bind. bind looks up the four views in
 * declaration order and throws a NullPointerException naming the first missing id. The private
 * constructor runs only after every lookup succeeds, so every public field is non-null.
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
import com.fenterel.client.widget.PJLoadingView;

public final class ActivityOrderGiftApplyShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final DefaultRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRvGiftShop;

  @NonNull
  public final Toolbar mToolBar;

  private ActivityOrderGiftApplyShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull PJLoadingView loading, @NonNull DefaultRefreshLayout mRefreshLayout,
      @NonNull RecyclerView mRvGiftShop, @NonNull Toolbar mToolBar) {
    this.rootView = rootView;
    this.loading = loading;
    this.mRefreshLayout = mRefreshLayout;
    this.mRvGiftShop = mRvGiftShop;
    this.mToolBar = mToolBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderGiftApplyShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderGiftApplyShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; attachToParent true requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.activity_order_gift_apply_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderGiftApplyShopBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. If mRefreshLayout is absent, the block exits there with id
    // equal to R.id.mRefreshLayout, and the list and toolbar are never searched.
    int id;
    missingId: {
      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      DefaultRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mRvGiftShop;
      RecyclerView mRvGiftShop = ViewBindings.findChildViewById(rootView, id);
      if (mRvGiftShop == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root; any other root type throws a
      // ClassCastException.
      return new ActivityOrderGiftApplyShopBinding((ConstraintLayout) rootView, loading,
          mRefreshLayout, mRvGiftShop, mToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
