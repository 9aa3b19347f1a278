/*
 * Gives typed access to a status column, a countdown, a status text and a shop name view under an
 * OrderTitleRowLayout root. Callers inflate the layout elsewhere and pass its root to bind, which
 * finds the four children by id in a fixed order and either returns the binding or throws naming
 * the first one absent.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.orders.OrderTitleRowLayout;

public final class LayoutOrderDetailTitleBinding implements ViewBinding {
  @NonNull
  private final OrderTitleRowLayout rootView;

  @NonNull
  public final LinearLayout llOrderStatusColumn;

  @NonNull
  public final TextView tvOrderCheckInCountdown;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvShopName;

  /**
   * Private, so each instance comes from bind after all four children were found non-null.
   */
  private LayoutOrderDetailTitleBinding(@NonNull OrderTitleRowLayout rootView,
      @NonNull LinearLayout llOrderStatusColumn, @NonNull TextView tvOrderCheckInCountdown,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.llOrderStatusColumn = llOrderStatusColumn;
    this.tvOrderCheckInCountdown = tvOrderCheckInCountdown;
    this.tvOrderStatus = tvOrderStatus;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public OrderTitleRowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookup order is ll_order_status_column, tv_order_check_in_countdown, tv_order_status,
      // tv_shop_name; if only tv_order_status and tv_shop_name are missing, the exception names
      // tv_order_status.
      id = R.id.ll_order_status_column;
      LinearLayout llOrderStatusColumn = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatusColumn == null) {
        break missingId;
      }

      id = R.id.tv_order_check_in_countdown;
      TextView tvOrderCheckInCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCheckInCountdown == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // Casting the root to OrderTitleRowLayout throws ClassCastException for any other root type,
      // even when every child exists.
      return new LayoutOrderDetailTitleBinding((OrderTitleRowLayout) rootView, llOrderStatusColumn,
          tvOrderCheckInCountdown, tvOrderStatus, tvShopName);
    }
    // Reached only through a break; id still holds the failed lookup's id, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
