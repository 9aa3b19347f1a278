/*
 * Holds typed references to the views of the recommend_article_view layout: a LinearLayout root
 * containing a TabLayout and a ViewPager2. The inflate method builds the layout and passes the
 * result to bind; bind can also be called on a view that is already inflated. bind finds both
 * children by ID and throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenterel.client.R;

public final class RecommendArticleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout recommendTabLayout;

  @NonNull
  public final ViewPager2 recommendViewPager2;

  private RecommendArticleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout recommendTabLayout, @NonNull ViewPager2 recommendViewPager2) {
    this.rootView = rootView;
    this.recommendTabLayout = recommendTabLayout;
    this.recommendViewPager2 = recommendViewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view. The view is added below only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_article_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendArticleViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.recommendTabLayout;
      TabLayout recommendTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendTabLayout == null) {
        break missingId;
      }

      id = R.id.recommendViewPager2;
      ViewPager2 recommendViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendViewPager2 == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RecommendArticleViewBinding((LinearLayout) rootView, recommendTabLayout,
          recommendViewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
