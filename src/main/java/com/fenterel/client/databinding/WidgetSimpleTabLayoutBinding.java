/*
 * Binds the widget_simple_tab_layout layout, whose root is a ConstraintLayout, to two required
 * children: a RecyclerView and a plain View. inflate() builds the view tree and passes its root to
 * bind(), which looks up mRecyclerView and then mViewLine. The binding is built only if both views
 * exist.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class WidgetSimpleTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final View mViewLine;

  private WidgetSimpleTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull View mViewLine) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.mViewLine = mViewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSimpleTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind() needs; when
    // attaching is requested, addView below does it.
    View root = inflater.inflate(R.layout.widget_simple_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSimpleTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If mRecyclerView is absent, id still holds R.id.mRecyclerView when the break reaches the
    // throw, so the message names that view.
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mViewLine;
      View mViewLine = ViewBindings.findChildViewById(rootView, id);
      if (mViewLine == null) {
        break missingId;
      }

      return new WidgetSimpleTabLayoutBinding((ConstraintLayout) rootView, mRecyclerView,
          mViewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
