/*
 * Binds the brand_pick_dish_activity layout, a LinearLayout root with a RecyclerView and a top
 * bar. The one-argument inflate delegates with no parent and no attaching, and the three-argument
 * inflate builds the tree. bind then looks up both children, returning a binding only when each is
 * found.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.InnTopBar;

public final class BrandPickDishActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final InnTopBar topBar;

  private BrandPickDishActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull InnTopBar topBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandPickDishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandPickDishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.brand_pick_dish_activity, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, as it is used here directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandPickDishActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      InnTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        // If recyclerView is present but topBar is not, id now holds R.id.topBar and the exception
        // message names that view.
        break missingId;
      }

      // Casting requires a LinearLayout root.
      return new BrandPickDishActivityBinding((LinearLayout) rootView, recyclerView, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
