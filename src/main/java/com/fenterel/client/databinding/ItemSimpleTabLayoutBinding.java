/*
 * Binds the item_simple_tab_layout layout, giving typed access to the indicator View and the two
 * TextViews mTvHotTag and mTvTab under a ConstraintLayout root. inflate creates the tree and hands
 * it to bind, which checks all three children before building the instance, so a returned binding
 * never has a null field.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemSimpleTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any widget class carrying the mIndicator id satisfies bind.
   */
  @NonNull
  public final View mIndicator;

  @NonNull
  public final TextView mTvHotTag;

  @NonNull
  public final TextView mTvTab;

  private ItemSimpleTabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View mIndicator,
      @NonNull TextView mTvHotTag, @NonNull TextView mTvTab) {
    this.rootView = rootView;
    this.mIndicator = mIndicator;
    this.mTvHotTag = mTvHotTag;
    this.mTvTab = mTvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater yields this layout's root instead of parent, while parent
    // still shapes its layout params; attaching happens below only if requested.
    View root = inflater.inflate(R.layout.item_simple_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTabLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups go mIndicator, mTvHotTag, mTvTab; the first null ends the block, so with two views
    // missing only the earlier one is named.
    missingId: {
      id = R.id.mIndicator;
      View mIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mIndicator == null) {
        break missingId;
      }

      id = R.id.mTvHotTag;
      TextView mTvHotTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvHotTag == null) {
        break missingId;
      }

      id = R.id.mTvTab;
      TextView mTvTab = ViewBindings.findChildViewById(rootView, id);
      if (mTvTab == null) {
        break missingId;
      }

      return new ItemSimpleTabLayoutBinding((ConstraintLayout) rootView, mIndicator, mTvHotTag,
          mTvTab);
    }
    // Turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
