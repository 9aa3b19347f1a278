/*
 * Holds typed references to the views of the permissions option item layout so callers avoid
 * repeated id lookups. inflate builds the tree from R.layout.permissions_option_item_layout and
 * hands it to bind. bind looks up each of the seven required children by id and either builds the
 * binding through the private constructor or throws, naming the first missing id. An instance can
 * only be obtained through these two static methods.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class PermissionsOptionItemLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout there, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout leftTextLayout;

  @NonNull
  public final TextView permissionDescTv;

  @NonNull
  public final TextView permissionNameTv;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView stateAllowTv;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView stateSettingTv;

  private PermissionsOptionItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout leftTextLayout, @NonNull TextView permissionDescTv,
      @NonNull TextView permissionNameTv, @NonNull ImageView rightArrow,
      @NonNull TextView stateAllowTv, @NonNull FrameLayout stateLayout,
      @NonNull TextView stateSettingTv) {
    this.rootView = rootView;
    this.leftTextLayout = leftTextLayout;
    this.permissionDescTv = permissionDescTv;
    this.permissionNameTv = permissionNameTv;
    this.rightArrow = rightArrow;
    this.stateAllowTv = stateAllowTv;
    this.stateLayout = stateLayout;
    this.stateSettingTv = stateSettingTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters; the root
   * is added manually below, and parent must then be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static PermissionsOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permissions_option_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsOptionItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The return inside this block runs only if all lookups succeed; any null jumps past it to the
    // throw with id still set. For example, if rightArrow and stateLayout are both absent, id
    // stops at R.id.rightArrow and only that name is reported.
    missingId: {
      id = R.id.leftTextLayout;
      LinearLayout leftTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftTextLayout == null) {
        break missingId;
      }

      id = R.id.permissionDescTv;
      TextView permissionDescTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescTv == null) {
        break missingId;
      }

      id = R.id.permissionNameTv;
      TextView permissionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionNameTv == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.stateAllowTv;
      TextView stateAllowTv = ViewBindings.findChildViewById(rootView, id);
      if (stateAllowTv == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.stateSettingTv;
      TextView stateSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (stateSettingTv == null) {
        break missingId;
      }

      return new PermissionsOptionItemLayoutBinding((RelativeLayout) rootView, leftTextLayout,
          permissionDescTv, permissionNameTv, rightArrow, stateAllowTv, stateLayout,
          stateSettingTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the
    // failure surfaces as NullPointerException, not as a view-specific exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
