/*
 * Connects the home_nav_bar layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up seven required children under the root and stores them with the
 * ConstraintLayout root. bind can also be called alone on a view inflated elsewhere. A missing
 * child stops construction with a NullPointerException naming that child's resource ID, so a
 * returned binding has every field non-null.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class HomeNavBarBinding implements ViewBinding {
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
  public final AppCompatImageButton scanBtn;

  @NonNull
  public final LinearLayout searchLayout;

  private HomeNavBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cityIcon,
      @NonNull LinearLayout cityLayout, @NonNull TextView cityNameTv,
      @NonNull ImageView homeSearchIcon, @NonNull TextView homeSearchTv,
      @NonNull AppCompatImageButton scanBtn, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.cityIcon = cityIcon;
    this.cityLayout = cityLayout;
    this.cityNameTv = cityNameTv;
    this.homeSearchIcon = homeSearchIcon;
    this.homeSearchTv = homeSearchTv;
    this.scanBtn = scanBtn;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it while
    // still returning the inflated root; with true it would return parent, which bind could not
    // cast.
    View root = inflater.inflate(R.layout.home_nav_bar, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNavBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // id is assigned before every search, so a break leaves it holding the lookup that returned
    // null. Children are checked in a fixed order from cityIcon to searchLayout, and only the
    // earliest absent one is reported.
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

      id = R.id.scanBtn;
      AppCompatImageButton scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded. The cast requires the passed
      // root to be a ConstraintLayout, or it throws a ClassCastException.
      return new HomeNavBarBinding((ConstraintLayout) rootView, cityIcon, cityLayout, cityNameTv,
          homeSearchIcon, homeSearchTv, scanBtn, searchLayout);
    }
    // Example: if cityIcon is found but cityLayout is not, id is R.id.cityLayout here, and the
    // message ends with that ID's full resource name in package:id/cityLayout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
