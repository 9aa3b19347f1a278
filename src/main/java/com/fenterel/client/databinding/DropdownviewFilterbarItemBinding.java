/*
 * Wraps the dropdownview_filterbar_item layout, a LinearLayout root with one TextView child,
 * exposing that child as titleTv. Both inflate and bind reach the private constructor only after
 * titleTv is found, so a layout without it throws from bind rather than yielding a binding.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class DropdownviewFilterbarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  private DropdownviewFilterbarItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownviewFilterbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added by addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.dropdownview_filterbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownviewFilterbarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DropdownviewFilterbarItemBinding((LinearLayout) rootView, titleTv);
    }
    // Only one lookup precedes the break, so id here is always R.id.titleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
