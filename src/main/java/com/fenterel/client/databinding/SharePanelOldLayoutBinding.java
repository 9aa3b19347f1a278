/*
 * Binds a BLLinearLayout-rooted share panel with three LinearLayout entries, cancelBtn, weixin and
 * weixinCircle, to fields. inflate builds the tree from the layout resource share_panel_old_layout
 * and always takes a parent argument. bind checks the three ids in that order and throws, naming
 * the first one that is absent.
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

import com.noober.background.view.BLLinearLayout;
import com.fenterel.client.R;

public final class SharePanelOldLayoutBinding implements ViewBinding {
  /**
   * The root must be a BLLinearLayout. bind casts to it only at the return, so a root of another
   * type is reported only when all three children were found.
   */
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final LinearLayout cancelBtn;

  @NonNull
  public final LinearLayout weixin;

  @NonNull
  public final LinearLayout weixinCircle;

  private SharePanelOldLayoutBinding(@NonNull BLLinearLayout rootView,
      @NonNull LinearLayout cancelBtn, @NonNull LinearLayout weixin,
      @NonNull LinearLayout weixinCircle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.weixin = weixin;
    this.weixinCircle = weixinCircle;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePanelOldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used for layout params, and added by hand when
    // attachToParent is true. In that case a null parent throws from addView.
    View root = inflater.inflate(R.layout.share_panel_old_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePanelOldLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup searches beneath rootView and casts to LinearLayout on assignment. A view under
      // this id of another type throws ClassCastException rather than breaking out.
      id = R.id.cancelBtn;
      LinearLayout cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.weixin;
      LinearLayout weixin = ViewBindings.findChildViewById(rootView, id);
      if (weixin == null) {
        break missingId;
      }

      id = R.id.weixinCircle;
      LinearLayout weixinCircle = ViewBindings.findChildViewById(rootView, id);
      if (weixinCircle == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. For example, with weixin missing the
      // loop breaks with weixin's id, and weixinCircle is never searched.
      return new SharePanelOldLayoutBinding((BLLinearLayout) rootView, cancelBtn, weixin,
          weixinCircle);
    }
    // Yields a full name such as "com.fenterel.client:id/weixin" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
