/*
 * Binds brand_description_layout to its RelativeLayout root plus a description TextView, an arrow
 * ImageView and a LinearLayout, all found by id below the root. inflate produces the view tree and
 * calls bind. bind builds the binding only when all three lookups succeed, and otherwise throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class BrandDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView brandDescTv;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final LinearLayout moreLayout;

  private BrandDescriptionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView brandDescTv, @NonNull ImageView downArrow,
      @NonNull LinearLayout moreLayout) {
    this.rootView = rootView;
    this.brandDescTv = brandDescTv;
    this.downArrow = downArrow;
    this.moreLayout = moreLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is a separate addView step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.brand_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandDescriptionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Lookups go brandDescTv, downArrow, moreLayout; a missing downArrow stops the block with id
    // set to R.id.downArrow, so moreLayout is never searched.
    missingId: {
      id = R.id.brandDescTv;
      TextView brandDescTv = ViewBindings.findChildViewById(rootView, id);
      if (brandDescTv == null) {
        break missingId;
      }

      id = R.id.downArrow;
      ImageView downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, otherwise this cast throws ClassCastException after the
      // lookups have passed.
      return new BrandDescriptionLayoutBinding((RelativeLayout) rootView, brandDescTv, downArrow,
          moreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
