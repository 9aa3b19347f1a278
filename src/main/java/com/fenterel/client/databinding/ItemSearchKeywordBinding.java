/*
 * Wraps an inflated search-keyword item and holds direct references to its title bar, icon,
 * content list and two text views, so callers avoid repeated lookups. inflate builds the view tree
 * and hands it to bind. bind resolves every child by resource ID and then either returns a fully
 * populated instance or throws, naming the first ID it could not find. All references are final
 * and set once, so an instance never holds a null child.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mClTitle;

  @NonNull
  public final ImageView mIvIcon;

  @NonNull
  public final RecyclerView mRvContent;

  @NonNull
  public final TextView mTvMore;

  @NonNull
  public final TextView mTvTitle;

  /**
   * Only reachable through bind, which has already null-checked each argument.
   */
  private ItemSearchKeywordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mClTitle, @NonNull ImageView mIvIcon,
      @NonNull RecyclerView mRvContent, @NonNull TextView mTvMore, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mClTitle = mClTitle;
    this.mIvIcon = mIvIcon;
    this.mRvContent = mRvContent;
    this.mTvMore = mTvMore;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters. The child is added by hand
    // below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchKeywordBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Any failed lookup leaves this block early and skips the constructor. The order of the
    // lookups decides which ID is reported when several are absent.
    missingId: {
      id = R.id.mClTitle;
      ConstraintLayout mClTitle = ViewBindings.findChildViewById(rootView, id);
      if (mClTitle == null) {
        break missingId;
      }

      id = R.id.mIvIcon;
      ImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.mRvContent;
      RecyclerView mRvContent = ViewBindings.findChildViewById(rootView, id);
      if (mRvContent == null) {
        break missingId;
      }

      id = R.id.mTvMore;
      TextView mTvMore = ViewBindings.findChildViewById(rootView, id);
      if (mTvMore == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemSearchKeywordBinding((ConstraintLayout) rootView, mClTitle, mIvIcon,
          mRvContent, mTvMore, mTvTitle);
    }
    // For example, if the mIvIcon lookup fails, id still equals R.id.mIvIcon, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
