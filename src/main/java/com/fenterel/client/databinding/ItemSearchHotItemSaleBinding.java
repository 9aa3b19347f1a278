/*
 * Binds the two TextViews of the item_search_hot_item_sale layout, under a ConstraintLayout root.
 * inflate creates the tree, attaches it to parent only on request and passes it to bind. bind
 * looks up mTvSaleName, then mTvSaleTop, and throws a NullPointerException with the resource name
 * of the first one missing.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemSearchHotItemSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvSaleName;

  @NonNull
  public final TextView mTvSaleTop;

  private ItemSearchHotItemSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mTvSaleName, @NonNull TextView mTvSaleTop) {
    this.rootView = rootView;
    this.mTvSaleName = mTvSaleName;
    this.mTvSaleTop = mTvSaleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotItemSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards means the view is added at most
    // once. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_search_hot_item_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotItemSaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mTvSaleName;
      TextView mTvSaleName = ViewBindings.findChildViewById(rootView, id);
      if (mTvSaleName == null) {
        break missingId;
      }

      // Reaching here means mTvSaleName was found; if mTvSaleTop is not, id already points at it
      // for the error message.
      id = R.id.mTvSaleTop;
      TextView mTvSaleTop = ViewBindings.findChildViewById(rootView, id);
      if (mTvSaleTop == null) {
        break missingId;
      }

      return new ItemSearchHotItemSaleBinding((ConstraintLayout) rootView, mTvSaleName, mTvSaleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
