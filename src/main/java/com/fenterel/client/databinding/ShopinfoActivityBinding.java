/*
 * Binds the shop-info screen: a LinearLayout root with a Toolbar top bar, title and right-button
 * texts, and groups of views for address and traffic, opening time and its state, facilities and
 * parking, and a mall with its icon, name and shop count. inflate builds the tree, detached or
 * attached, and passes its root to bind. bind resolves twenty-one children by id in alphabetical
 * order and returns a binding only when all are present. The private constructor stores each view
 * in a public final field, so screen code reads them directly and never sees a null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ShopinfoActivityBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout so callers get the concrete
   * root type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressInfoLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final LinearLayout facilityAndParkLayout;

  @NonNull
  public final LinearLayout facilityLayout;

  @NonNull
  public final TextView facilityTv;

  @NonNull
  public final LinearLayout inMallLayout;

  @NonNull
  public final ImageView mallIcon;

  @NonNull
  public final RelativeLayout mallLayout;

  @NonNull
  public final TextView mallNameTv;

  @NonNull
  public final LinearLayout openTimeLayout;

  @NonNull
  public final TextView openTimeStateTv;

  @NonNull
  public final TextView openTimeTv;

  @NonNull
  public final LinearLayout parkLayout;

  @NonNull
  public final LinearLayout parkTitleLayout;

  @NonNull
  public final TextView parkTv;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView shopCountTv;

  @NonNull
  public final TextView titleTv;

  /**
   * An AppCompat Toolbar, unlike the InnTopBar bound by the shop-favorite binding, so it can be
   * passed to APIs that expect androidx.appcompat.widget.Toolbar.
   */
  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final TextView trafficTv;

  /**
   * The parameter order matches the lookup order in bind, one parameter per field; reordering one
   * side without the other would silently swap views of the same type, such as two TextViews, with
   * no compiler error.
   */
  private ShopinfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressInfoLayout, @NonNull LinearLayout addressLayout,
      @NonNull TextView addressTv, @NonNull LinearLayout facilityAndParkLayout,
      @NonNull LinearLayout facilityLayout, @NonNull TextView facilityTv,
      @NonNull LinearLayout inMallLayout, @NonNull ImageView mallIcon,
      @NonNull RelativeLayout mallLayout, @NonNull TextView mallNameTv,
      @NonNull LinearLayout openTimeLayout, @NonNull TextView openTimeStateTv,
      @NonNull TextView openTimeTv, @NonNull LinearLayout parkLayout,
      @NonNull LinearLayout parkTitleLayout, @NonNull TextView parkTv, @NonNull TextView rightBtn,
      @NonNull TextView shopCountTv, @NonNull TextView titleTv, @NonNull Toolbar topBar,
      @NonNull TextView trafficTv) {
    this.rootView = rootView;
    this.addressInfoLayout = addressInfoLayout;
    this.addressLayout = addressLayout;
    this.addressTv = addressTv;
    this.facilityAndParkLayout = facilityAndParkLayout;
    this.facilityLayout = facilityLayout;
    this.facilityTv = facilityTv;
    this.inMallLayout = inMallLayout;
    this.mallIcon = mallIcon;
    this.mallLayout = mallLayout;
    this.mallNameTv = mallNameTv;
    this.openTimeLayout = openTimeLayout;
    this.openTimeStateTv = openTimeStateTv;
    this.openTimeTv = openTimeTv;
    this.parkLayout = parkLayout;
    this.parkTitleLayout = parkTitleLayout;
    this.parkTv = parkTv;
    this.rightBtn = rightBtn;
    this.shopCountTv = shopCountTv;
    this.titleTv = titleTv;
    this.topBar = topBar;
    this.trafficTv = trafficTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopinfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, for callers that do not place the root under
    // any parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopinfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so only attachToParent decides attachment; true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.shopinfo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopinfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id before breaking out, so the error names the missing view.
    int id;
    // With twenty-one checks, the error names only the first missing id: if mallIcon and parkTv
    // are both absent, the message names mallIcon, and parkTv is reported only once mallIcon is
    // restored.
    missingId: {
      id = R.id.addressInfoLayout;
      LinearLayout addressInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressInfoLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressTv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.facilityAndParkLayout;
      LinearLayout facilityAndParkLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityAndParkLayout == null) {
        break missingId;
      }

      id = R.id.facilityLayout;
      LinearLayout facilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityLayout == null) {
        break missingId;
      }

      id = R.id.facilityTv;
      TextView facilityTv = ViewBindings.findChildViewById(rootView, id);
      if (facilityTv == null) {
        break missingId;
      }

      id = R.id.inMallLayout;
      LinearLayout inMallLayout = ViewBindings.findChildViewById(rootView, id);
      if (inMallLayout == null) {
        break missingId;
      }

      id = R.id.mallIcon;
      // findChildViewById is generic and its result is cast to the declared variable type here, so
      // a view of another class under this id, for example a TextView where an ImageView is
      // expected, fails with a ClassCastException at this assignment rather than returning null.
      ImageView mallIcon = ViewBindings.findChildViewById(rootView, id);
      if (mallIcon == null) {
        break missingId;
      }

      id = R.id.mallLayout;
      RelativeLayout mallLayout = ViewBindings.findChildViewById(rootView, id);
      if (mallLayout == null) {
        break missingId;
      }

      id = R.id.mallNameTv;
      TextView mallNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mallNameTv == null) {
        break missingId;
      }

      id = R.id.openTimeLayout;
      LinearLayout openTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (openTimeLayout == null) {
        break missingId;
      }

      id = R.id.openTimeStateTv;
      TextView openTimeStateTv = ViewBindings.findChildViewById(rootView, id);
      if (openTimeStateTv == null) {
        break missingId;
      }

      id = R.id.openTimeTv;
      TextView openTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (openTimeTv == null) {
        break missingId;
      }

      id = R.id.parkLayout;
      LinearLayout parkLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkLayout == null) {
        break missingId;
      }

      id = R.id.parkTitleLayout;
      LinearLayout parkTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkTitleLayout == null) {
        break missingId;
      }

      id = R.id.parkTv;
      TextView parkTv = ViewBindings.findChildViewById(rootView, id);
      if (parkTv == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.shopCountTv;
      TextView shopCountTv = ViewBindings.findChildViewById(rootView, id);
      if (shopCountTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topBar;
      Toolbar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.trafficTv;
      TextView trafficTv = ViewBindings.findChildViewById(rootView, id);
      if (trafficTv == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup has passed, so a non-LinearLayout root with
      // missing children reports the missing view first.
      return new ShopinfoActivityBinding((LinearLayout) rootView, addressInfoLayout, addressLayout,
          addressTv, facilityAndParkLayout, facilityLayout, facilityTv, inMallLayout, mallIcon,
          mallLayout, mallNameTv, openTimeLayout, openTimeStateTv, openTimeTv, parkLayout,
          parkTitleLayout, parkTv, rightBtn, shopCountTv, titleTv, topBar, trafficTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name rather than a bare integer.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
