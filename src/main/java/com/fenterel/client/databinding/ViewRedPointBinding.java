/*
 * Binds a layout rooted in a ConstraintLayout to one TextView child held in a typed field. inflate
 * builds the tree from a fixed layout resource and passes it to bind, which finds the child by ID
 * and throws if it is absent.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ViewRedPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvRedPoint;

  private ViewRedPointBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mTvRedPoint) {
    this.rootView = rootView;
    this.mTvRedPoint = mTvRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRedPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the root is added to parent only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_red_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedPointBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the error path, where id still holds the missing child's ID.
    missingId: {
      id = R.id.mTvRedPoint;
      TextView mTvRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (mTvRedPoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewRedPointBinding((ConstraintLayout) rootView, mTvRedPoint);
    }
    // The message uses the full resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
