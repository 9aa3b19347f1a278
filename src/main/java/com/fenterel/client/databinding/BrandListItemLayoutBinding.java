/*
 * Binds the brand_list_item_layout layout: a LinearLayout root holding a brand logo inside a
 * shadow layout, name and cook-style text views, a description frame with its text view, and an
 * image RecyclerView. inflate builds the view tree and passes the root to bind. bind resolves all
 * seven children in a fixed order and either returns a binding with every field set or throws on
 * the first one missing. Only the three-argument inflate is offered, so callers always state the
 * parent and whether to attach.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.fenterel.client.R;
import com.fenterel.client.widget.RoundCornerImageView;

public final class BrandListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView brandLogoImg;

  @NonNull
  public final ShadowLayout brandLogoImgLayout;

  @NonNull
  public final TextView brandNameTv;

  @NonNull
  public final TextView cookStyleTv;

  @NonNull
  public final FrameLayout descLayout;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final RecyclerView imageRecyclerView;

  private BrandListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView brandLogoImg, @NonNull ShadowLayout brandLogoImgLayout,
      @NonNull TextView brandNameTv, @NonNull TextView cookStyleTv, @NonNull FrameLayout descLayout,
      @NonNull AppCompatTextView descTv, @NonNull RecyclerView imageRecyclerView) {
    this.rootView = rootView;
    this.brandLogoImg = brandLogoImg;
    this.brandLogoImgLayout = brandLogoImgLayout;
    this.brandNameTv = brandNameTv;
    this.cookStyleTv = cookStyleTv;
    this.descLayout = descLayout;
    this.descTv = descTv;
    this.imageRecyclerView = imageRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent, if any, only supplies layout params for
    // the new root.
    View root = inflater.inflate(R.layout.brand_list_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandListItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.brandLogoImg;
      RoundCornerImageView brandLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoImg == null) {
        // Checks run in field order, so when brandLogoImg and descTv are both missing only
        // brandLogoImg is named.
        break missingId;
      }

      id = R.id.brandLogoImgLayout;
      ShadowLayout brandLogoImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoImgLayout == null) {
        break missingId;
      }

      id = R.id.brandNameTv;
      TextView brandNameTv = ViewBindings.findChildViewById(rootView, id);
      if (brandNameTv == null) {
        break missingId;
      }

      id = R.id.cookStyleTv;
      TextView cookStyleTv = ViewBindings.findChildViewById(rootView, id);
      if (cookStyleTv == null) {
        break missingId;
      }

      id = R.id.descLayout;
      FrameLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.descTv;
      AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        // Leaving the block here keeps id as R.id.descTv, so the lookup below turns it into that
        // view's resource name and imageRecyclerView is skipped.
        break missingId;
      }

      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; binding a tree rooted in another type throws
      // ClassCastException.
      return new BrandListItemLayoutBinding((LinearLayout) rootView, brandLogoImg,
          brandLogoImgLayout, brandNameTv, cookStyleTv, descLayout, descTv, imageRecyclerView);
    }
    // getResourceName resolves the ID against rootView's resources and throws instead of returning
    // a name if they do not contain it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
