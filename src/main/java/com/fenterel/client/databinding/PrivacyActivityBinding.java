/*
 * Binds the privacy screen layout. inflate loads R.layout.privacy_activity, and bind resolves nine
 * required children: two RelativeLayout rows, two ToggleButtons, three OptionItemLayout rows, a
 * title TextView and a Toolbar. The lookups run in a fixed order, and the first missing one aborts
 * with a NullPointerException naming its resource. Callers reach the views through the public
 * final fields of the returned instance.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.OptionItemLayout;
import com.zcw.togglebutton.ToggleButton;

public final class PrivacyActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; any other root type fails with
   * ClassCastException at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mRlPersonal;

  @NonNull
  public final RelativeLayout mRlPersonalVivo;

  @NonNull
  public final ToggleButton mTbPersonal;

  @NonNull
  public final ToggleButton mTbPersonalVivo;

  @NonNull
  public final OptionItemLayout permissionLayout;

  @NonNull
  public final OptionItemLayout privacyLayout;

  @NonNull
  public final OptionItemLayout protocolLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind once all nine lookups are non-null, so every field holds a view.
   */
  private PrivacyActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mRlPersonal, @NonNull RelativeLayout mRlPersonalVivo,
      @NonNull ToggleButton mTbPersonal, @NonNull ToggleButton mTbPersonalVivo,
      @NonNull OptionItemLayout permissionLayout, @NonNull OptionItemLayout privacyLayout,
      @NonNull OptionItemLayout protocolLayout, @NonNull TextView titleTv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mRlPersonal = mRlPersonal;
    this.mRlPersonalVivo = mRlPersonalVivo;
    this.mTbPersonal = mTbPersonal;
    this.mTbPersonalVivo = mTbPersonalVivo;
    this.permissionLayout = permissionLayout;
    this.privacyLayout = privacyLayout;
    this.protocolLayout = protocolLayout;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and carries no parent-derived layout
   * parameters.
   */
  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below does that when
    // attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each step stores the id it is about to look up before the lookup, so when that check breaks
    // out, id names this view rather than an earlier one. For instance, if only the toolbar is
    // missing, the eight earlier lookups pass, id is R.id.toolbar, and the message names that
    // resource.
    missingId: {
      id = R.id.mRlPersonal;
      RelativeLayout mRlPersonal = ViewBindings.findChildViewById(rootView, id);
      if (mRlPersonal == null) {
        break missingId;
      }

      id = R.id.mRlPersonalVivo;
      RelativeLayout mRlPersonalVivo = ViewBindings.findChildViewById(rootView, id);
      if (mRlPersonalVivo == null) {
        break missingId;
      }

      id = R.id.mTbPersonal;
      ToggleButton mTbPersonal = ViewBindings.findChildViewById(rootView, id);
      if (mTbPersonal == null) {
        break missingId;
      }

      id = R.id.mTbPersonalVivo;
      ToggleButton mTbPersonalVivo = ViewBindings.findChildViewById(rootView, id);
      if (mTbPersonalVivo == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      OptionItemLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      OptionItemLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.protocolLayout;
      OptionItemLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PrivacyActivityBinding((RelativeLayout) rootView, mRlPersonal, mRlPersonalVivo,
          mTbPersonal, mTbPersonalVivo, permissionLayout, privacyLayout, protocolLayout, titleTv,
          toolbar);
    }
    // Runs only after a break; converts id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
