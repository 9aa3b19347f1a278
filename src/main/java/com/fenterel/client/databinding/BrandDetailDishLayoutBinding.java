/*
 * Binds the brand_detail_dish_layout tree to two typed fields: a RecyclerView named
 * dishRecyclerView and a text view named moreTv. inflate builds the tree and calls bind. bind
 * looks up dishRecyclerView first and moreTv second, and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class BrandDetailDishLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dishRecyclerView;

  @NonNull
  public final TextView moreTv;

  private BrandDetailDishLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dishRecyclerView, @NonNull TextView moreTv) {
    this.rootView = rootView;
    this.dishRecyclerView = dishRecyclerView;
    this.moreTv = moreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandDetailDishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached even when attachToParent is true, so the addView below is
    // the single place where the root joins parent, and it runs only in that case.
    View root = inflater.inflate(R.layout.brand_detail_dish_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandDetailDishLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dishRecyclerView;
      RecyclerView dishRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dishRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreTv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new BrandDetailDishLayoutBinding((LinearLayout) rootView, dishRecyclerView, moreTv);
    }
    // Reached only through a break; for example, with only moreTv absent, id holds R.id.moreTv
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
