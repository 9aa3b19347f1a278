/*
 * Wraps the item_order_queue layout, whose root is a CardView, in one object with a final typed
 * field per child view. inflate builds the view tree and hands it to bind. bind looks up thirteen
 * ids in a fixed order, wraps the seven included layouts in their own binding classes and passes
 * everything to the private constructor. If any lookup fails, bind throws a NullPointerException
 * naming the first missing id, so it never returns a binding with a view left out.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemOrderQueueBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which narrows the ViewBinding return
   * type from View to CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Five fields share the LayoutOrderDetailRowBinding type, one per included row. Callers reach
   * each row's inner views through these objects rather than through a plain View.
   */
  @NonNull
  public final LayoutOrderDetailRowBinding layoutOrderAlwaysWaitTime;

  @NonNull
  public final LayoutOrderDetailRowBinding layoutOrderCurrentNumber;

  @NonNull
  public final LayoutOrderDetailRowBinding layoutOrderSellType;

  @NonNull
  public final LayoutOrderDetailRowBinding layoutOrderServiceMoney;

  /**
   * The included title and type-label layouts get their own binding types, which bind builds from
   * each found include root.
   */
  @NonNull
  public final LayoutOrderDetailTitleBinding layoutOrderTitle;

  @NonNull
  public final LayoutOrderTypeLabelBinding layoutOrderTypeLabel;

  @NonNull
  public final LayoutOrderDetailRowBinding layoutOrderWillWaitTime;

  @NonNull
  public final LinearLayout llTableNumber;

  @NonNull
  public final LinearLayout orderInfoRl;

  @NonNull
  public final TextView tvTableNumber;

  @NonNull
  public final TextView tvTableType;

  /**
   * Kept as a plain View because bind never narrows its type, so only View methods are reachable
   * without a cast.
   */
  @NonNull
  public final View viewOrdersLine;

  @NonNull
  public final LinearLayout waitInfoLayout;

  /**
   * Private, so every instance comes from bind after all thirteen lookups have returned a view;
   * the constructor only stores them.
   */
  private ItemOrderQueueBinding(@NonNull CardView rootView,
      @NonNull LayoutOrderDetailRowBinding layoutOrderAlwaysWaitTime,
      @NonNull LayoutOrderDetailRowBinding layoutOrderCurrentNumber,
      @NonNull LayoutOrderDetailRowBinding layoutOrderSellType,
      @NonNull LayoutOrderDetailRowBinding layoutOrderServiceMoney,
      @NonNull LayoutOrderDetailTitleBinding layoutOrderTitle,
      @NonNull LayoutOrderTypeLabelBinding layoutOrderTypeLabel,
      @NonNull LayoutOrderDetailRowBinding layoutOrderWillWaitTime, @NonNull LinearLayout llTableNumber,
      @NonNull LinearLayout orderInfoRl, @NonNull TextView tvTableNumber,
      @NonNull TextView tvTableType, @NonNull View viewOrdersLine,
      @NonNull LinearLayout waitInfoLayout) {
    this.rootView = rootView;
    this.layoutOrderAlwaysWaitTime = layoutOrderAlwaysWaitTime;
    this.layoutOrderCurrentNumber = layoutOrderCurrentNumber;
    this.layoutOrderSellType = layoutOrderSellType;
    this.layoutOrderServiceMoney = layoutOrderServiceMoney;
    this.layoutOrderTitle = layoutOrderTitle;
    this.layoutOrderTypeLabel = layoutOrderTypeLabel;
    this.layoutOrderWillWaitTime = layoutOrderWillWaitTime;
    this.llTableNumber = llTableNumber;
    this.orderInfoRl = orderInfoRl;
    this.tvTableNumber = tvTableNumber;
    this.tvTableType = tvTableType;
    this.viewOrdersLine = viewOrdersLine;
    this.waitInfoLayout = waitInfoLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it, but attachToRoot is false
    // so the view is not added here; it is added by hand below, at most once.
    View root = inflater.inflate(R.layout.item_order_queue, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree shaped like item_order_queue: every id below must resolve under rootView, and
   * rootView itself must be a CardView or the final cast throws ClassCastException.
   */
  @NonNull
  public static ItemOrderQueueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets each break skip the return and fall through to the error path after
    // it. The label and the String missingId below may share a name because Java keeps labels in a
    // separate namespace.
    missingId: {
      id = R.id.layout_order_always_wait_time;
      View layoutOrderAlwaysWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderAlwaysWaitTime == null) {
        break missingId;
      }
      // Each included layout is bound as soon as it is found, so an exception from a nested bind
      // surfaces before any later id is checked.
      LayoutOrderDetailRowBinding binding_layoutOrderAlwaysWaitTime = LayoutOrderDetailRowBinding.bind(layoutOrderAlwaysWaitTime);

      id = R.id.layout_order_current_number;
      View layoutOrderCurrentNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderCurrentNumber == null) {
        break missingId;
      }
      LayoutOrderDetailRowBinding binding_layoutOrderCurrentNumber = LayoutOrderDetailRowBinding.bind(layoutOrderCurrentNumber);

      id = R.id.layout_order_sell_type;
      View layoutOrderSellType = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderSellType == null) {
        break missingId;
      }
      LayoutOrderDetailRowBinding binding_layoutOrderSellType = LayoutOrderDetailRowBinding.bind(layoutOrderSellType);

      id = R.id.layout_order_service_money;
      View layoutOrderServiceMoney = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderServiceMoney == null) {
        break missingId;
      }
      LayoutOrderDetailRowBinding binding_layoutOrderServiceMoney = LayoutOrderDetailRowBinding.bind(layoutOrderServiceMoney);

      id = R.id.layout_order_title;
      View layoutOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTitle == null) {
        break missingId;
      }
      LayoutOrderDetailTitleBinding binding_layoutOrderTitle = LayoutOrderDetailTitleBinding.bind(layoutOrderTitle);

      id = R.id.layout_order_type_label;
      View layoutOrderTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTypeLabel == null) {
        break missingId;
      }
      LayoutOrderTypeLabelBinding binding_layoutOrderTypeLabel = LayoutOrderTypeLabelBinding.bind(layoutOrderTypeLabel);

      id = R.id.layout_order_will_wait_time;
      View layoutOrderWillWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderWillWaitTime == null) {
        break missingId;
      }
      LayoutOrderDetailRowBinding binding_layoutOrderWillWaitTime = LayoutOrderDetailRowBinding.bind(layoutOrderWillWaitTime);

      // findChildViewById is generic, so the declared variable type sets the cast; a view of
      // another class under this id fails with ClassCastException.
      id = R.id.ll_table_number;
      LinearLayout llTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (llTableNumber == null) {
        break missingId;
      }

      id = R.id.orderInfoRl;
      LinearLayout orderInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoRl == null) {
        break missingId;
      }

      id = R.id.tv_table_number;
      TextView tvTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNumber == null) {
        break missingId;
      }

      id = R.id.tv_table_type;
      TextView tvTableType = ViewBindings.findChildViewById(rootView, id);
      if (tvTableType == null) {
        break missingId;
      }

      id = R.id.view_orders_line;
      View viewOrdersLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOrdersLine == null) {
        break missingId;
      }

      id = R.id.waitInfoLayout;
      LinearLayout waitInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitInfoLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ItemOrderQueueBinding((CardView) rootView, binding_layoutOrderAlwaysWaitTime,
          binding_layoutOrderCurrentNumber, binding_layoutOrderSellType,
          binding_layoutOrderServiceMoney, binding_layoutOrderTitle, binding_layoutOrderTypeLabel,
          binding_layoutOrderWillWaitTime, llTableNumber, orderInfoRl, tvTableNumber, tvTableType,
          viewOrdersLine, waitInfoLayout);
    }
    // id still holds the lookup that failed. If layout_order_sell_type is absent, the first two
    // lookups pass, id is R.id.layout_order_sell_type at the break, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
