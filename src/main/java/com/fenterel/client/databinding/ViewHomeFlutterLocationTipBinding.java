/*
 * Binds a layout rooted in a ConstraintLayout to three typed children: a nested ConstraintLayout,
 * an ImageView and a TextView. inflate builds the tree from a fixed layout resource, adds it to
 * parent only on request, and hands it to bind. bind looks the children up one by one and
 * constructs the binding only when all three are found.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ViewHomeFlutterLocationTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mClLocationTip;

  @NonNull
  public final ImageView mIvClose;

  @NonNull
  public final TextView mTvOpen;

  private ViewHomeFlutterLocationTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mClLocationTip, @NonNull ImageView mIvClose,
      @NonNull TextView mTvOpen) {
    this.rootView = rootView;
    this.mClLocationTip = mClLocationTip;
    this.mIvClose = mIvClose;
    this.mTvOpen = mTvOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeFlutterLocationTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root gets the parent's layout parameters
    // but is added only below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_home_flutter_location_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeFlutterLocationTipBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the first missing child: if
    // mIvClose is absent, the error names mIvClose even when mTvOpen is also absent.
    missingId: {
      id = R.id.mClLocationTip;
      ConstraintLayout mClLocationTip = ViewBindings.findChildViewById(rootView, id);
      if (mClLocationTip == null) {
        break missingId;
      }

      id = R.id.mIvClose;
      ImageView mIvClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvClose == null) {
        break missingId;
      }

      id = R.id.mTvOpen;
      TextView mTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (mTvOpen == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewHomeFlutterLocationTipBinding((ConstraintLayout) rootView, mClLocationTip,
          mIvClose, mTvOpen);
    }
    // The message uses the full resource name rather than the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
