/*
 * Binds the shop notice bottom sheet layout, whose FrameLayout root doubles as layoutOverlay and
 * holds a close icon, a LinearLayout sheet, a ScrollView and a content text view. inflate builds
 * R.layout.dialog_shop_notice_bottom_sheet and passes it to bind. bind resolves four child ids in
 * order and returns a binding only if all of them exist.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class DialogShopNoticeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as the root. No lookup is done for it, so it can never be the id reported as
   * missing.
   */
  @NonNull
  public final FrameLayout layoutOverlay;

  @NonNull
  public final LinearLayout layoutSheet;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvContent;

  private DialogShopNoticeBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull FrameLayout layoutOverlay,
      @NonNull LinearLayout layoutSheet, @NonNull ScrollView scrollContent,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutOverlay = layoutOverlay;
    this.layoutSheet = layoutSheet;
    this.scrollContent = scrollContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopNoticeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_shop_notice_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopNoticeBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Sits between two lookups but needs no id check. A root that is not a FrameLayout throws
      // ClassCastException here, after ivClose has already been found.
      FrameLayout layoutOverlay = (FrameLayout) rootView;

      id = R.id.layoutSheet;
      LinearLayout layoutSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutSheet == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // The lookup searches the subtree under each direct child of the root, so tvContent is found
      // even when it is nested inside other containers.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogShopNoticeBottomSheetBinding((FrameLayout) rootView, ivClose, layoutOverlay,
          layoutSheet, scrollContent, tvContent);
    }
    // Example: with ivClose present and layoutSheet missing, the message names layoutSheet, and
    // scrollContent and tvContent are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
