/*
 * Binds the search_history_layout view, a LinearLayout root holding the historyDeleteBtn ImageView
 * and the historyFlowLayout MFlowLayout, into a holder with final fields. inflate loads the layout
 * and defers to bind, which requires both children.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.mwflowlayout.MFlowLayout;

public final class SearchHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView historyDeleteBtn;

  @NonNull
  public final MFlowLayout historyFlowLayout;

  private SearchHistoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView historyDeleteBtn, @NonNull MFlowLayout historyFlowLayout) {
    this.rootView = rootView;
    this.historyDeleteBtn = historyDeleteBtn;
    this.historyFlowLayout = historyFlowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind sees this layout's root; when attachToParent is true
    // the view is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.search_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children are absent the error names historyDeleteBtn.
      id = R.id.historyDeleteBtn;
      ImageView historyDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteBtn == null) {
        break missingId;
      }

      id = R.id.historyFlowLayout;
      MFlowLayout historyFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyFlowLayout == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after both lookups succeed.
      return new SearchHistoryLayoutBinding((LinearLayout) rootView, historyDeleteBtn,
          historyFlowLayout);
    }
    // Reached only by a break, with id still holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
