/*
 * Binds an order item whose root is a CardView and whose sections come from included layouts. For
 * each include, bind finds its root view by id and passes it to that layout's own binding class,
 * then stores the nested binding in place of a raw view. Plain children are found and checked in
 * the same pass. A missing id stops the pass and raises an error that names it.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemOrderBookBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Three fields share the LayoutOrderDetailRowBinding type, each bound to a separate include of
   * one row layout.
   */
  @NonNull
  public final LayoutOrderDetailRowBinding layoutBookOrderJiucanTime;

  @NonNull
  public final LayoutOrderTypeLabelBinding layoutBookOrderLabel;

  @NonNull
  public final LayoutOrderDetailRowBinding layoutBookOrderPayMoney;

  @NonNull
  public final LayoutOrderDetailRowBinding layoutBookOrderPeopleCount;

  @NonNull
  public final LayoutOrderDetailTitleBinding layoutBookOrderTitle;

  @NonNull
  public final LinearLayout orderInfoRl;

  @NonNull
  public final View viewOrdersLine;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private ItemOrderBookBinding(@NonNull CardView rootView,
      @NonNull LayoutOrderDetailRowBinding layoutBookOrderJiucanTime,
      @NonNull LayoutOrderTypeLabelBinding layoutBookOrderLabel,
      @NonNull LayoutOrderDetailRowBinding layoutBookOrderPayMoney,
      @NonNull LayoutOrderDetailRowBinding layoutBookOrderPeopleCount,
      @NonNull LayoutOrderDetailTitleBinding layoutBookOrderTitle,
      @NonNull LinearLayout orderInfoRl, @NonNull View viewOrdersLine) {
    this.rootView = rootView;
    this.layoutBookOrderJiucanTime = layoutBookOrderJiucanTime;
    this.layoutBookOrderLabel = layoutBookOrderLabel;
    this.layoutBookOrderPayMoney = layoutBookOrderPayMoney;
    this.layoutBookOrderPeopleCount = layoutBookOrderPeopleCount;
    this.layoutBookOrderTitle = layoutBookOrderTitle;
    this.orderInfoRl = orderInfoRl;
    this.viewOrdersLine = viewOrdersLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand only when asked, so parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.item_order_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBookBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Ids are checked in this fixed order, and the first one absent is the one reported.
    missingId: {
      id = R.id.layout_book_order_jiucan_time;
      View layoutBookOrderJiucanTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookOrderJiucanTime == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining ids here are looked up, so its
      // outcome comes first.
      LayoutOrderDetailRowBinding binding_layoutBookOrderJiucanTime = LayoutOrderDetailRowBinding.bind(layoutBookOrderJiucanTime);

      id = R.id.layout_book_order_label;
      View layoutBookOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookOrderLabel == null) {
        break missingId;
      }
      LayoutOrderTypeLabelBinding binding_layoutBookOrderLabel = LayoutOrderTypeLabelBinding.bind(layoutBookOrderLabel);

      id = R.id.layout_book_order_pay_money;
      View layoutBookOrderPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookOrderPayMoney == null) {
        break missingId;
      }
      LayoutOrderDetailRowBinding binding_layoutBookOrderPayMoney = LayoutOrderDetailRowBinding.bind(layoutBookOrderPayMoney);

      id = R.id.layout_book_order_people_count;
      View layoutBookOrderPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookOrderPeopleCount == null) {
        break missingId;
      }
      LayoutOrderDetailRowBinding binding_layoutBookOrderPeopleCount = LayoutOrderDetailRowBinding.bind(layoutBookOrderPeopleCount);

      id = R.id.layout_book_order_title;
      View layoutBookOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookOrderTitle == null) {
        break missingId;
      }
      LayoutOrderDetailTitleBinding binding_layoutBookOrderTitle = LayoutOrderDetailTitleBinding.bind(layoutBookOrderTitle);

      // A plain LinearLayout child, so its view is stored as is, with no nested binding.
      id = R.id.orderInfoRl;
      LinearLayout orderInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoRl == null) {
        break missingId;
      }

      id = R.id.view_orders_line;
      View viewOrdersLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOrdersLine == null) {
        break missingId;
      }

      // The root is cast to CardView here, so a different root class fails with
      // ClassCastException.
      return new ItemOrderBookBinding((CardView) rootView, binding_layoutBookOrderJiucanTime,
          binding_layoutBookOrderLabel, binding_layoutBookOrderPayMoney,
          binding_layoutBookOrderPeopleCount, binding_layoutBookOrderTitle, orderInfoRl,
          viewOrdersLine);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
