/*
 * Binds the activity_order_search layout to typed view fields. Inflate creates the view tree and
 * passes its root to bind, which resolves thirteen required children by id and builds the binding
 * through the private constructor. Callers that already hold an inflated root can call bind
 * directly; either way, a missing id ends in the same exception. References are final and captured
 * once per binding, so they keep pointing at the views found at creation.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.mwflowlayout.MFlowLayout;

public final class ActivityOrderSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree; callers reach it only through getRoot, while the child views are
   * public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mClEmpty;

  @NonNull
  public final ConstraintLayout mClHistory;

  @NonNull
  public final ConstraintLayout mClSearch;

  @NonNull
  public final EditText mEtSearch;

  @NonNull
  public final MFlowLayout mFlHistory;

  @NonNull
  public final ImageView mIvDeleteHistory;

  @NonNull
  public final ImageView mIvEmpty;

  @NonNull
  public final ImageView mIvSearch;

  @NonNull
  public final ImageView mIvSearchDelete;

  @NonNull
  public final RecyclerView mRvHistory;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final TextView mTvCancel;

  @NonNull
  public final TextView mTvHistoryTitle;

  /**
   * Private, so instances come only from bind, which guarantees that each of the thirteen view
   * arguments was found before construction.
   */
  private ActivityOrderSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mClEmpty, @NonNull ConstraintLayout mClHistory,
      @NonNull ConstraintLayout mClSearch, @NonNull EditText mEtSearch,
      @NonNull MFlowLayout mFlHistory, @NonNull ImageView mIvDeleteHistory,
      @NonNull ImageView mIvEmpty, @NonNull ImageView mIvSearch, @NonNull ImageView mIvSearchDelete,
      @NonNull RecyclerView mRvHistory, @NonNull Toolbar mToolBar, @NonNull TextView mTvCancel,
      @NonNull TextView mTvHistoryTitle) {
    this.rootView = rootView;
    this.mClEmpty = mClEmpty;
    this.mClHistory = mClHistory;
    this.mClSearch = mClSearch;
    this.mEtSearch = mEtSearch;
    this.mFlHistory = mFlHistory;
    this.mIvDeleteHistory = mIvDeleteHistory;
    this.mIvEmpty = mIvEmpty;
    this.mIvSearch = mIvSearch;
    this.mIvSearchDelete = mIvSearchDelete;
    this.mRvHistory = mRvHistory;
    this.mToolBar = mToolBar;
    this.mTvCancel = mTvCancel;
    this.mTvHistoryTitle = mTvHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while declining to attach lets the inflater compute the root's layout params
    // from parent; the addView that follows attaches the view only when the caller asked for it.
    View root = inflater.inflate(R.layout.activity_order_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from inflate or from anywhere else, provided every id listed below exists
   * beneath it.
   */
  @NonNull
  public static ActivityOrderSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Lookup order decides what is reported: with mClEmpty and mEtSearch both absent, the first
    // check breaks while id equals R.id.mClEmpty, so only mClEmpty is named.
    missingId: {
      id = R.id.mClEmpty;
      ConstraintLayout mClEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mClEmpty == null) {
        break missingId;
      }

      id = R.id.mClHistory;
      ConstraintLayout mClHistory = ViewBindings.findChildViewById(rootView, id);
      if (mClHistory == null) {
        break missingId;
      }

      id = R.id.mClSearch;
      ConstraintLayout mClSearch = ViewBindings.findChildViewById(rootView, id);
      if (mClSearch == null) {
        break missingId;
      }

      id = R.id.mEtSearch;
      EditText mEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (mEtSearch == null) {
        break missingId;
      }

      id = R.id.mFlHistory;
      MFlowLayout mFlHistory = ViewBindings.findChildViewById(rootView, id);
      if (mFlHistory == null) {
        break missingId;
      }

      id = R.id.mIvDeleteHistory;
      ImageView mIvDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (mIvDeleteHistory == null) {
        break missingId;
      }

      id = R.id.mIvEmpty;
      ImageView mIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mIvEmpty == null) {
        break missingId;
      }

      id = R.id.mIvSearch;
      ImageView mIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (mIvSearch == null) {
        break missingId;
      }

      id = R.id.mIvSearchDelete;
      ImageView mIvSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (mIvSearchDelete == null) {
        break missingId;
      }

      id = R.id.mRvHistory;
      RecyclerView mRvHistory = ViewBindings.findChildViewById(rootView, id);
      if (mRvHistory == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.mTvCancel;
      TextView mTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvCancel == null) {
        break missingId;
      }

      id = R.id.mTvHistoryTitle;
      TextView mTvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvHistoryTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityOrderSearchBinding((ConstraintLayout) rootView, mClEmpty, mClHistory,
          mClSearch, mEtSearch, mFlHistory, mIvDeleteHistory, mIvEmpty, mIvSearch,
          mIvSearchDelete, mRvHistory, mToolBar, mTvCancel, mTvHistoryTitle);
    }
    // getResourceName turns the integer id left in place by the break into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, such as
    // "com.fenterel.client:id/mClEmpty".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
