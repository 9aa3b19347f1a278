/*
 * Exposes a layout rooted at MallShopListBannerView through getRoot, with no child view fields and
 * no inflate or bind factories.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.pages.malldetail.MallShopListBannerView;

public final class MallShoplistBannerLayoutBinding implements ViewBinding {
  @NonNull
  private MallShopListBannerView rootView;

  @Override
  @NonNull
  public MallShopListBannerView getRoot() {
    return rootView;
  }
}
