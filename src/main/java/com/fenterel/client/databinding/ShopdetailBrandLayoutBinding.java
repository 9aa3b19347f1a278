/*
 * Holds typed references to nine child views of R.layout.shopdetail_brand_layout, whose root is a
 * LinearLayout. inflate builds the layout detached, adds it to parent if asked, then delegates to
 * bind; bind can also be called on an existing tree. bind looks up each view by id in a fixed
 * order and, only if all are found, passes them with the cast root to the private constructor. The
 * first missing id stops the lookups and is reported in a NullPointerException.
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

public final class ShopdetailBrandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View branchLine;

  @NonNull
  public final TextView branchShopCountTv;

  @NonNull
  public final TextView brandDescTv;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final RelativeLayout brandInfoLayout;

  /**
   * Found by a search below the root, so it is a separate LinearLayout nested inside the root, not
   * the root itself.
   */
  @NonNull
  public final LinearLayout brandLayout;

  @NonNull
  public final View licenseLine;

  @NonNull
  public final RelativeLayout shopBranchLayout;

  @NonNull
  public final RelativeLayout shopLicenseLayout;

  /**
   * Private; it only stores arguments that bind has already checked for null.
   */
  private ShopdetailBrandLayoutBinding(@NonNull LinearLayout rootView, @NonNull View branchLine,
      @NonNull TextView branchShopCountTv, @NonNull TextView brandDescTv,
      @NonNull ImageView brandImage, @NonNull RelativeLayout brandInfoLayout,
      @NonNull LinearLayout brandLayout, @NonNull View licenseLine,
      @NonNull RelativeLayout shopBranchLayout, @NonNull RelativeLayout shopLicenseLayout) {
    this.rootView = rootView;
    this.branchLine = branchLine;
    this.branchShopCountTv = branchShopCountTv;
    this.brandDescTv = brandDescTv;
    this.brandImage = brandImage;
    this.brandInfoLayout = brandInfoLayout;
    this.brandLayout = brandLayout;
    this.licenseLine = licenseLine;
    this.shopBranchLayout = shopBranchLayout;
    this.shopLicenseLayout = shopLicenseLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopdetailBrandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params without attaching, so the
    // returned view is this layout's root, as bind expects.
    View root = inflater.inflate(R.layout.shopdetail_brand_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailBrandLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block can name the absent view. For
    // example, a missing licenseLine leaves id at R.id.licenseLine after six successful lookups.
    missingId: {
      id = R.id.branchLine;
      View branchLine = ViewBindings.findChildViewById(rootView, id);
      if (branchLine == null) {
        break missingId;
      }

      id = R.id.branchShopCountTv;
      TextView branchShopCountTv = ViewBindings.findChildViewById(rootView, id);
      if (branchShopCountTv == null) {
        break missingId;
      }

      id = R.id.brandDescTv;
      TextView brandDescTv = ViewBindings.findChildViewById(rootView, id);
      if (brandDescTv == null) {
        break missingId;
      }

      id = R.id.brandImage;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.brandInfoLayout;
      RelativeLayout brandInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandInfoLayout == null) {
        break missingId;
      }

      id = R.id.brandLayout;
      LinearLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.licenseLine;
      View licenseLine = ViewBindings.findChildViewById(rootView, id);
      if (licenseLine == null) {
        break missingId;
      }

      id = R.id.shopBranchLayout;
      RelativeLayout shopBranchLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopBranchLayout == null) {
        break missingId;
      }

      id = R.id.shopLicenseLayout;
      RelativeLayout shopLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLicenseLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found; a root of another type
      // throws ClassCastException.
      return new ShopdetailBrandLayoutBinding((LinearLayout) rootView, branchLine, branchShopCountTv,
          brandDescTv, brandImage, brandInfoLayout, brandLayout, licenseLine, shopBranchLayout,
          shopLicenseLayout);
    }
    // Builds the message from the resource name of the failed id and throws rather than returning
    // a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
