/*
 * Wraps the popup permission tip layout. inflate builds the tree from
 * R.layout.popup_permission_tip and passes it to bind. bind finds the icon and two text views by
 * id and returns the binding, or throws naming the first missing id.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class PopupPermissionTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mIvIcon;

  @NonNull
  public final TextView mTvPermission;

  @NonNull
  public final TextView mTvTip;

  private PopupPermissionTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView mIvIcon,
      @NonNull TextView mTvPermission, @NonNull TextView mTvTip) {
    this.rootView = rootView;
    this.mIvIcon = mIvIcon;
    this.mTvPermission = mTvPermission;
    this.mTvTip = mTvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root is never attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static PopupPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and applied by addView below instead; a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_permission_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionTipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The three lookups run in field order mIvIcon, mTvPermission, mTvTip; the first null one ends
    // the block, and the throw below names it.
    missingId: {
      id = R.id.mIvIcon;
      ImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.mTvPermission;
      TextView mTvPermission = ViewBindings.findChildViewById(rootView, id);
      if (mTvPermission == null) {
        break missingId;
      }

      id = R.id.mTvTip;
      TextView mTvTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvTip == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException.
      return new PopupPermissionTipBinding((FrameLayout) rootView, mIvIcon, mTvPermission, mTvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
