/*
 * Binds the views of the shop-detail special-food layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up the more-dish text, the nav layout and the
 * recycler view by id. bind either returns a binding holding all three plus the root, or throws if
 * any is absent, so a binding never holds a null view. The root must be a RelativeLayout, because
 * bind casts it once the lookups pass.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ShopdetailSpecialfoodLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView moreDishTv;

  @NonNull
  public final RelativeLayout navLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, and each argument is stored once in a final field.
   */
  private ShopdetailSpecialfoodLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView moreDishTv, @NonNull RelativeLayout navLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.moreDishTv = moreDishTv;
    this.navLayout = navLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopdetailSpecialfoodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while the addView
    // below does the attaching; a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.shopdetail_specialfood_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailSpecialfoodLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id before breaking out, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.moreDishTv;
      TextView moreDishTv = ViewBindings.findChildViewById(rootView, id);
      if (moreDishTv == null) {
        break missingId;
      }

      id = R.id.navLayout;
      RelativeLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ShopdetailSpecialfoodLayoutBinding((RelativeLayout) rootView, moreDishTv, navLayout,
          recyclerView);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
