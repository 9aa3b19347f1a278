/*
 * Holds typed references to the views of the image banner layout. inflate creates the hierarchy
 * from R.layout.shopdetail_img_banner_layout and passes its root to bind. bind finds three
 * children by ID and then reuses the root itself as scrollSlideLayout. Any missing child stops
 * bind with an exception instead of a partial binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.fenterel.client.R;
import com.fenterel.client.widget.scrollSlide.HorizontalScrollSlideLayout;

public final class ShopdetailImgBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollSlideLayout rootView;

  @NonNull
  public final LinearLayout imgCountLayout;

  @NonNull
  public final TextView imgCountTv;

  @NonNull
  public final ViewPager2 imgViewPager;

  /**
   * Refers to the same HorizontalScrollSlideLayout object that getRoot returns; bind takes it from
   * the root rather than by lookup.
   */
  @NonNull
  public final HorizontalScrollSlideLayout scrollSlideLayout;

  private ShopdetailImgBannerLayoutBinding(@NonNull HorizontalScrollSlideLayout rootView,
      @NonNull LinearLayout imgCountLayout, @NonNull TextView imgCountTv,
      @NonNull ViewPager2 imgViewPager,
      @NonNull HorizontalScrollSlideLayout scrollSlideLayout) {
    this.rootView = rootView;
    this.imgCountLayout = imgCountLayout;
    this.imgCountTv = imgCountTv;
    this.imgViewPager = imgViewPager;
    this.scrollSlideLayout = scrollSlideLayout;
  }

  @Override
  @NonNull
  public HorizontalScrollSlideLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopdetailImgBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind needs;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.shopdetail_img_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailImgBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgCountLayout;
      LinearLayout imgCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgCountLayout == null) {
        break missingId;
      }

      id = R.id.imgCountTv;
      TextView imgCountTv = ViewBindings.findChildViewById(rootView, id);
      if (imgCountTv == null) {
        break missingId;
      }

      id = R.id.imgViewPager;
      ViewPager2 imgViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPager == null) {
        break missingId;
      }

      // No lookup here: the root view is this layout, so the cast throws ClassCastException if the
      // inflated root is of another type.
      HorizontalScrollSlideLayout scrollSlideLayout = (HorizontalScrollSlideLayout) rootView;

      return new ShopdetailImgBannerLayoutBinding((HorizontalScrollSlideLayout) rootView,
          imgCountLayout, imgCountTv, imgViewPager, scrollSlideLayout);
    }
    // Turns the numeric ID left in id into its resource name for the message, e.g. a missing
    // imgViewPager reports that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
