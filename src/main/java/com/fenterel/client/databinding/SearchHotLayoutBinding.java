/*
 * Binds the search_hot_layout view: inflate loads it detached and passes the root to bind. bind
 * looks up hotFlowLayout, hotTitle and mTvHotMore in that order and throws a NullPointerException
 * naming the first one absent. The root LinearLayout is exposed twice, privately through getRoot
 * and publicly as layoutHotSearch.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.mwflowlayout.MFlowLayout;

public final class SearchHotLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MFlowLayout hotFlowLayout;

  @NonNull
  public final TextView hotTitle;

  /**
   * Not a child view: bind assigns the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutHotSearch;

  @NonNull
  public final TextView mTvHotMore;

  private SearchHotLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MFlowLayout hotFlowLayout, @NonNull TextView hotTitle,
      @NonNull LinearLayout layoutHotSearch, @NonNull TextView mTvHotMore) {
    this.rootView = rootView;
    this.hotFlowLayout = hotFlowLayout;
    this.hotTitle = hotTitle;
    this.layoutHotSearch = layoutHotSearch;
    this.mTvHotMore = mTvHotMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that bind receives the layout root; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_hot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hotFlowLayout;
      MFlowLayout hotFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotFlowLayout == null) {
        break missingId;
      }

      id = R.id.hotTitle;
      TextView hotTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotTitle == null) {
        break missingId;
      }

      // No lookup and no null check for this field; the cast throws ClassCastException if the root
      // is not a LinearLayout, and this happens before mTvHotMore is looked up.
      LinearLayout layoutHotSearch = (LinearLayout) rootView;

      id = R.id.mTvHotMore;
      TextView mTvHotMore = ViewBindings.findChildViewById(rootView, id);
      if (mTvHotMore == null) {
        break missingId;
      }

      return new SearchHotLayoutBinding((LinearLayout) rootView, hotFlowLayout, hotTitle,
          layoutHotSearch, mTvHotMore);
    }
    // id holds whichever lookup broke out, for example R.id.hotTitle if the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
