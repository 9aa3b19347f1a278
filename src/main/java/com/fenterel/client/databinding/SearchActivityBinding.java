/*
 * Maps the search_activity layout to typed fields. inflate loads the layout and hands its root to
 * bind, which finds each required child by id and builds the holder. The included top bar is
 * wrapped in a SearchTopLayoutBinding, so its own children are checked during the same bind call.
 * Any required view that is absent ends binding with a NullPointerException naming its id.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.pages.search.SearchHistoryView;
import com.fenterel.client.pages.search.SearchHotView;
import com.fenterel.client.pages.search.SearchNearMallView;
import com.fenterel.client.pages.search.SearchRankView;
import com.fenterel.client.pages.search.SearchRecommendAreaView;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind casts the root a second time for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView mRvSearch;

  @NonNull
  public final SearchRecommendAreaView recommendArearView;

  @NonNull
  public final LinearLayout scrollChildLayout;

  @NonNull
  public final SearchHistoryView searchHistoryView;

  @NonNull
  public final SearchHotView searchHotView;

  @NonNull
  public final SearchNearMallView searchNearMallView;

  @NonNull
  public final SearchRankView searchRankView;

  /**
   * Nested binding of the included top bar, so its views are reached as topLayout.searchEt and so
   * on.
   */
  @NonNull
  public final SearchTopLayoutBinding topLayout;

  private SearchActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull RecyclerView mRvSearch, @NonNull SearchRecommendAreaView recommendArearView,
      @NonNull LinearLayout scrollChildLayout, @NonNull SearchHistoryView searchHistoryView,
      @NonNull SearchHotView searchHotView, @NonNull SearchNearMallView searchNearMallView,
      @NonNull SearchRankView searchRankView, @NonNull SearchTopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.container = container;
    this.mRvSearch = mRvSearch;
    this.recommendArearView = recommendArearView;
    this.scrollChildLayout = scrollChildLayout;
    this.searchHistoryView = searchHistoryView;
    this.searchHotView = searchHotView;
    this.searchNearMallView = searchNearMallView;
    this.searchRankView = searchRankView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand so that bind always gets the layout's own
    // root, not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw below can name the view that was missing.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException before any id is
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.mRvSearch;
      // Lookups run in a fixed order and stop at the first gap: with mRvSearch and searchRankView
      // both missing, only mRvSearch is reported.
      RecyclerView mRvSearch = ViewBindings.findChildViewById(rootView, id);
      if (mRvSearch == null) {
        break missingId;
      }

      id = R.id.recommendArearView;
      SearchRecommendAreaView recommendArearView = ViewBindings.findChildViewById(rootView, id);
      if (recommendArearView == null) {
        break missingId;
      }

      id = R.id.scrollChildLayout;
      LinearLayout scrollChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollChildLayout == null) {
        break missingId;
      }

      id = R.id.searchHistoryView;
      SearchHistoryView searchHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryView == null) {
        break missingId;
      }

      id = R.id.searchHotView;
      SearchHotView searchHotView = ViewBindings.findChildViewById(rootView, id);
      if (searchHotView == null) {
        break missingId;
      }

      id = R.id.searchNearMallView;
      SearchNearMallView searchNearMallView = ViewBindings.findChildViewById(rootView, id);
      if (searchNearMallView == null) {
        break missingId;
      }

      id = R.id.searchRankView;
      SearchRankView searchRankView = ViewBindings.findChildViewById(rootView, id);
      if (searchRankView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Kept only through its inner binding; a missing child inside it throws from
      // SearchTopLayoutBinding.bind with that inner id.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      SearchTopLayoutBinding binding_topLayout = SearchTopLayoutBinding.bind(topLayout);

      return new SearchActivityBinding((RelativeLayout) rootView, container, mRvSearch,
          recommendArearView, scrollChildLayout, searchHistoryView, searchHotView,
          searchNearMallView, searchRankView, binding_topLayout);
    }
    // Turns the int id into its qualified resource name for the message, such as one ending in
    // id/searchHotView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
