/*
 * Holds typed references to the root and the 42 child views of the shopdetail_queue_layout
 * resource, so callers can reach each view without calling findViewById themselves. A caller can
 * pass an inflater to inflate, which builds the view tree and hands it to bind. A caller can also
 * pass an already inflated root straight to bind. bind looks up every id in a fixed order, and the
 * first id it cannot find aborts the whole binding with an exception naming that id. The
 * constructor is private and every field is final, so an instance exists only once all views were
 * found, and its references never change afterwards.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.ShopDetailQueueListLayout;
import com.fenterel.client.widget.VerticalDescriptionView;

/**
 * Every public field is non-null after construction, because bind returns an instance only when
 * each lookup succeeded; callers can use the views without null checks.
 */
public final class ShopdetailQueueLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, and bind fills it by casting the view it was given
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelQueue;

  @NonNull
  public final Button btnGetOrderNumber;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final VerticalDescriptionView descriptionTv;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imgQueueIcon;

  @NonNull
  public final ImageView ivAiReserveArrow;

  @NonNull
  public final ImageView ivAiReserveIcon;

  @NonNull
  public final ImageView ivQueueNoticeExpandArrow;

  @NonNull
  public final ImageView ivSetRemindTipsIcon;

  @NonNull
  public final LinearLayout layoutAiReserveBanner;

  @NonNull
  public final LinearLayout layoutAlreadyGetOrderNumberState;

  @NonNull
  public final LinearLayout layoutCurrentDistance;

  @NonNull
  public final LinearLayout layoutDistance;

  @NonNull
  public final LinearLayout layoutGetOrderNumber;

  @NonNull
  public final LinearLayout layoutLimitDistance;

  @NonNull
  public final LinearLayout layoutQueueNoticeTitle;

  /**
   * Two separate ShopDetailQueueListLayout views are bound, one under llayout_queue_list and one
   * under llayout_queue_list_vertical, and both must be present in the layout for bind to succeed.
   */
  @NonNull
  public final ShopDetailQueueListLayout llayoutQueueList;

  @NonNull
  public final ShopDetailQueueListLayout llayoutQueueListVertical;

  @NonNull
  public final LinearLayout llayoutSendSetRemind;

  @NonNull
  public final LinearLayout llayoutSetRemind;

  @NonNull
  public final ImageView mIvDistanceTip;

  @NonNull
  public final LinearLayout rlayoutOrderStatus;

  @NonNull
  public final TextView tvAiReserveBanner;

  @NonNull
  public final TextView tvCurrentDistance;

  @NonNull
  public final TextView tvEstimateLabel;

  @NonNull
  public final TextView tvLimitDistance;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvQueueBoxTitle;

  @NonNull
  public final TextView tvQueueNoticeTip;

  @NonNull
  public final TextView tvQueueNoticeTitle;

  @NonNull
  public final TextView tvSetRemindTips;

  @NonNull
  public final TextView tvSetRemindWord;

  @NonNull
  public final TextView tvWaitTableNumber;

  @NonNull
  public final TextView tvWaitTime;

  @NonNull
  public final TextView tvWaitTimeReference;

  @NonNull
  public final TextView tvWaitTitle;

  /**
   * Typed as BLTextView from the com.noober.background library rather than TextView, so the view
   * with this id in the layout must be that class or a subclass of it.
   */
  @NonNull
  public final BLTextView unableQueueTipsTv;

  /**
   * The last three fields are typed as plain View, so bind accepts any view class under their ids.
   */
  @NonNull
  public final View viewAiReserveBannerTopLine;

  @NonNull
  public final View viewDistanceDivider;

  @NonNull
  public final View viewTipLine;

  /**
   * Private, so bind is the only way to create an instance. The parameter order must match the
   * argument order in bind's constructor call, because many arguments share a type and two swapped
   * arguments would still compile.
   */
  private ShopdetailQueueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelQueue, @NonNull Button btnGetOrderNumber,
      @NonNull LinearLayout descriptionLayout, @NonNull VerticalDescriptionView descriptionTv,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imgQueueIcon,
      @NonNull ImageView ivAiReserveArrow, @NonNull ImageView ivAiReserveIcon,
      @NonNull ImageView ivQueueNoticeExpandArrow, @NonNull ImageView ivSetRemindTipsIcon,
      @NonNull LinearLayout layoutAiReserveBanner,
      @NonNull LinearLayout layoutAlreadyGetOrderNumberState,
      @NonNull LinearLayout layoutCurrentDistance, @NonNull LinearLayout layoutDistance,
      @NonNull LinearLayout layoutGetOrderNumber, @NonNull LinearLayout layoutLimitDistance,
      @NonNull LinearLayout layoutQueueNoticeTitle, @NonNull ShopDetailQueueListLayout llayoutQueueList,
      @NonNull ShopDetailQueueListLayout llayoutQueueListVertical,
      @NonNull LinearLayout llayoutSendSetRemind, @NonNull LinearLayout llayoutSetRemind,
      @NonNull ImageView mIvDistanceTip, @NonNull LinearLayout rlayoutOrderStatus,
      @NonNull TextView tvAiReserveBanner, @NonNull TextView tvCurrentDistance,
      @NonNull TextView tvEstimateLabel, @NonNull TextView tvLimitDistance,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderTitle,
      @NonNull TextView tvQueueBoxTitle, @NonNull TextView tvQueueNoticeTip,
      @NonNull TextView tvQueueNoticeTitle, @NonNull TextView tvSetRemindTips,
      @NonNull TextView tvSetRemindWord, @NonNull TextView tvWaitTableNumber,
      @NonNull TextView tvWaitTime, @NonNull TextView tvWaitTimeReference,
      @NonNull TextView tvWaitTitle, @NonNull BLTextView unableQueueTipsTv,
      @NonNull View viewAiReserveBannerTopLine, @NonNull View viewDistanceDivider,
      @NonNull View viewTipLine) {
    // Each assignment stores one view that bind has already checked; no lookup or validation
    // happens here.
    this.rootView = rootView;
    this.btnCancelQueue = btnCancelQueue;
    this.btnGetOrderNumber = btnGetOrderNumber;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTv = descriptionTv;
    this.horizontalScrollView = horizontalScrollView;
    this.imgQueueIcon = imgQueueIcon;
    this.ivAiReserveArrow = ivAiReserveArrow;
    this.ivAiReserveIcon = ivAiReserveIcon;
    this.ivQueueNoticeExpandArrow = ivQueueNoticeExpandArrow;
    this.ivSetRemindTipsIcon = ivSetRemindTipsIcon;
    this.layoutAiReserveBanner = layoutAiReserveBanner;
    this.layoutAlreadyGetOrderNumberState = layoutAlreadyGetOrderNumberState;
    this.layoutCurrentDistance = layoutCurrentDistance;
    this.layoutDistance = layoutDistance;
    this.layoutGetOrderNumber = layoutGetOrderNumber;
    this.layoutLimitDistance = layoutLimitDistance;
    this.layoutQueueNoticeTitle = layoutQueueNoticeTitle;
    this.llayoutQueueList = llayoutQueueList;
    this.llayoutQueueListVertical = llayoutQueueListVertical;
    this.llayoutSendSetRemind = llayoutSendSetRemind;
    this.llayoutSetRemind = llayoutSetRemind;
    this.mIvDistanceTip = mIvDistanceTip;
    this.rlayoutOrderStatus = rlayoutOrderStatus;
    this.tvAiReserveBanner = tvAiReserveBanner;
    this.tvCurrentDistance = tvCurrentDistance;
    this.tvEstimateLabel = tvEstimateLabel;
    this.tvLimitDistance = tvLimitDistance;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderTitle = tvOrderTitle;
    this.tvQueueBoxTitle = tvQueueBoxTitle;
    this.tvQueueNoticeTip = tvQueueNoticeTip;
    this.tvQueueNoticeTitle = tvQueueNoticeTitle;
    this.tvSetRemindTips = tvSetRemindTips;
    this.tvSetRemindWord = tvSetRemindWord;
    this.tvWaitTableNumber = tvWaitTableNumber;
    this.tvWaitTime = tvWaitTime;
    this.tvWaitTimeReference = tvWaitTimeReference;
    this.tvWaitTitle = tvWaitTitle;
    this.unableQueueTipsTv = unableQueueTipsTv;
    this.viewAiReserveBannerTopLine = viewAiReserveBannerTopLine;
    this.viewDistanceDivider = viewDistanceDivider;
    this.viewTipLine = viewTipLine;
  }

  /**
   * Satisfies ViewBinding by returning the same LinearLayout that bind received, narrowed from
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers that pass attachToParent as true must also pass a non-null parent, because the method
   * calls addView on it. With false, parent may be null, and the caller attaches the returned root
   * itself.
   */
  @NonNull
  public static ShopdetailQueueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding the root yet, so attaching is handled in one place below.
    View root = inflater.inflate(R.layout.shopdetail_queue_layout, parent, false);
    if (attachToParent) {
      // The root is added to the parent before binding, so if bind then throws, the inflated view
      // stays attached to the parent.
      parent.addView(root);
    }
    // Binding the inflated root means inflate and bind share the same lookup and error path.
    return bind(root);
  }

  /**
   * Takes a root that has already been inflated and resolves every required child under it. The
   * root itself must be a LinearLayout, or the final cast fails.
   */
  @NonNull
  public static ShopdetailQueueLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the error code
    // below, while full success returns from inside it. For example, if btn_cancel_queue and
    // btn_get_order_number are found but descriptionLayout is not, id equals
    // R.id.descriptionLayout when the block is left.
    missingId: {
      id = R.id.btn_cancel_queue;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the id. The result is assigned to a typed local, so a view of an incompatible
      // class throws ClassCastException here instead of taking the missing-id path.
      Button btnCancelQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelQueue == null) {
        break missingId;
      }

      id = R.id.btn_get_order_number;
      Button btnGetOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOrderNumber == null) {
        break missingId;
      }

      // The id constants mix camelCase (descriptionLayout, descriptionTv, horizontalScrollView)
      // and snake_case; each R.id name must match the id exactly as written in the layout
      // resource.
      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      VerticalDescriptionView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.img_queue_icon;
      ImageView imgQueueIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgQueueIcon == null) {
        break missingId;
      }

      id = R.id.iv_ai_reserve_arrow;
      ImageView ivAiReserveArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAiReserveArrow == null) {
        break missingId;
      }

      id = R.id.iv_ai_reserve_icon;
      ImageView ivAiReserveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiReserveIcon == null) {
        break missingId;
      }

      id = R.id.ivQueueNoticeExpandArrow;
      ImageView ivQueueNoticeExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQueueNoticeExpandArrow == null) {
        break missingId;
      }

      id = R.id.iv_set_remind_tips_icon;
      ImageView ivSetRemindTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSetRemindTipsIcon == null) {
        break missingId;
      }

      id = R.id.layout_ai_reserve_banner;
      LinearLayout layoutAiReserveBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiReserveBanner == null) {
        break missingId;
      }

      id = R.id.layout_already_get_order_number_state;
      LinearLayout layoutAlreadyGetOrderNumberState = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlreadyGetOrderNumberState == null) {
        break missingId;
      }

      id = R.id.layout_current_distance;
      LinearLayout layoutCurrentDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentDistance == null) {
        break missingId;
      }

      id = R.id.layout_distance;
      LinearLayout layoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistance == null) {
        break missingId;
      }

      id = R.id.layout_get_order_number;
      LinearLayout layoutGetOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetOrderNumber == null) {
        break missingId;
      }

      id = R.id.layout_limit_distance;
      LinearLayout layoutLimitDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimitDistance == null) {
        break missingId;
      }

      id = R.id.layoutQueueNoticeTitle;
      LinearLayout layoutQueueNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueueNoticeTitle == null) {
        break missingId;
      }

      id = R.id.llayout_queue_list;
      ShopDetailQueueListLayout llayoutQueueList = ViewBindings.findChildViewById(rootView, id);
      if (llayoutQueueList == null) {
        break missingId;
      }

      id = R.id.llayout_queue_list_vertical;
      ShopDetailQueueListLayout llayoutQueueListVertical = ViewBindings.findChildViewById(rootView, id);
      if (llayoutQueueListVertical == null) {
        break missingId;
      }

      id = R.id.llayout_send_set_remind;
      LinearLayout llayoutSendSetRemind = ViewBindings.findChildViewById(rootView, id);
      if (llayoutSendSetRemind == null) {
        break missingId;
      }

      id = R.id.llayout_set_remind;
      LinearLayout llayoutSetRemind = ViewBindings.findChildViewById(rootView, id);
      if (llayoutSetRemind == null) {
        break missingId;
      }

      id = R.id.mIvDistanceTip;
      ImageView mIvDistanceTip = ViewBindings.findChildViewById(rootView, id);
      if (mIvDistanceTip == null) {
        break missingId;
      }

      id = R.id.rlayout_order_status;
      LinearLayout rlayoutOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlayoutOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_ai_reserve_banner;
      TextView tvAiReserveBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReserveBanner == null) {
        break missingId;
      }

      id = R.id.tv_current_distance;
      TextView tvCurrentDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDistance == null) {
        break missingId;
      }

      id = R.id.tv_estimate_label;
      TextView tvEstimateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateLabel == null) {
        break missingId;
      }

      id = R.id.tv_limit_distance;
      TextView tvLimitDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitDistance == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_queue_box_title;
      TextView tvQueueBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueBoxTitle == null) {
        break missingId;
      }

      id = R.id.tv_queue_notice_tip;
      TextView tvQueueNoticeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueNoticeTip == null) {
        break missingId;
      }

      id = R.id.tvQueueNoticeTitle;
      TextView tvQueueNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQueueNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_set_remind_tips;
      TextView tvSetRemindTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRemindTips == null) {
        break missingId;
      }

      id = R.id.tv_set_remind_word;
      TextView tvSetRemindWord = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRemindWord == null) {
        break missingId;
      }

      id = R.id.tv_wait_table_number;
      TextView tvWaitTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTableNumber == null) {
        break missingId;
      }

      id = R.id.tv_wait_time;
      TextView tvWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTime == null) {
        break missingId;
      }

      id = R.id.tv_wait_time_reference;
      TextView tvWaitTimeReference = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTimeReference == null) {
        break missingId;
      }

      id = R.id.tv_wait_title;
      TextView tvWaitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTitle == null) {
        break missingId;
      }

      id = R.id.unableQueueTipsTv;
      BLTextView unableQueueTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (unableQueueTipsTv == null) {
        break missingId;
      }

      id = R.id.view_ai_reserve_banner_top_line;
      View viewAiReserveBannerTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAiReserveBannerTopLine == null) {
        break missingId;
      }

      id = R.id.view_distance_divider;
      View viewDistanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDistanceDivider == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 42 ids resolved.
      id = R.id.view_tip_line;
      View viewTipLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTipLine == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after every child lookup has succeeded,
      // so a root of another class fails with ClassCastException rather than the missing-view
      // message.
      return new ShopdetailQueueLayoutBinding((LinearLayout) rootView, btnCancelQueue,
          btnGetOrderNumber, descriptionLayout, descriptionTv, horizontalScrollView, imgQueueIcon,
          ivAiReserveArrow, ivAiReserveIcon, ivQueueNoticeExpandArrow, ivSetRemindTipsIcon,
          layoutAiReserveBanner, layoutAlreadyGetOrderNumberState, layoutCurrentDistance,
          layoutDistance, layoutGetOrderNumber, layoutLimitDistance, layoutQueueNoticeTitle,
          llayoutQueueList, llayoutQueueListVertical, llayoutSendSetRemind, llayoutSetRemind, mIvDistanceTip,
          rlayoutOrderStatus, tvAiReserveBanner, tvCurrentDistance, tvEstimateLabel, tvLimitDistance,
          tvOrderNumber, tvOrderTitle, tvQueueBoxTitle, tvQueueNoticeTip, tvQueueNoticeTitle,
          tvSetRemindTips, tvSetRemindWord, tvWaitTableNumber, tvWaitTime, tvWaitTimeReference,
          tvWaitTitle, unableQueueTipsTv, viewAiReserveBannerTopLine, viewDistanceDivider,
          viewTipLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the id rather than a number. It throws Resources.NotFoundException if rootView's resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups after it never run; adding that
    // view to the layout can expose the next missing one on a later call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
