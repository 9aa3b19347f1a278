/*
 * Binds the activity_shop_list layout to typed view fields. Inflate builds the tree and forwards
 * its root to bind, which fetches seven required children by id and constructs the binding only if
 * all of them exist. A root obtained elsewhere can go straight to bind, and a missing id throws
 * the same exception on either path. Every field is final, so a binding stays attached to the
 * views it found when it was built.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;

public final class ActivityShopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mClEmpty;

  @NonNull
  public final ImageView mIvEmpty;

  @NonNull
  public final DefaultRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRvShop;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final TextView mTvEmpty;

  @NonNull
  public final TextView mTvTitle;

  /**
   * Private, so bind is the only source of instances and every argument has already passed its
   * null check.
   */
  private ActivityShopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mClEmpty, @NonNull ImageView mIvEmpty,
      @NonNull DefaultRefreshLayout mRefreshLayout, @NonNull RecyclerView mRvShop,
      @NonNull Toolbar mToolBar, @NonNull TextView mTvEmpty, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mClEmpty = mClEmpty;
    this.mIvEmpty = mIvEmpty;
    this.mRefreshLayout = mRefreshLayout;
    this.mRvShop = mRvShop;
    this.mToolBar = mToolBar;
    this.mTvEmpty = mTvEmpty;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it; with
   * parent null and false, the root is built without parent-derived layout params.
   */
  @NonNull
  public static ActivityShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so that the inflater only uses parent for layout params; any
    // attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_shop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Example: if mRvShop is missing, the checks for mClEmpty, mIvEmpty and mRefreshLayout pass,
    // then the break leaves id at R.id.mRvShop, and that name goes into the message.
    missingId: {
      id = R.id.mClEmpty;
      ConstraintLayout mClEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mClEmpty == null) {
        break missingId;
      }

      id = R.id.mIvEmpty;
      ImageView mIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mIvEmpty == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      DefaultRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mRvShop;
      RecyclerView mRvShop = ViewBindings.findChildViewById(rootView, id);
      if (mRvShop == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.mTvEmpty;
      TextView mTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mTvEmpty == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even when all
      // seven children were found.
      return new ActivityShopListBinding((ConstraintLayout) rootView, mClEmpty, mIvEmpty,
          mRefreshLayout, mRvShop, mToolBar, mTvEmpty, mTvTitle);
    }
    // The id still set when the break fired is turned into its resource name so the exception
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
