/*
 * Ties the home_search_top_bar_layout layout to typed fields for its ConstraintLayout root and
 * seven children. inflate creates the tree and defers to bind, and bind alone works on a tree from
 * any source. A binding is built only after every child is found, and the first missing one
 * produces a NullPointerException with that child's resource name.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class HomeSearchTopBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cityIcon;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final TextView cityNameTv;

  @NonNull
  public final ImageView homeSearchIcon;

  @NonNull
  public final TextView homeSearchTv;

  @NonNull
  public final ImageView scanImg;

  @NonNull
  public final LinearLayout searchLayout;

  private HomeSearchTopBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cityIcon, @NonNull LinearLayout cityLayout, @NonNull TextView cityNameTv,
      @NonNull ImageView homeSearchIcon, @NonNull TextView homeSearchTv,
      @NonNull ImageView scanImg, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.cityIcon = cityIcon;
    this.cityLayout = cityLayout;
    this.cityNameTv = cityNameTv;
    this.homeSearchIcon = homeSearchIcon;
    this.homeSearchTv = homeSearchTv;
    this.scanImg = scanImg;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root instead of parent, while still
    // using parent, when given, to create layout params for it.
    View root = inflater.inflate(R.layout.home_search_top_bar_layout, parent, false);
    // attachToParent true requires a non-null parent, and the root is then added as its last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSearchTopBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Because id is set right before each lookup, a break leaves id holding the child that came
    // back null. Lookups run from cityIcon to searchLayout, so only the earliest gap is reported.
    missingId: {
      id = R.id.cityIcon;
      ImageView cityIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityIcon == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      LinearLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.cityNameTv;
      TextView cityNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cityNameTv == null) {
        break missingId;
      }

      id = R.id.homeSearchIcon;
      ImageView homeSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchIcon == null) {
        break missingId;
      }

      id = R.id.homeSearchTv;
      TextView homeSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchTv == null) {
        break missingId;
      }

      id = R.id.scanImg;
      // scanImg is looked up as a plain ImageView. A view with this ID of an incompatible type
      // fails with a ClassCastException on assignment, not with the missing-view error.
      ImageView scanImg = ViewBindings.findChildViewById(rootView, id);
      if (scanImg == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups return views, and casting rootView
      // requires it to be a ConstraintLayout.
      return new HomeSearchTopBarLayoutBinding((ConstraintLayout) rootView, cityIcon, cityLayout,
          cityNameTv, homeSearchIcon, homeSearchTv, scanImg, searchLayout);
    }
    // Example: if homeSearchIcon is present but homeSearchTv is missing, id stays at
    // R.id.homeSearchTv and the message appends its full package:id/homeSearchTv name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
