/*
 * Binds a LinearLayout-rooted layout holding two TextViews, a title and a count, to final fields.
 * inflate builds the tree and hands it to bind, which finds countTitleTv and then countTv by ID.
 * The binding exists only when both are present; otherwise a NullPointerException names the first
 * absent one.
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

public final class VerticalCountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countTitleTv;

  @NonNull
  public final TextView countTv;

  private VerticalCountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countTitleTv, @NonNull TextView countTv) {
    this.rootView = rootView;
    this.countTitleTv = countTitleTv;
    this.countTv = countTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done explicitly below, so the
    // returned view is always the inflated root.
    View root = inflater.inflate(R.layout.vertical_count_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalCountLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countTitleTv;
      TextView countTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (countTitleTv == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so it must be the layout's top element
      // type.
      return new VerticalCountLayoutBinding((LinearLayout) rootView, countTitleTv, countTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
