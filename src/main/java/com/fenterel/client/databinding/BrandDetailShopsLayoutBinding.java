/*
 * Gives typed access to the shops section that BrandDetailBasicLayoutBinding.bind hands over
 * through its included view. Only bind is offered, so this class works on a view tree inflated
 * elsewhere. The root is stored twice, as rootView and as brandShopLayout, and the other seven
 * fields come from ID lookups in a fixed order. A missing ID aborts with a NullPointerException
 * naming it, and a root that is not a RelativeLayout fails at the cast before any lookup.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.fenterel.client.R;

public final class BrandDetailShopsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final RelativeLayout brandShopLayout;

  @NonNull
  public final TextView nearLabel;

  @NonNull
  public final TextView nearbyShopDistanceTv;

  /**
   * ShadowLayout comes from the com.lihang library; the view carrying this ID must be of that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final ShadowLayout nearbyShopLayout;

  @NonNull
  public final TextView nearbyShopTv;

  @NonNull
  public final TextView shopMoreTv;

  @NonNull
  public final RelativeLayout shopsLayout;

  @NonNull
  public final TextView shopsTv;

  private BrandDetailShopsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout brandShopLayout, @NonNull TextView nearLabel,
      @NonNull TextView nearbyShopDistanceTv, @NonNull ShadowLayout nearbyShopLayout,
      @NonNull TextView nearbyShopTv, @NonNull TextView shopMoreTv,
      @NonNull RelativeLayout shopsLayout, @NonNull TextView shopsTv) {
    this.rootView = rootView;
    this.brandShopLayout = brandShopLayout;
    this.nearLabel = nearLabel;
    this.nearbyShopDistanceTv = nearbyShopDistanceTv;
    this.nearbyShopLayout = nearbyShopLayout;
    this.nearbyShopTv = nearbyShopTv;
    this.shopMoreTv = shopMoreTv;
    this.shopsLayout = shopsLayout;
    this.shopsTv = shopsTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandDetailShopsLayoutBinding bind(@NonNull View rootView) {
    // id has no initial value, and the compiler accepts this because the brandShopLayout step has
    // no break, so the error path only runs after id has been assigned.
    int id;
    missingId: {
      // The root view itself is the brand shop layout.
      RelativeLayout brandShopLayout = (RelativeLayout) rootView;

      id = R.id.nearLabel;
      TextView nearLabel = ViewBindings.findChildViewById(rootView, id);
      if (nearLabel == null) {
        break missingId;
      }

      id = R.id.nearbyShopDistanceTv;
      TextView nearbyShopDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopDistanceTv == null) {
        break missingId;
      }

      id = R.id.nearbyShopLayout;
      ShadowLayout nearbyShopLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopLayout == null) {
        break missingId;
      }

      id = R.id.nearbyShopTv;
      TextView nearbyShopTv = ViewBindings.findChildViewById(rootView, id);
      if (nearbyShopTv == null) {
        break missingId;
      }

      id = R.id.shopMoreTv;
      TextView shopMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (shopMoreTv == null) {
        break missingId;
      }

      id = R.id.shopsLayout;
      RelativeLayout shopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopsLayout == null) {
        break missingId;
      }

      id = R.id.shopsTv;
      TextView shopsTv = ViewBindings.findChildViewById(rootView, id);
      if (shopsTv == null) {
        break missingId;
      }

      return new BrandDetailShopsLayoutBinding((RelativeLayout) rootView, brandShopLayout, nearLabel,
          nearbyShopDistanceTv, nearbyShopLayout, nearbyShopTv, shopMoreTv, shopsLayout, shopsTv);
    }
    // Reached only through a break; for example, if nearLabel is the first ID absent, id holds
    // R.id.nearLabel and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
