/*
 * Binds the plain keyword row, which holds only a name text view and an arrow image beside the
 * ConstraintLayout root. bind fills both references or throws naming the missing one; inflate
 * creates the views and then calls bind.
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

public final class ItemSearchKeywordNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvNext;

  @NonNull
  public final TextView mTvName;

  private ItemSearchKeywordNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mIvNext, @NonNull TextView mTvName) {
    this.rootView = rootView;
    this.mIvNext = mIvNext;
    this.mTvName = mTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchKeywordNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching waits for the flag check below.
    View root = inflater.inflate(R.layout.item_search_keyword_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchKeywordNormalBinding bind(@NonNull View rootView) {
    int id;
    // There are two lookups. A null from either jumps past the return to the exception, with id
    // still set to that lookup's resource.
    missingId: {
      id = R.id.mIvNext;
      ImageView mIvNext = ViewBindings.findChildViewById(rootView, id);
      if (mIvNext == null) {
        break missingId;
      }

      id = R.id.mTvName;
      TextView mTvName = ViewBindings.findChildViewById(rootView, id);
      if (mTvName == null) {
        break missingId;
      }

      // The root is stored as a ConstraintLayout, so the layout must use that type at its top.
      return new ItemSearchKeywordNormalBinding((ConstraintLayout) rootView, mIvNext, mTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
