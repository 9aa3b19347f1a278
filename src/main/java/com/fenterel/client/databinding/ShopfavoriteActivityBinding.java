/*
 * Binds the shop-favorite screen: a LinearLayout root holding a ViewPagerTab, an InnTopBar and an
 * UnableTouchScrollViewPager, so code can inflate it and reach the three views through fields. The
 * single-argument inflate uses no parent, while the three-argument form lets a parent supply
 * layout parameters and can attach the root. bind resolves the three children by id and throws if
 * any is missing, so every returned binding holds all of them.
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
import com.fenterel.client.widget.InnTopBar;
import com.fenterel.client.widget.viewpager.UnableTouchScrollViewPager;
import com.fenterel.client.widget.viewpager.ViewPagerTab;

public final class ShopfavoriteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerTab tab;

  @NonNull
  public final InnTopBar topBar;

  @NonNull
  public final UnableTouchScrollViewPager viewPager;

  private ShopfavoriteActivityBinding(@NonNull LinearLayout rootView, @NonNull ViewPagerTab tab,
      @NonNull InnTopBar topBar, @NonNull UnableTouchScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopfavoriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopfavoriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopfavorite_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopfavoriteActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id before breaking out, so the error names the missing view.
    int id;
    // The order is tab, topBar, viewPager; if topBar and viewPager are both absent, the error
    // names topBar.
    missingId: {
      id = R.id.tab;
      ViewPagerTab tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.topBar;
      InnTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      UnableTouchScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reaching here means all three lookups returned views, so every @NonNull field is filled.
      return new ShopfavoriteActivityBinding((LinearLayout) rootView, tab, topBar, viewPager);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
