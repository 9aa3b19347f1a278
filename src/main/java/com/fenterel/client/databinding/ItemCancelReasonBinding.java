/*
 * Binds the item_cancel_reason layout, a ConstraintLayout root with one image and one text view.
 * inflate creates the tree detached, optionally adds it to the parent, and then calls bind. bind
 * finds both children by id and throws a NullPointerException naming the first one it cannot find,
 * so any returned instance holds non-null views.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemCancelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvReason;

  @NonNull
  public final TextView mTvReason;

  private ItemCancelReasonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvReason,
      @NonNull TextView mTvReason) {
    this.rootView = rootView;
    this.mIvReason = mIvReason;
    this.mTvReason = mTvReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root rather than parent, so bind receives
    // the view it must search and cast.
    View root = inflater.inflate(R.layout.item_cancel_reason, parent, false);
    // A true attachToParent requires a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelReasonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is set before each lookup, so after a break it identifies the absent child; if mIvReason
    // is missing, mTvReason is not searched and the message names mIvReason.
    missingId: {
      id = R.id.mIvReason;
      ImageView mIvReason = ViewBindings.findChildViewById(rootView, id);
      if (mIvReason == null) {
        break missingId;
      }

      id = R.id.mTvReason;
      TextView mTvReason = ViewBindings.findChildViewById(rootView, id);
      if (mTvReason == null) {
        break missingId;
      }

      // Casting requires the bound view's root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemCancelReasonBinding((ConstraintLayout) rootView, mIvReason, mTvReason);
    }
    // Reached only via a break; the numeric id is turned into its resource name so the exception
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
