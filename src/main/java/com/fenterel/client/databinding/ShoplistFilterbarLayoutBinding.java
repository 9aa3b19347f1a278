/*
 * Binds the shop-list filter bar, whose root LinearLayout is exposed twice, as the root and as
 * dropDownMenuLayout, next to a single DropDownMenu child. inflate builds the tree, and bind casts
 * the root before its one lookup, so a root of the wrong type fails with a ClassCastException even
 * when the child exists.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.DropDownMenu;

public final class ShoplistFilterbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dropDownMenuLayout;

  @NonNull
  public final DropDownMenu dropDownMenuTrue;

  private ShoplistFilterbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dropDownMenuLayout, @NonNull DropDownMenu dropDownMenuTrue) {
    this.rootView = rootView;
    this.dropDownMenuLayout = dropDownMenuLayout;
    this.dropDownMenuTrue = dropDownMenuTrue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoplistFilterbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so attachToParent alone decides attachment; true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.shoplist_filterbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoplistFilterbarLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the dropDownMenuLayout.
    LinearLayout dropDownMenuLayout = (LinearLayout) rootView;

    // Only dropDownMenuTrue needs a lookup, so a plain if stands in for the labeled block used by
    // the larger bindings; a missing view still raises a NullPointerException carrying the
    // resource name.
    int id = R.id.dropDownMenuTrue;
    DropDownMenu dropDownMenuTrue = ViewBindings.findChildViewById(rootView, id);
    if (dropDownMenuTrue == null) {
      String missingId2 = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    return new ShoplistFilterbarLayoutBinding((LinearLayout) rootView, dropDownMenuLayout,
        dropDownMenuTrue);
  }
}
