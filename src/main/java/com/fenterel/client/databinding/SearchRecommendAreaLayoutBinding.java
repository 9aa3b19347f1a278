/*
 * Binds the search_recommend_area_layout view. inflate loads it unattached and hands the root to
 * bind, which requires recommendRecyclerView and recommendTitleTv and stores them with the root in
 * final fields.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class SearchRecommendAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final TextView recommendTitleTv;

  private SearchRecommendAreaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recommendRecyclerView, @NonNull TextView recommendTitleTv) {
    this.rootView = rootView;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recommendTitleTv = recommendTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecommendAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the returned view as the layout root rather than the parent, so
    // bind looks under the right view; the later addView needs a non-null parent.
    View root = inflater.inflate(R.layout.search_recommend_area_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommendAreaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so when both children are absent the error names recommendRecyclerView.
      id = R.id.recommendRecyclerView;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendTitleTv;
      TextView recommendTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitleTv == null) {
        break missingId;
      }

      // Only reached after both lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new SearchRecommendAreaLayoutBinding((LinearLayout) rootView, recommendRecyclerView,
          recommendTitleTv);
    }
    // Any break lands here with id set to the failed lookup, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
