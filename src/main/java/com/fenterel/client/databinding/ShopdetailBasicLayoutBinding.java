/*
 * Holds typed references to the views of R.layout.shopdetail_basic_layout, whose root is a
 * ConstraintLayout. inflate builds that layout without attaching it, adds it to parent if asked,
 * and hands the root to bind. bind can also be called on a view tree that already exists. bind
 * looks up thirty-four child views by id in a fixed order and, only when all are found, passes
 * them with the root to the private constructor, which just stores them. The first lookup that
 * returns null stops the process and produces a NullPointerException naming that id.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.fenterel.client.R;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.RoundCornerImageView;
import com.fenterel.client.widget.ShopDetailBookView;
import com.fenterel.client.widget.ShopDetailImgBanner;
import com.fenterel.client.widget.ShopDetailOrderDishView;

public final class ShopdetailBasicLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; typed as ConstraintLayout because bind casts the
   * view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor and is non-null whenever the object came from
   * bind, because bind refuses to build the binding if any lookup fails.
   */
  @NonNull
  public final ImageView addressArrow;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final RelativeLayout addressRowLayout;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final LinearLayout bookDishLayout;

  @NonNull
  public final ShopDetailBookView bookView;

  @NonNull
  public final AppCompatImageView chainSign;

  @NonNull
  public final TextView cookStyleTv;

  @NonNull
  public final LinearLayout correctBtn;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Filled from R.id.line_1; the line fields drop the underscores of their resource ids, so search
   * the layout by the underscored id names.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View lineAddress;

  @NonNull
  public final ConstraintLayout mClPromotion;

  @NonNull
  public final ConstraintLayout mClPromotionQueue;

  @NonNull
  public final ConstraintLayout mClPromotionTop;

  @NonNull
  public final ImageView mIvQueue;

  @NonNull
  public final ImageView mIvTop;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ImageView openTimeArrow;

  @NonNull
  public final RelativeLayout openTimeLayout;

  @NonNull
  public final TextView openTimeTv;

  @NonNull
  public final ShopDetailOrderDishView orderDishView;

  @NonNull
  public final ImageButton parkBtn;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final RatingStar ratingStar;

  @NonNull
  public final ShopDetailImgBanner shopImgBanner;

  @NonNull
  public final RoundCornerImageView shopLogoImg;

  @NonNull
  public final ShadowLayout shopLogoLayout;

  @NonNull
  public final TextView shopNameTv;

  @NonNull
  public final ImageButton shopPhoneBtn;

  @NonNull
  public final TextView trafficTv;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null; the constructor only copies arguments into fields.
   */
  private ShopdetailBasicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addressArrow, @NonNull RelativeLayout addressLayout,
      @NonNull RelativeLayout addressRowLayout, @NonNull TextView addressTv,
      @NonNull LinearLayout baseLayout, @NonNull LinearLayout bookDishLayout,
      @NonNull ShopDetailBookView bookView, @NonNull AppCompatImageView chainSign,
      @NonNull TextView cookStyleTv, @NonNull LinearLayout correctBtn,
      @NonNull LinearLayout headerLayout, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View lineAddress, @NonNull ConstraintLayout mClPromotion,
      @NonNull ConstraintLayout mClPromotionQueue, @NonNull ConstraintLayout mClPromotionTop,
      @NonNull ImageView mIvQueue, @NonNull ImageView mIvTop, @NonNull LinearLayout nameLayout,
      @NonNull ImageView openTimeArrow, @NonNull RelativeLayout openTimeLayout,
      @NonNull TextView openTimeTv, @NonNull ShopDetailOrderDishView orderDishView,
      @NonNull ImageButton parkBtn, @NonNull TextView priceTv, @NonNull RatingStar ratingStar,
      @NonNull ShopDetailImgBanner shopImgBanner, @NonNull RoundCornerImageView shopLogoImg,
      @NonNull ShadowLayout shopLogoLayout, @NonNull TextView shopNameTv,
      @NonNull ImageButton shopPhoneBtn, @NonNull TextView trafficTv) {
    this.rootView = rootView;
    this.addressArrow = addressArrow;
    this.addressLayout = addressLayout;
    this.addressRowLayout = addressRowLayout;
    this.addressTv = addressTv;
    this.baseLayout = baseLayout;
    this.bookDishLayout = bookDishLayout;
    this.bookView = bookView;
    this.chainSign = chainSign;
    this.cookStyleTv = cookStyleTv;
    this.correctBtn = correctBtn;
    this.headerLayout = headerLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.lineAddress = lineAddress;
    this.mClPromotion = mClPromotion;
    this.mClPromotionQueue = mClPromotionQueue;
    this.mClPromotionTop = mClPromotionTop;
    this.mIvQueue = mIvQueue;
    this.mIvTop = mIvTop;
    this.nameLayout = nameLayout;
    this.openTimeArrow = openTimeArrow;
    this.openTimeLayout = openTimeLayout;
    this.openTimeTv = openTimeTv;
    this.orderDishView = orderDishView;
    this.parkBtn = parkBtn;
    this.priceTv = priceTv;
    this.ratingStar = ratingStar;
    this.shopImgBanner = shopImgBanner;
    this.shopLogoImg = shopLogoImg;
    this.shopLogoLayout = shopLogoLayout;
    this.shopNameTv = shopNameTv;
    this.shopPhoneBtn = shopPhoneBtn;
    this.trafficTv = trafficTv;
  }

  /**
   * Returns the same view that was passed to bind, already narrowed to ConstraintLayout, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ShopdetailBasicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than parent, which is what bind
    // needs; parent is still passed so the root gets layout params generated from it.
    View root = inflater.inflate(R.layout.shopdetail_basic_layout, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so if bind then throws for a missing view, the root has
      // already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: it is cast to ConstraintLayout, and a root of
   * another type fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ShopdetailBasicLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: a failed lookup breaks past the return to the error code after the block; a
    // successful run always leaves through the return, so the error code is reached only after a
    // break.
    missingId: {
      id = R.id.addressArrow;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and gives
      // null when no descendant has the id.
      ImageView addressArrow = ViewBindings.findChildViewById(rootView, id);
      if (addressArrow == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      RelativeLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressRowLayout;
      RelativeLayout addressRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressRowLayout == null) {
        break missingId;
      }

      id = R.id.addressTv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.baseLayout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.bookDishLayout;
      LinearLayout bookDishLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookDishLayout == null) {
        break missingId;
      }

      id = R.id.bookView;
      ShopDetailBookView bookView = ViewBindings.findChildViewById(rootView, id);
      if (bookView == null) {
        break missingId;
      }

      // Example: if the layout had no chainSign view, the seven lookups above succeed, this one
      // returns null, and id keeps R.id.chainSign for the message; the later views are never
      // looked up.
      id = R.id.chainSign;
      AppCompatImageView chainSign = ViewBindings.findChildViewById(rootView, id);
      if (chainSign == null) {
        break missingId;
      }

      id = R.id.cookStyleTv;
      TextView cookStyleTv = ViewBindings.findChildViewById(rootView, id);
      if (cookStyleTv == null) {
        break missingId;
      }

      id = R.id.correctBtn;
      LinearLayout correctBtn = ViewBindings.findChildViewById(rootView, id);
      if (correctBtn == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_address;
      View lineAddress = ViewBindings.findChildViewById(rootView, id);
      if (lineAddress == null) {
        break missingId;
      }

      id = R.id.mClPromotion;
      ConstraintLayout mClPromotion = ViewBindings.findChildViewById(rootView, id);
      if (mClPromotion == null) {
        break missingId;
      }

      id = R.id.mClPromotionQueue;
      ConstraintLayout mClPromotionQueue = ViewBindings.findChildViewById(rootView, id);
      if (mClPromotionQueue == null) {
        break missingId;
      }

      id = R.id.mClPromotionTop;
      ConstraintLayout mClPromotionTop = ViewBindings.findChildViewById(rootView, id);
      if (mClPromotionTop == null) {
        break missingId;
      }

      id = R.id.mIvQueue;
      ImageView mIvQueue = ViewBindings.findChildViewById(rootView, id);
      if (mIvQueue == null) {
        break missingId;
      }

      id = R.id.mIvTop;
      ImageView mIvTop = ViewBindings.findChildViewById(rootView, id);
      if (mIvTop == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.openTimeArrow;
      ImageView openTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (openTimeArrow == null) {
        break missingId;
      }

      id = R.id.openTimeLayout;
      RelativeLayout openTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (openTimeLayout == null) {
        break missingId;
      }

      id = R.id.openTimeTv;
      TextView openTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (openTimeTv == null) {
        break missingId;
      }

      id = R.id.orderDishView;
      ShopDetailOrderDishView orderDishView = ViewBindings.findChildViewById(rootView, id);
      if (orderDishView == null) {
        break missingId;
      }

      id = R.id.parkBtn;
      ImageButton parkBtn = ViewBindings.findChildViewById(rootView, id);
      if (parkBtn == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.ratingStar;
      RatingStar ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.shopImgBanner;
      ShopDetailImgBanner shopImgBanner = ViewBindings.findChildViewById(rootView, id);
      if (shopImgBanner == null) {
        break missingId;
      }

      id = R.id.shopLogoImg;
      RoundCornerImageView shopLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoImg == null) {
        break missingId;
      }

      id = R.id.shopLogoLayout;
      ShadowLayout shopLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoLayout == null) {
        break missingId;
      }

      id = R.id.shopNameTv;
      TextView shopNameTv = ViewBindings.findChildViewById(rootView, id);
      if (shopNameTv == null) {
        break missingId;
      }

      id = R.id.shopPhoneBtn;
      ImageButton shopPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopPhoneBtn == null) {
        break missingId;
      }

      id = R.id.trafficTv;
      TextView trafficTv = ViewBindings.findChildViewById(rootView, id);
      if (trafficTv == null) {
        break missingId;
      }

      // Runs only after all thirty-four lookups succeed. The argument order must match the
      // constructor exactly; several neighbours share a type, such as line1 to line3 or mIvQueue
      // and mIvTop, so a swap would still compile.
      return new ShopdetailBasicLayoutBinding((ConstraintLayout) rootView, addressArrow,
          addressLayout, addressRowLayout, addressTv, baseLayout, bookDishLayout, bookView,
          chainSign, cookStyleTv, correctBtn, headerLayout, line1, line2, line3, lineAddress,
          mClPromotion, mClPromotionQueue, mClPromotionTop, mIvQueue, mIvTop, nameLayout,
          openTimeArrow, openTimeLayout, openTimeTv, orderDishView, parkBtn, priceTv, ratingStar,
          shopImgBanner, shopLogoImg, shopLogoLayout, shopNameTv, shopPhoneBtn, trafficTv);
    }
    // getResourceName turns the failed id into its package:type/entry name, so the message ends in
    // the form id/addressTv for that view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
