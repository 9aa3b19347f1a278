/*
 * Binds the inn_transparent_topbar layout. inflate creates the RelativeLayout-rooted tree and
 * passes it to bind, which resolves four required children and wraps them with the root. bind may
 * also be used on a tree inflated elsewhere. Either way, a missing child ends in a
 * NullPointerException naming its ID rather than a partly filled binding.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;

public final class InnTransparentTopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton backBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final BLTextView topBarAttationBtn;

  @NonNull
  public final AppCompatImageView topUserIcon;

  private InnTransparentTopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton backBtn, @NonNull TextView titleTv,
      @NonNull BLTextView topBarAttationBtn, @NonNull AppCompatImageView topUserIcon) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.titleTv = titleTv;
    this.topBarAttationBtn = topBarAttationBtn;
    this.topUserIcon = topUserIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnTransparentTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated RelativeLayout rather than parent.
    // parent only contributes layout params and is attached below by hand, which fails on null.
    View root = inflater.inflate(R.layout.inn_transparent_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnTransparentTopbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Children are checked in the order backBtn, titleTv, topBarAttationBtn, topUserIcon. id
    // always holds the ID of the current lookup, so the first absent one is reported.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topBarAttationBtn;
      BLTextView topBarAttationBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBarAttationBtn == null) {
        break missingId;
      }

      id = R.id.topUserIcon;
      AppCompatImageView topUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (topUserIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new InnTransparentTopbarBinding((RelativeLayout) rootView, backBtn, titleTv,
          topBarAttationBtn, topUserIcon);
    }
    // Example: if only topUserIcon is absent, the first three lookups pass, id is
    // R.id.topUserIcon, and the message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
