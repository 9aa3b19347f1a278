/*
 * Holds typed references to the views of one inflated layout so callers avoid repeated lookups.
 * inflate builds the hierarchy from R.layout.shopdetail_evaluate_layout and passes its root to
 * bind. bind finds each required child by ID in a fixed order, wraps the two item children in
 * nested LayoutCustomEvaluateItemBinding objects, and hands everything to the private constructor.
 * bind either returns a fully populated binding or throws, so every public field is set once a
 * binding exists.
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
import com.fenterel.client.widget.smarttag.UISmartTag;

public final class ShopdetailEvaluateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCustomEvaluateItemBinding item1;

  @NonNull
  public final LayoutCustomEvaluateItemBinding item2;

  @NonNull
  public final TextView rightMoreBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final UISmartTag uismarttag;

  private ShopdetailEvaluateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCustomEvaluateItemBinding item1, @NonNull LayoutCustomEvaluateItemBinding item2,
      @NonNull TextView rightMoreBtn, @NonNull TextView titleTv, @NonNull UISmartTag uismarttag) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.rightMoreBtn = rightMoreBtn;
    this.titleTv = titleTv;
    this.uismarttag = uismarttag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopdetailEvaluateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind expects. Attaching happens separately below, so an attachToParent of true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.shopdetail_evaluate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailEvaluateLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID that came back null, and the
    // message below names that view.
    int id;
    missingId: {
      id = R.id.item_1;
      View item1;
      item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      LayoutCustomEvaluateItemBinding binding_item1 = LayoutCustomEvaluateItemBinding.bind(item1);

      id = R.id.item_2;
      View item2;
      item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      LayoutCustomEvaluateItemBinding binding_item2 = LayoutCustomEvaluateItemBinding.bind(item2);

      id = R.id.rightMoreBtn;
      TextView rightMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightMoreBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.uismarttag;
      UISmartTag uismarttag = ViewBindings.findChildViewById(rootView, id);
      if (uismarttag == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ShopdetailEvaluateLayoutBinding((LinearLayout) rootView, binding_item1,
          binding_item2, rightMoreBtn, titleTv, uismarttag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
