/*
 * Binds the discovery_fragment layout, a LinearLayout root holding an UnableTouchScrollViewPager,
 * a ViewPagerTab and a plain view, to typed final fields. inflate builds the tree and passes it to
 * bind. bind resolves the three children by id in a fixed order and constructs the binding only
 * when all are found; otherwise it throws, naming the first absent id.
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
import com.fenterel.client.widget.viewpager.UnableTouchScrollViewPager;
import com.fenterel.client.widget.viewpager.ViewPagerTab;

public final class DiscoveryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnableTouchScrollViewPager discoveryViewPager;

  @NonNull
  public final ViewPagerTab lineIndicatorTab;

  @NonNull
  public final View statusBar;

  private DiscoveryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull UnableTouchScrollViewPager discoveryViewPager,
      @NonNull ViewPagerTab lineIndicatorTab, @NonNull View statusBar) {
    this.rootView = rootView;
    this.discoveryViewPager = discoveryViewPager;
    this.lineIndicatorTab = lineIndicatorTab;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by hand below, so
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.discovery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried. For example, if
    // lineIndicatorTab is absent, the statusBar lookup never runs and the message names
    // lineIndicatorTab.
    missingId: {
      id = R.id.discoveryViewPager;
      UnableTouchScrollViewPager discoveryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (discoveryViewPager == null) {
        break missingId;
      }

      id = R.id.lineIndicatorTab;
      ViewPagerTab lineIndicatorTab = ViewBindings.findChildViewById(rootView, id);
      if (lineIndicatorTab == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new DiscoveryFragmentBinding((LinearLayout) rootView, discoveryViewPager,
          lineIndicatorTab, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
