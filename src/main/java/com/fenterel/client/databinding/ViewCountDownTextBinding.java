/*
 * Binds a LinearLayout holding three TextViews for hours, minutes and seconds to final fields.
 * inflate builds the tree and passes it to bind. bind resolves the three views in hour, minute,
 * second order and throws with the first missing view's resource name.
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

public final class ViewCountDownTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mTvHour;

  @NonNull
  public final TextView mTvMinute;

  @NonNull
  public final TextView mTvSecond;

  private ViewCountDownTextBinding(@NonNull LinearLayout rootView, @NonNull TextView mTvHour,
      @NonNull TextView mTvMinute, @NonNull TextView mTvSecond) {
    this.rootView = rootView;
    this.mTvHour = mTvHour;
    this.mTvMinute = mTvMinute;
    this.mTvSecond = mTvSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountDownTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is attached below when attachToParent is true.
    View root = inflater.inflate(R.layout.view_count_down_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountDownTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for errors: if mTvMinute and mTvSecond are both missing, the message names
      // mTvMinute because it is checked first.
      id = R.id.mTvHour;
      TextView mTvHour = ViewBindings.findChildViewById(rootView, id);
      if (mTvHour == null) {
        break missingId;
      }

      id = R.id.mTvMinute;
      TextView mTvMinute = ViewBindings.findChildViewById(rootView, id);
      if (mTvMinute == null) {
        break missingId;
      }

      id = R.id.mTvSecond;
      TextView mTvSecond = ViewBindings.findChildViewById(rootView, id);
      if (mTvSecond == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views; the root cast assumes the
      // layout's top element is a LinearLayout.
      return new ViewCountDownTextBinding((LinearLayout) rootView, mTvHour, mTvMinute, mTvSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
