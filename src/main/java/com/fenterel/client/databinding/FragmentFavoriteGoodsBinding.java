/*
 * Binds the favorite-goods fragment layout to typed references for its loading view, refresh
 * layout and goods list. inflate builds the view tree detached, adds it to the parent only when
 * asked, and hands it to bind. bind resolves each child by id and wraps the results with the
 * ConstraintLayout root. If any child is absent, bind throws a NullPointerException naming that id
 * instead of returning a partly filled binding.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;
import com.fenterel.client.widget.PJLoadingView;

public final class FragmentFavoriteGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PJLoadingView mLoadingView;

  @NonNull
  public final DefaultRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRvGoods;

  private FragmentFavoriteGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PJLoadingView mLoadingView, @NonNull DefaultRefreshLayout mRefreshLayout,
      @NonNull RecyclerView mRvGoods) {
    this.rootView = rootView;
    this.mLoadingView = mLoadingView;
    this.mRefreshLayout = mRefreshLayout;
    this.mRvGoods = mRvGoods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while the
    // parent still supplies layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_favorite_goods, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here, so
      // callers must pair attachment with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteGoodsBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.mLoadingView;
      PJLoadingView mLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mLoadingView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      DefaultRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mRvGoods;
      RecyclerView mRvGoods = ViewBindings.findChildViewById(rootView, id);
      if (mRvGoods == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentFavoriteGoodsBinding((ConstraintLayout) rootView, mLoadingView,
          mRefreshLayout, mRvGoods);
    }
    // id still holds the value set just before the failed lookup, so a missing mRefreshLayout
    // yields its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
