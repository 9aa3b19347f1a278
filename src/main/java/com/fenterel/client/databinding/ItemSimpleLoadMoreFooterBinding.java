/*
 * Binds the item_simple_load_more_footer layout. inflate builds the tree and passes its root to
 * bind, which finds the LinearLayout mLlLoading and the TextView mTvLoading by id. bind then wraps
 * both with the ConstraintLayout root, or throws naming the first id it did not find.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemSimpleLoadMoreFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mLlLoading;

  @NonNull
  public final TextView mTvLoading;

  private ItemSimpleLoadMoreFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mLlLoading, @NonNull TextView mTvLoading) {
    this.rootView = rootView;
    this.mLlLoading = mLlLoading;
    this.mTvLoading = mTvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because the view is added to it by
   * hand after inflation.
   */
  @NonNull
  public static ItemSimpleLoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the footer's own root, which bind later casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_simple_load_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleLoadMoreFooterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run mLlLoading then mTvLoading; if only mTvLoading is absent, id ends as
    // R.id.mTvLoading and that name appears in the exception.
    missingId: {
      id = R.id.mLlLoading;
      LinearLayout mLlLoading = ViewBindings.findChildViewById(rootView, id);
      if (mLlLoading == null) {
        break missingId;
      }

      id = R.id.mTvLoading;
      TextView mTvLoading = ViewBindings.findChildViewById(rootView, id);
      if (mTvLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // both children were found.
      return new ItemSimpleLoadMoreFooterBinding((ConstraintLayout) rootView, mLlLoading,
          mTvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
