/*
 * Binds the edit_profile_activity layout: a LinearLayout root whose seven OptionItemLayout rows
 * and one InnTopBar are exposed as public final fields. The one-argument inflate delegates to the
 * three-argument form with no parent, which inflates the tree and passes it to bind. bind resolves
 * all eight children by id before calling the private constructor, so a returned binding has every
 * field set, and any absent id ends in an exception instead.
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
import com.fenterel.client.widget.OptionItemLayout;

public final class EditProfileActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptionItemLayout avatarImgLayout;

  @NonNull
  public final OptionItemLayout birthdayLayout;

  @NonNull
  public final OptionItemLayout cityLayout;

  @NonNull
  public final OptionItemLayout genderLayout;

  @NonNull
  public final OptionItemLayout mobileLayout;

  @NonNull
  public final OptionItemLayout nickNameLayout;

  @NonNull
  public final InnTopBar topBar;

  @NonNull
  public final OptionItemLayout wxLayout;

  private EditProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull OptionItemLayout avatarImgLayout, @NonNull OptionItemLayout birthdayLayout,
      @NonNull OptionItemLayout cityLayout, @NonNull OptionItemLayout genderLayout,
      @NonNull OptionItemLayout mobileLayout, @NonNull OptionItemLayout nickNameLayout,
      @NonNull InnTopBar topBar, @NonNull OptionItemLayout wxLayout) {
    this.rootView = rootView;
    this.avatarImgLayout = avatarImgLayout;
    this.birthdayLayout = birthdayLayout;
    this.cityLayout = cityLayout;
    this.genderLayout = genderLayout;
    this.mobileLayout = mobileLayout;
    this.nickNameLayout = nickNameLayout;
    this.topBar = topBar;
    this.wxLayout = wxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no parent-derived layout params for the root and nothing
   * is attached; the caller places the returned root itself.
   */
  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order from avatarImgLayout through wxLayout, and each null result
    // breaks out with id naming that view. Only the first absent view is reported: a layout
    // without cityLayout fails before genderLayout is searched.
    missingId: {
      id = R.id.avatarImgLayout;
      OptionItemLayout avatarImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarImgLayout == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      OptionItemLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      OptionItemLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.genderLayout;
      OptionItemLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.mobileLayout;
      OptionItemLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.nickNameLayout;
      OptionItemLayout nickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickNameLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The assignment casts the found view to InnTopBar, so a view with this id of another class
      // raises ClassCastException here.
      InnTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.wxLayout;
      OptionItemLayout wxLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new EditProfileActivityBinding((LinearLayout) rootView, avatarImgLayout, birthdayLayout,
          cityLayout, genderLayout, mobileLayout, nickNameLayout, topBar, wxLayout);
    }
    // getResourceName gives the full resource name of the failing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
