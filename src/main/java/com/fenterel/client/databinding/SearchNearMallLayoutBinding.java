/*
 * Binds the search_near_mall_layout view, whose LinearLayout root holds mallRecyclerView and
 * nearMallTitleTv. inflate loads it without attaching and passes the root to bind, which requires
 * both children before building the holder.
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

public final class SearchNearMallLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mallRecyclerView;

  @NonNull
  public final TextView nearMallTitleTv;

  private SearchNearMallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mallRecyclerView, @NonNull TextView nearMallTitleTv) {
    this.rootView = rootView;
    this.mallRecyclerView = mallRecyclerView;
    this.nearMallTitleTv = nearMallTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNearMallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind gets its own root; addView then attaches it,
    // and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_near_mall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNearMallLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mallRecyclerView is checked before nearMallTitleTv, so it is the one named when both are
      // absent.
      id = R.id.mallRecyclerView;
      RecyclerView mallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mallRecyclerView == null) {
        break missingId;
      }

      id = R.id.nearMallTitleTv;
      TextView nearMallTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nearMallTitleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // pass.
      return new SearchNearMallLayoutBinding((LinearLayout) rootView, mallRecyclerView,
          nearMallTitleTv);
    }
    // Only a break reaches here, with id set to the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
