/*
 * Binds the search_rank_layout view, whose LinearLayout root includes the same sub-layout twice
 * under the ids mIncludeSale and mIncludeShop. bind finds each included root and wraps it in its
 * own ItemSearchHotListBinding, so the two copies get separate holders over separate views.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class SearchRankLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSearchHotListBinding mIncludeSale;

  @NonNull
  public final ItemSearchHotListBinding mIncludeShop;

  private SearchRankLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSearchHotListBinding mIncludeSale,
      @NonNull ItemSearchHotListBinding mIncludeShop) {
    this.rootView = rootView;
    this.mIncludeSale = mIncludeSale;
    this.mIncludeShop = mIncludeShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRankLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mIncludeSale;
      // Found as a plain View, and only its wrapper binding is kept as a field.
      View mIncludeSale = ViewBindings.findChildViewById(rootView, id);
      if (mIncludeSale == null) {
        break missingId;
      }
      // Bound before the second include is looked up, so this call runs even if mIncludeShop turns
      // out to be missing.
      ItemSearchHotListBinding binding_mIncludeSale = ItemSearchHotListBinding.bind(mIncludeSale);

      id = R.id.mIncludeShop;
      View mIncludeShop = ViewBindings.findChildViewById(rootView, id);
      if (mIncludeShop == null) {
        break missingId;
      }
      ItemSearchHotListBinding binding_mIncludeShop = ItemSearchHotListBinding.bind(mIncludeShop);

      // The root is cast to LinearLayout here; any other root type throws ClassCastException.
      return new SearchRankLayoutBinding((LinearLayout) rootView, binding_mIncludeSale,
          binding_mIncludeShop);
    }
    // id names the include that was absent, either R.id.mIncludeSale or R.id.mIncludeShop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
