/*
 * Holds typed references to nine child views of the mall section layout plus its LinearLayout
 * root. inflate creates the hierarchy from R.layout.shopdetail_mall_view and passes its root to
 * bind. bind looks up each child by ID in the order of the constructor's parameters and builds the
 * binding only when all nine are found. The first missing ID ends the lookups and is reported in a
 * NullPointerException, so no partially filled binding is ever returned.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.RoundCornerImageView;

public final class ShopdetailMallViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * branchLine and licenseLine are bound as plain View, so callers get no subclass-specific
   * methods on them.
   */
  @NonNull
  public final View branchLine;

  @NonNull
  public final TextView branchShopCountTv;

  @NonNull
  public final View licenseLine;

  @NonNull
  public final RoundCornerImageView mallImg;

  @NonNull
  public final TextView mallNameTv;

  @NonNull
  public final TextView mallShopCountTv;

  @NonNull
  public final RelativeLayout shopBranchLayout;

  @NonNull
  public final RelativeLayout shopLicenseLayout;

  @NonNull
  public final LinearLayout shopMallLayout;

  private ShopdetailMallViewBinding(@NonNull LinearLayout rootView, @NonNull View branchLine,
      @NonNull TextView branchShopCountTv, @NonNull View licenseLine,
      @NonNull RoundCornerImageView mallImg, @NonNull TextView mallNameTv,
      @NonNull TextView mallShopCountTv, @NonNull RelativeLayout shopBranchLayout,
      @NonNull RelativeLayout shopLicenseLayout, @NonNull LinearLayout shopMallLayout) {
    this.rootView = rootView;
    this.branchLine = branchLine;
    this.branchShopCountTv = branchShopCountTv;
    this.licenseLine = licenseLine;
    this.mallImg = mallImg;
    this.mallNameTv = mallNameTv;
    this.mallShopCountTv = mallShopCountTv;
    this.shopBranchLayout = shopBranchLayout;
    this.shopLicenseLayout = shopLicenseLayout;
    this.shopMallLayout = shopMallLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopdetailMallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root comes back for bind; with attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.shopdetail_mall_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailMallViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; it is overwritten before each one, so a break leaves the
    // failing ID behind.
    int id;
    // Each null result breaks out of this labeled block to the throw below; the only normal exit
    // is the return at its end.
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

      id = R.id.licenseLine;
      View licenseLine = ViewBindings.findChildViewById(rootView, id);
      if (licenseLine == null) {
        break missingId;
      }

      id = R.id.mallImg;
      RoundCornerImageView mallImg = ViewBindings.findChildViewById(rootView, id);
      if (mallImg == null) {
        break missingId;
      }

      id = R.id.mallNameTv;
      TextView mallNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mallNameTv == null) {
        break missingId;
      }

      id = R.id.mallShopCountTv;
      TextView mallShopCountTv = ViewBindings.findChildViewById(rootView, id);
      if (mallShopCountTv == null) {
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

      id = R.id.shopMallLayout;
      LinearLayout shopMallLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopMallLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ShopdetailMallViewBinding((LinearLayout) rootView, branchLine, branchShopCountTv,
          licenseLine, mallImg, mallNameTv, mallShopCountTv, shopBranchLayout, shopLicenseLayout,
          shopMallLayout);
    }
    // Only the first missing view is named: if both mallImg and mallNameTv are absent, id still
    // equals R.id.mallImg when the break runs, so the message reports mallImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
