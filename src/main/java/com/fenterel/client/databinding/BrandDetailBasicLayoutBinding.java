/*
 * Ties the views of the brand_detail_basic_layout resource to typed fields, so callers reach the
 * description, image, labels, logo and name views without their own lookups. inflate builds the
 * view tree and passes its root to bind. bind resolves each child by ID in a fixed order and
 * either returns a filled binding or throws, naming the first absent ID. The brandInclude child is
 * bound in turn through BrandDetailShopsLayoutBinding.bind, so the shops section arrives with its
 * own typed fields. All fields are final and set once in the private constructor, so a binding
 * exists only when every view was found.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.BrandDescriptionView;
import com.fenterel.client.widget.BrandImageView;
import com.fenterel.client.widget.HomeShopListTagView;
import com.fenterel.client.widget.RoundCornerImageView;

public final class BrandDetailBasicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandDescriptionView brandDescView;

  @NonNull
  public final BrandImageView brandImageView;

  @NonNull
  public final BrandDetailShopsLayoutBinding brandInclude;

  @NonNull
  public final HomeShopListTagView brandLabels;

  @NonNull
  public final RoundCornerImageView brandLogoImg;

  @NonNull
  public final FrameLayout brandNameLayout;

  @NonNull
  public final TextView brandNameTv;

  private BrandDetailBasicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandDescriptionView brandDescView, @NonNull BrandImageView brandImageView,
      @NonNull BrandDetailShopsLayoutBinding brandInclude,
      @NonNull HomeShopListTagView brandLabels, @NonNull RoundCornerImageView brandLogoImg,
      @NonNull FrameLayout brandNameLayout, @NonNull TextView brandNameTv) {
    this.rootView = rootView;
    this.brandDescView = brandDescView;
    this.brandImageView = brandImageView;
    this.brandInclude = brandInclude;
    this.brandLabels = brandLabels;
    this.brandLogoImg = brandLogoImg;
    this.brandNameLayout = brandNameLayout;
    this.brandNameTv = brandNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandDetailBasicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout
    // parameters while attaching is left to the next step; when attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.brand_detail_basic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandDetailBasicLayoutBinding bind(@NonNull View rootView) {
    // Each assignment to id comes before its lookup, so when a lookup fails the break leaves id
    // holding that view's ID and the error message names it.
    int id;
    missingId: {
      id = R.id.brandDescView;
      BrandDescriptionView brandDescView = ViewBindings.findChildViewById(rootView, id);
      if (brandDescView == null) {
        break missingId;
      }

      id = R.id.brandImageView;
      BrandImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.brandInclude;
      View brandInclude = ViewBindings.findChildViewById(rootView, id);
      if (brandInclude == null) {
        break missingId;
      }
      // Binding the include at this point means a view missing inside the shops layout throws its
      // own exception before brandLabels and the later IDs are checked.
      BrandDetailShopsLayoutBinding binding_brandInclude = BrandDetailShopsLayoutBinding.bind(brandInclude);

      id = R.id.brandLabels;
      HomeShopListTagView brandLabels = ViewBindings.findChildViewById(rootView, id);
      if (brandLabels == null) {
        break missingId;
      }

      id = R.id.brandLogoImg;
      RoundCornerImageView brandLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoImg == null) {
        break missingId;
      }

      id = R.id.brandNameLayout;
      FrameLayout brandNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandNameLayout == null) {
        break missingId;
      }

      id = R.id.brandNameTv;
      TextView brandNameTv = ViewBindings.findChildViewById(rootView, id);
      if (brandNameTv == null) {
        break missingId;
      }

      // The cast throws a ClassCastException unless the layout's root is a LinearLayout.
      return new BrandDetailBasicLayoutBinding((LinearLayout) rootView, brandDescView, brandImageView,
          binding_brandInclude, brandLabels, brandLogoImg, brandNameLayout, brandNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
