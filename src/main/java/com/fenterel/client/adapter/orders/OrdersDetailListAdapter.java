/*
 * Drives the order detail screen as one RecyclerView. Row 0 is a header with status, title, image,
 * QR code and a payment countdown. The last row is a footer with purchase notes or usage rules,
 * order and payment details, and the applicable shop. The rows in between map to the nested
 * adapters held in items. The host supplies state through setDetail, setContactInfo and setItems
 * or setItemsWithBackup, and every bind method reads orderDetail, so setDetail is expected before
 * rows bind. Taps either go back to the host through OnItemClickListener or start screens
 * directly, while the countdown and the remote notes fetch run on RxJava and post results on the
 * main thread.
 */
package com.fenterel.client.adapter.orders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.R;
import com.fenterel.client.activity.OrderDetailActivity;
import com.fenterel.client.activity.OrderRefundActivity;
import com.fenterel.client.activity.coupon.CouponManager;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.OrderDetailBean;
import com.fenterel.client.bean2.ShopBean;
import com.fenterel.client.entity.ConfigEntity;
import com.fenterel.client.entity.GiftGoodEntity;
import com.fenterel.client.entity.InstructionEntity;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.rest.factory.SSLFactory;
import com.fenterel.client.rest.rx.RxKtSchedulers;
import com.fenterel.client.util.BitmapOverlayTransformation;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.LogUtils;
import com.fenterel.client.util.MImageGetter;
import com.fenterel.client.util.Utils;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.util.richText.MwHtmlTagHandler;
import com.fenterel.client.util.richText.RichTextUtil;
import com.fenterel.client.widget.MarqueeTextView;
import com.fenterel.client.widget.recyclerview.decoration.DrawVerticalOrHorizontalDecoration;
import com.fenterel.client.widget.textView.CountDownTextView;
import com.fenterel.client.widget.textView.TagTextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 订单详情 Adapter
 */
public class OrdersDetailListAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {
    /**
     * Nested adapters shown between header and footer, one per middle row; position p (1 ≤ p ≤
     * size) maps to items[p - 1].
     */
    private final List<T> items = new ArrayList<>();

    /**
     * Backup filled by setItemsWithBackup; the notes expand tap in bindKnow feeds it back through
     * setItems.
     */
    final List<T> originalItems = new ArrayList<>();
    /**
     * Timer behind the header countdown, kept so the next header bind can dispose it before
     * starting another.
     */
    private Disposable countDownDisposable;

    /**
     * Only checked in bindHeader, where 9 or 10 allows the multi name line to show.
     */
    private int multiMode;
    private String accountId;
    private String chatId;

    /**
     * Web chat page opened by the footer contact row through openChatPage.
     */
    private String chatUrl = "https://im1c5366d.7x24cc.com/phone_webChat.html?accountId=YOUR_ACCOUNT_ID&chatId=YOUR_CHAT_ID";

    /**
     * Read by every bind method without a null check. In bindHeader and bindFooter a missing value
     * ends in the caught exception and a half-bound row.
     */
    OrderDetailBean orderDetail;
    /**
     * May be null; bindShopInfo then hides the whole shop section.
     */
    ShopBean shopInfo;
    /**
     * Also used by the inner holders for layout managers and decorations, and cast to
     * OrderDetailActivity when the countdown starts.
     */
    final Context context;

    public OrdersDetailListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Replaces the nested adapters and redraws everything. The elements are added to this
     * adapter's own list, so later changes to the caller's list are not seen. Null or empty input
     * leaves the list empty, which getItemCount turns into zero rows, header and footer included.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the values and does not notify, so the rows show the new data only after one of
     * the notifying setters or an explicit notify.
     */
    public void setDetail(OrderDetailBean orderDetail, ShopBean shopInfo, int multiMode) {
        this.orderDetail = orderDetail;
        this.shopInfo = shopInfo;
        this.multiMode = multiMode;
    }

    @Override
    public int getItemCount() {
        // Header and footer exist only when there is at least one nested adapter. With 3 items the
        // count is 5, positions 0 and 4 being header and footer.
        if (ListUtils.isEmpty(items)) {
            return 0;
        } else {
            return items.size() + 2;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Type 0 is the header, 1 the footer at position size + 1, and 2, 3, 4 the middle rows
        // whose item is an OrderDelCodeListAdapter, OrderRefundListAdapter or
        // OrderShopListAdapter. Example with 3 items: position 4 is the footer, and position 2
        // looks at items[1].
        if (position == 0) {
            return 0;
        } else if (position == items.size() + 1) {
            return 1;
        } else {
            if (items.get(position - 1) != null) {
                if (items.get(position - 1) instanceof OrderDelCodeListAdapter) {
                    return 2;
                }
                if (items.get(position - 1) instanceof OrderRefundListAdapter) {
                    return 3;
                }
                if (items.get(position - 1) instanceof OrderShopListAdapter) {
                    return 4;
                }
            }
            // A null item or an adapter of any other class also yields 0, so such a row is
            // inflated and bound as a header.
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Each branch casts the holder to the class onCreateViewHolder built for the same type, so
        // the two type tables must stay in step.
        if (getItemViewType(position) == 0) {
            bindHeader(holder);
        }
        if (getItemViewType(position) == 2) {
            final DelCodeViewHolder delCodeViewHolder = (DelCodeViewHolder) holder;

            // The cast relies on T being a RecyclerView.Adapter. The same adapter instance becomes
            // the inner list's adapter, so it is attached to whichever holder binds this position.
            final RecyclerView.Adapter adapter = (RecyclerView.Adapter) items.get(position - 1);


            delCodeViewHolder.delCodeList.setAdapter(adapter);

            // An empty nested adapter collapses the row and drops its top margin so no blank gap
            // remains. Otherwise the margin saved at holder creation is put back, since a recycled
            // holder may arrive with the zeroed value.
            if (adapter.getItemCount() == 0) {
                delCodeViewHolder.delCodeParent.setVisibility(View.GONE);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) delCodeViewHolder.delCodeParent.getLayoutParams();
                params.topMargin = 0;
                delCodeViewHolder.delCodeParent.setLayoutParams(params);
            } else {
                delCodeViewHolder.delCodeParent.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) delCodeViewHolder.delCodeParent.getLayoutParams();
                params.topMargin = delCodeViewHolder.delCodeTopMargin;
                delCodeViewHolder.delCodeParent.setLayoutParams(params);
            }
        }

        if (getItemViewType(position) == 3) {
            final RefundViewHolder refundViewHolder = (RefundViewHolder) holder;

            final RecyclerView.Adapter adapter = (RecyclerView.Adapter) items.get(position - 1);

            refundViewHolder.refundList.setAdapter(adapter);
        }

        if (getItemViewType(position) == 4) {
            final ShopViewHolder shopViewHolder = (ShopViewHolder) holder;

            final RecyclerView.Adapter adapter = (RecyclerView.Adapter) items.get(position - 1);

            shopViewHolder.shopList.setAdapter(adapter);
        }

        if (getItemViewType(position) == 1) {
            bindFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LogUtils.debug("viewType  onCreateViewHolder odl " + viewType);

        // Each case inflates with the RecyclerView as parent but unattached, so the root gets
        // RecyclerView.LayoutParams, which DelCodeViewHolder relies on when it casts them.
        switch (viewType) {
            case 0:
                final View view = LayoutInflater.from(context).inflate(R.layout.activity_order_detail_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case 1:
                final View footerView =
                        LayoutInflater.from(context).inflate(R.layout.activity_order_detail_footer, parent, false);
                viewHolder = new FooterViewHolder(footerView);
                break;
            case 2:
                final View delView =
                        LayoutInflater.from(context).inflate(R.layout.item_order_del_list, parent, false);
                viewHolder = new DelCodeViewHolder(delView);
                break;
            case 3:
                final View refundView =
                        LayoutInflater.from(context).inflate(R.layout.item_order_refund_list, parent, false);
                viewHolder = new RefundViewHolder(refundView);
                break;
            case 4:
                final View shopView =
                        LayoutInflater.from(context).inflate(R.layout.item_order_shop_list, parent, false);
                viewHolder = new ShopViewHolder(shopView);
                break;
            // Unknown types get a bare View. getItemViewType only returns 0 to 4, so the shown
            // code never reaches this branch.
            default:
                final View defaultView = new View(context);
                viewHolder = new EmptyViewHolder(defaultView);
        }
        return viewHolder;
    }

    /**
     * Callbacks to the host screen. Every call site checks itemClickListener for null first, so an
     * unset listener turns these taps into no-ops.
     */
    public interface OnItemClickListener {
        void onContact(String accountId, String chatId);

        void onReserve();

        // 打电话
        void onCall(String tel);

        void onShopDetail(String shopId);

        // 倒计时结束
        void onTimeout();
    }

    OnItemClickListener itemClickListener;

    /**
     * Stores the contact pair and redraws every row. chatId also decides whether the header notice
     * bar shows, and it is the text that bar displays.
     */
    public void setContactInfo(String accountId, String chatId) {
        this.accountId = accountId;
        this.chatId = chatId;
        notifyDataSetChanged();
    }

    /**
     * Fills both the live list and the backup from the same input. Unlike setItems it does not
     * call notifyDataSetChanged, so the rows appear only after the caller notifies.
     */
    public void setItemsWithBackup(final List<T> items) {
        this.items.clear();
        this.originalItems.clear();

        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
            this.originalItems.addAll(items);
        }
    }

    // 联系客服
    private void openChatPage(final View v) {
        // Ignores the tapped view and opens chatUrl in HybridActivity without going through
        // itemClickListener.
        HybridActivity.start(context, chatUrl, false);
    }

    /**
     * Header notice taps hand the stored account and chat ids to the host; both are still null if
     * setContactInfo was never called.
     */
    private void onContactClick(final View v) {
        if (itemClickListener != null) {
            itemClickListener.onContact(accountId, chatId);
        }
    }

    // 财务区域
    private void bindOrderPayInfo(final FooterViewHolder holder, final View v) {
        holder.moreButtonLayout.setVisibility(View.GONE);

        holder.userLayout.setVisibility(View.VISIBLE);
        holder.userText.setText(orderDetail.getNickName());

        holder.phoneLayout.setVisibility(View.VISIBLE);
        holder.phoneText.setText(orderDetail.getContactPhone());

        holder.commitTimeLayout.setVisibility(View.VISIBLE);
        holder.commitTimeText.setText(orderDetail.getAddTime());

        holder.payTimeText.setText(orderDetail.getPayTime());
        // The pay time row appears only when a pay time string exists.
        holder.payTimeLayout.setVisibility(TextUtils.isEmpty(orderDetail.getPayTime()) ? View.GONE : View.VISIBLE);

        holder.payTotalLayout.setVisibility(View.VISIBLE);
        holder.payTotalText.setText(String.format("¥%s", orderDetail.getOrderAmount()));

        holder.buyCountLayout.setVisibility(View.VISIBLE);
        holder.buyCountText.setText(String.format("%s份", orderDetail.getTotalNums()));

        // The discount sign picks the paid-amount layout. Above zero, the discount row shows and a
        // note is appended to the paid amount; zero or below hides the row.
        final float discount = Float.parseFloat(orderDetail.getDiscountMoney());
        String discountText = "";

        if (discount > 0) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(String.format("¥%s", orderDetail.getDiscountMoney()));

            discountText = "(多件商品平摊优惠，退款时仅退实付金额，优惠券由券本身决定)";
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(discountText)) {
            holder.payRealText.setText(String.format("¥%s", orderDetail.getPaid()));
        } else {
            final String tempText = "¥" + orderDetail.getPaid();
            // Paid amount and note share one TextView, dark up to the amount's length and light
            // after it. Example: paid 9.90 gives tempText ¥9.90 of length 5, a dark span 0..5 and
            // a light span 5..5 + note length.
            final SpannableStringBuilder spannable = new SpannableStringBuilder(tempText + discountText);
            //默认整个的颜色
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#333333")),
                    0, tempText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#D8D8D8")),
                    tempText.length(), tempText.length() + discountText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.payRealText.setText(spannable);
        }

        // Refund count and service charge rows only exist for orders flagged with a refund.
        if (orderDetail.isAndRefund()) {
            holder.refundCountLayout.setVisibility(View.VISIBLE);
            holder.refundCountText.setText(
                    String.format("%s张", orderDetail.getRefundedTimes()));

            holder.chargeLayout.setVisibility(View.VISIBLE);
            holder.chargeText.setText(
                    String.format("¥%s", orderDetail.getServiceCharge()));
        } else {
            holder.refundCountLayout.setVisibility(View.GONE);
            holder.chargeLayout.setVisibility(View.GONE);
        }

        // The coupon row needs both the refund flag and a non-zero discount. getAndRefundable 0
        // shows just the amount; 1 and 2 add a light note saying whether the coupon came back; any
        // other value appends an empty note.
        if (orderDetail.isAndRefund() && discount != 0) {

            holder.discountUseLayout.setVisibility(View.VISIBLE);

            String discountUseMoneyText = "";

            if (orderDetail.getAndRefundable() == 0) {

                holder.discountUseText.setText(
                        String.format("¥%s", orderDetail.getDiscountMoney()));
            } else {
                if (orderDetail.getAndRefundable() == 1) {
                    discountUseMoneyText = "(此优惠券已原路退还，可至“微信小程序：我的—优惠券”查看)";
                } else if (orderDetail.getAndRefundable() == 2) {
                    discountUseMoneyText = "(使用的优惠券不支持退回)";
                }

                final String tempText = "¥" + orderDetail.getDiscountMoney();
                final SpannableStringBuilder spannable = new SpannableStringBuilder(tempText + discountUseMoneyText);
                //默认整个的颜色
                spannable.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#333333")),
                        0, tempText.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#D8D8D8")),
                        tempText.length(),
                        tempText.length() + discountUseMoneyText.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.discountUseText.setText(spannable);
            }
        } else {
            holder.discountUseLayout.setVisibility(View.GONE);
        }
    }

    // 商品信息
    private void bindHeader(final RecyclerView.ViewHolder holder) {
        try {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // The timer from a previous bind is disposed before a new one may start, so a rebind
            // never leaves two timers writing to the view.
            if (countDownDisposable != null) {
                countDownDisposable.dispose();
            }

            // Defaults are reset first because holders are recycled: status label visible, pay tip
            // hidden.
            headerViewHolder.typeText.setVisibility(View.VISIBLE);
            headerViewHolder.payTipLayout.setVisibility(View.GONE);
            // Status 0 swaps the label for the pay tip and starts the countdown. 1 and 2 show 待使用,
            // 3 and 4 已完成, 5 已退款, 6 已过期, and -1 and -2 已取消. A status outside this set leaves the
            // label with whatever text it held before.
            if (orderDetail.getOrderStatus() == 0) {
                headerViewHolder.typeText.setVisibility(View.GONE);
                headerViewHolder.payTipLayout.setVisibility(View.VISIBLE);
                Integer expireSeconds = orderDetail.getOrderExpireTime();
                startCountDown(expireSeconds, headerViewHolder.countDownText);
            } else if (orderDetail.getOrderStatus() == 1) {
                headerViewHolder.typeText.setText("待使用");
            } else if (orderDetail.getOrderStatus() == 2) {
                headerViewHolder.typeText.setText("待使用");
            } else if (orderDetail.getOrderStatus() == 3) {
                headerViewHolder.typeText.setText("已完成");
            } else if (orderDetail.getOrderStatus() == 4) {
                headerViewHolder.typeText.setText("已完成");
            } else if (orderDetail.getOrderStatus() == 5) {
                headerViewHolder.typeText.setText("已退款");
            } else if (orderDetail.getOrderStatus() == 6) {
                headerViewHolder.typeText.setText("已过期");
            } else if (orderDetail.getOrderStatus() == -1) {
                headerViewHolder.typeText.setText("已取消");
            } else if (orderDetail.getOrderStatus() == -2) {
                headerViewHolder.typeText.setText("已取消");
            }

            String orderName = orderDetail.getTitle();
            headerViewHolder.orderNameText.setText(orderName);

            // setContent follows the plain setText with the same title plus tags built by
            // CouponManager from the goods' time tags. A null getGood() ends the bind here through
            // the catch.
            headerViewHolder.orderNameText.setContent(orderName,
                    CouponManager.Companion.formatTitleTag(orderDetail.getGood().getTimeTags(), new ArrayList<>()));

            headerViewHolder.buyCountText.setText("购买数量：" + orderDetail.getTotalNums() + "件");
            headerViewHolder.payMoneyText.setText("总价：¥" + orderDetail.getOrderAmount());

            headerViewHolder.presentNameText.setVisibility(View.GONE);
            // The extra name line is hidden first, so a recycled holder does not keep it. It is
            // shown only for multiMode 9 or 10 with a non-empty multi name.
            if ((this.multiMode == 9 || this.multiMode == 10) && !TextUtils.isEmpty(orderDetail.getMultiName())) {
                headerViewHolder.presentNameText.setVisibility(View.VISIBLE);
                headerViewHolder.presentNameText.setText(orderDetail.getMultiName());
            }

            // A copy of the default shop logo with 5 dp rounded corners stands in while loading,
            // on error, and when the thumb URL is null.
            int corner = (int) DM.dp2px(5);
            Bitmap orderImageSrc = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_logo_default);
            RoundedBitmapDrawable orderImageErrorSrc = RoundedBitmapDrawableFactory.create(context.getResources(), orderImageSrc);
            orderImageErrorSrc.setCornerRadius(corner);

            // Glide caches both the source and the transformed image on disk, and
            // BitmapOverlayTransformation gets the same 5 dp corner.
            GlideApp.with(context)
                    .load(orderDetail.getThumb())
                    .placeholder(orderImageErrorSrc)
                    .error(orderImageErrorSrc)
                    .fallback(orderImageErrorSrc)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(BitmapOverlayTransformation.create(117440512, corner))
                    .into(headerViewHolder.orderImage);

            // 订单号二维码
            if (orderDetail.getTimes() > 0) {
                // The QR block only shows when getTimes is positive. The code encodes the order id
                // at 340 by 340, black on white.
                headerViewHolder.scanCodeLayout.setVisibility(View.VISIBLE);

                final Bitmap bitmap = Utils.createQrCode(orderDetail.getOrderId(),
                        340, 340,
                        "UTF-8", "H", "1", Color.BLACK,
                        Color.WHITE);
                headerViewHolder.codeImage.setImageBitmap(bitmap);
            } else {
                headerViewHolder.scanCodeLayout.setVisibility(View.GONE);
            }

            // Tapping the order block opens the goods detail route with the order's goods id.
            headerViewHolder.orderInfoLayout.setOnClickListener(v -> {
                openFlutterGoods(v);
            });

            // The notice bar depends only on chatId. Focus is requested on the marquee view after
            // its text is set.
            headerViewHolder.noticeLayout.setVisibility(
                    TextUtils.isEmpty(chatId) ? View.GONE : View.VISIBLE);
            headerViewHolder.noticeText.setText(chatId);
            headerViewHolder.noticeText.requestFocus();
            headerViewHolder.noticeLayout.setOnClickListener(v -> {
                onContactClick(v);
            });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the view and reads the goods id from orderDetail.
     */
    private void openFlutterGoods(View view) {
        FlutterRouteManager.Companion.launchGoodsDetail(context, this.orderDetail.getGoodsId());
    }

    // 倒计时相关
    private void startCountDown(
            final Integer expireSeconds,
            final CountDownTextView countDownTextView) {
        // A null, zero or negative time stops the view and starts no timer. Otherwise
        // intervalRange emits 1 through expireSeconds, the first at once and then one per second,
        // and updateCountDown shows expireSeconds minus the tick. With 60, the view goes 59, 58 …
        // 0, then completion calls onCountDownFinished. The cast requires the adapter to have been
        // built with an OrderDetailActivity.
        if (expireSeconds == null || expireSeconds <= 0) {
            countDownTextView.stop();
            return;
        }

        // The Disposable is stored so bindHeader can cancel this timer on the next header bind.
        countDownDisposable =
                Observable.intervalRange(1, expireSeconds,
                        0, 1, TimeUnit.SECONDS)
                        .compose(RxKtSchedulers.transform((OrderDetailActivity) context))
                        .doOnNext(time -> updateCountDown(countDownTextView, expireSeconds, time))
                        .doOnError(Throwable::printStackTrace)
                        .doOnComplete(this::onCountDownFinished)
                        .subscribe();
    }

    /**
     * Static because it needs nothing from the adapter; Integer minus Long unboxes to a long
     * remaining value.
     */
    private static void updateCountDown(final CountDownTextView countDownTextView,
                                        final Integer expireSeconds,
                                        final Long time) throws Exception {
        countDownTextView.setRemaining(expireSeconds - time);
    }

    /**
     * Tells the host the payment window has run out; does nothing without a listener.
     */
    private void onCountDownFinished() throws Exception {
        if (itemClickListener != null) {
            itemClickListener.onTimeout();
        }
    }

    /**
     * Binds the footer in a fixed order: the rule or notes section chosen by getRuleType, then
     * order info, then shop info, then the contact and refund buttons. bindOrderInfo and
     * bindShopInfo catch their own exceptions. An exception while binding the rule section skips
     * every later step.
     */
    private void bindFooter(final RecyclerView.ViewHolder holder) {
        try {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;

            // Type 0 binds neither section, leaving both notes layouts with the visibility they
            // already had.
            final int ruleType = getRuleType();

            if (ruleType == 2) {
                bindGiftOrKnowUrl(footerHolder);
            } else if (ruleType == 1) {
                bindKnow(footerHolder);
            }

            bindOrderInfo(footerHolder);
            bindShopInfo(footerHolder);

            footerHolder.contactLayout.setOnClickListener(v -> {
                openChatPage(v);
            });

            // The refund entry and its divider follow getShowRefundBtn == 1 together.
            boolean isApplyRefund = orderDetail.getShowRefundBtn() == 1;
            footerHolder.applyRefundLayout.setVisibility(isApplyRefund ? View.VISIBLE : View.GONE);
            footerHolder.line2View.setVisibility(isApplyRefund ? View.VISIBLE : View.GONE);
            footerHolder.applyRefundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the refund screen. The goods id is parsed with Integer.parseInt at tap
                    // time, outside the try block, so it must be a decimal int string.
                    OrderRefundActivity.start(context,
                            orderDetail.getGoodsType(),
                            orderDetail.getOrderId(),
                            Integer.parseInt(orderDetail.getGoodsId()));
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rule-type footer: hides the old notes layout and shows the new one. Gift goods (type 9) fill
     * a ViewPager2 with the gift list, while other goods load notes HTML from getKnowUrl off the
     * main thread. In both cases the preview row is the expand control, and only that tap reveals
     * the refund fee tip.
     */
    private void bindGiftOrKnowUrl(FooterViewHolder footerHolder) {
        // 控件处理
        footerHolder.knowLayout.setVisibility(View.GONE);
        footerHolder.newKnowLayout.setVisibility(View.VISIBLE);

        if (orderDetail.getGoodsType() == 9) { // 礼包
            GiftRulePageAdapter adapter = new GiftRulePageAdapter();
            footerHolder.giftPager.setAdapter(adapter);
            // showKnow == 1 makes the footer treat the gifts as a single page: one offscreen page,
            // 15 dp right padding and a preview label counting 1.
            int showKnow = this.orderDetail.getConfig().getGiftShowKnow();
            List<GiftGoodEntity> giftGoodList = orderDetail.getGiftGoodList();
            adapter.setData(giftGoodList, showKnow);

            // Example: 3 gifts with showKnow 0 give showOne false, so the offscreen limit is 3 and
            // the inner list keeps 35 dp right padding, letting the next page peek in. One gift,
            // or showKnow 1, gives a limit of 1 and 15 dp.
            boolean showOne = giftGoodList.size() <= 1 || showKnow == 1;
            footerHolder.giftPager.setPageTransformer(new MarginPageTransformer((int) DM.dp2px(10f)));
            footerHolder.giftPager.setOffscreenPageLimit(showOne ? 1 : giftGoodList.size());
            // ViewPager2 holds its pages in an internal RecyclerView at child 0. Padding it with
            // clipToPadding off lets neighbouring pages draw into the padding.
            RecyclerView childRv = (RecyclerView) footerHolder.giftPager.getChildAt(0);
            if (childRv != null) {
                childRv.setPadding(0, 0, (int) DM.dp2px(showOne ? 15f : 35f), 0);
                childRv.setClipToPadding(false);
            }

            footerHolder.previewText.setText(String.format("查看%s个礼包", showKnow == 1 ? 1
                    : orderDetail.getGiftGoodList().size()));
            footerHolder.rulePreviewLayout.setOnClickListener((v) -> {
                onRulePreviewClick(footerHolder, v);
            });
        } else { // 非礼包
            String knowUrl = orderDetail.getKnowUrl();
            if (!TextUtils.isEmpty(knowUrl)) {
                // The fetch runs on the io scheduler, and both the HTML display and the error
                // display run on the main thread after observeOn. The final subscribe has empty
                // handlers because doOnNext and doOnError already do the work. Passing an onError
                // consumer keeps RxJava from sending the error to its global handler.
                Observable.just(knowUrl)
                        .subscribeOn(Schedulers.io())
                        .map(OrdersDetailListAdapter::fetchKnowHtml)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(html -> showKnowHtml(footerHolder, html))
                        .doOnError((e) -> showKnowError(footerHolder, e))
                        .subscribe(html -> { }, e -> { });
            }

            // Tap expands the notes text and evaluates the refund tip.
            footerHolder.rulePreviewLayout.setOnClickListener((v) -> {
                onShowFullKnowClick(footerHolder, v);
            });
        }
    }

    /**
     * Blocking fetch used inside the io map step. It builds a new OkHttpClient with SSLFactory's
     * socket factory and trust manager and returns the response body as a string. Network failures
     * throw and become the stream's error.
     */
    private static String fetchKnowHtml(String knowUrl) throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLFactory.Companion companion = SSLFactory.Companion;
        OkHttpClient client = builder.sslSocketFactory(companion.getSslSocketFactory(), companion.getTrustManager()).build();
        Request request = new Request.Builder().url(knowUrl).build();
        return client.newCall(request).execute().body().string();
    }

    /**
     * Empty HTML leaves the text view as it was. Otherwise the markup goes through
     * RichTextUtil.formatHtml and is rendered in compact mode, with MImageGetter as the image
     * getter for this view and MwHtmlTagHandler for extra tags.
     */
    private void showKnowHtml(OrdersDetailListAdapter<T>.FooterViewHolder footerHolder, String html) throws Exception {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        String dealHtml = RichTextUtil.INSTANCE.formatHtml(html);
        footerHolder.ordinaryHtmlText.setVisibility(View.VISIBLE);
        footerHolder.ordinaryHtmlText.setText(
                HtmlCompat.fromHtml(dealHtml, HtmlCompat.FROM_HTML_MODE_COMPACT, new MImageGetter(footerHolder.ordinaryHtmlText, context),
                        new MwHtmlTagHandler(context)));
    }

    /**
     * Shows the exception's message in the same text view that would have held the notes, so a
     * failed fetch is visible rather than leaving the block blank.
     */
    private static void showKnowError(final OrdersDetailListAdapter.FooterViewHolder footerHolder, Throwable e) throws Exception {
        footerHolder.ordinaryHtmlText.setVisibility(View.VISIBLE);
        footerHolder.ordinaryHtmlText.setText(e.getMessage());
    }

    /**
     * Removes the preview control, lifts the line limit on the notes text and evaluates the refund
     * tip.
     */
    private void onShowFullKnowClick(final OrdersDetailListAdapter<T>.FooterViewHolder footerHolder, final View v) {
        footerHolder.rulePreviewLayout.setVisibility(View.GONE);
        footerHolder.ordinaryHtmlText.setMaxLines(Integer.MAX_VALUE);
        bindRefundTip(orderDetail.getConfig(), footerHolder);
    }

    /**
     * Shows the order number, an optional remark and a single money row: refunded orders show the
     * refunded amount and hide the paid row, others the reverse. Its own try block keeps a failure
     * here from stopping bindFooter before bindShopInfo.
     */
    private void bindOrderInfo(FooterViewHolder footerHolder) {
        try {
            footerHolder.orderNoText.setText(orderDetail.getOrderId());
            String remark = orderDetail.getRemark();
            footerHolder.orderNoteText.setText(remark);
            footerHolder.orderNoteLayout.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
            if (orderDetail.isAndRefund()) {
                footerHolder.refundAmountText.setText(String.format("¥%s", orderDetail.getRefundedAmount()));
                footerHolder.refundAmountLayout.setVisibility(View.VISIBLE);
                footerHolder.payRealLayout.setVisibility(View.GONE);
            } else {
                footerHolder.payRealText.setText(String.format("¥%s", orderDetail.getPaid()));
                footerHolder.payRealLayout.setVisibility(View.VISIBLE);
                footerHolder.refundAmountLayout.setVisibility(View.GONE);
            }

            // Expanding the finance details waits for the tap; see bindOrderPayInfo.
            footerHolder.moreButtonLayout.setOnClickListener(v -> {
                bindOrderPayInfo(footerHolder, v);
            });

            footerHolder.copyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyOrderId();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the order id as plain text with no label and confirms with a toast.
     */
    private void copyOrderId() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, orderDetail.getOrderId());
        cmb.setPrimaryClip(clipData);
        ToastMaster.show(context, "内容已复制！");
    }

    /**
     * Gift variant of the expand tap: the pager only becomes visible now, then the refund tip is
     * evaluated.
     */
    private void onRulePreviewClick(final OrdersDetailListAdapter<T>.FooterViewHolder footerHolder, final View v) {
        footerHolder.rulePreviewLayout.setVisibility(View.GONE);
        footerHolder.giftPager.setVisibility(View.VISIBLE);
        bindRefundTip(orderDetail.getConfig(), footerHolder);
    }

    // 知悉模块
    private void bindKnow(final FooterViewHolder footerHolder) {
        // 控件处理
        footerHolder.knowLayout.setVisibility(View.VISIBLE);
        // Old notes layout: getKnow() is formatted and rendered the same way showKnowHtml renders
        // the remote notes.
        footerHolder.newKnowLayout.setVisibility(View.GONE);

        // 文本处理
        String knowHtml = RichTextUtil.INSTANCE.formatHtml(orderDetail.getKnow());
        footerHolder.knowText.setText(
                HtmlCompat.fromHtml(knowHtml, HtmlCompat.FROM_HTML_MODE_COMPACT, new MImageGetter(footerHolder.knowText, context), new MwHtmlTagHandler(context)));

        // The more tap lifts the line limit, hides itself and calls setItems(originalItems). This
        // restores the nested adapters saved by setItemsWithBackup and redraws every row. With an
        // empty backup the count becomes zero, and the whole list, header and footer included,
        // disappears.
        footerHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerHolder.knowText.setMaxLines(Integer.MAX_VALUE);
                footerHolder.moreLayout.setVisibility(View.GONE);
                setItems(originalItems);
            }
        });
    }

    // 门店信息
    private void bindShopInfo(final FooterViewHolder footerHolder) {
        try {
            // The shop block is hidden when there is no shopInfo or the config has getShowShops 0;
            // otherwise every field below comes from shopInfo.
            if (this.shopInfo == null || orderDetail.getConfig().getShowShops() == 0) {
                footerHolder.shopLayout.setVisibility(View.GONE);
                return;
            }

            footerHolder.totalShopText.setText("适用门店(" + shopInfo.getShopTotal() + ")");

            footerHolder.shopNameText.setText(shopInfo.getShopName());

            // The queue and booking badges depend on getJudge, which may be null.
            if (this.shopInfo.getJudge() != null && this.shopInfo.getJudge().isQueue()) {
                footerHolder.queueText.setVisibility(View.VISIBLE);
            } else {
                footerHolder.queueText.setVisibility(View.GONE);
            }
            if (this.shopInfo.getJudge() != null && this.shopInfo.getJudge().isBook()) {
                footerHolder.reserveText.setVisibility(View.VISIBLE);
            } else {
                footerHolder.reserveText.setVisibility(View.GONE);
            }

            // Distance is treated as kilometres. Above 1.0 it is formatted with pattern .0, so
            // 2.345 becomes 2.3 km. At or below 1.0 it is multiplied by 1000 and truncated, so
            // 0.4567 becomes 456 m. When LocationManager reports no location, the address gets the
            // 未定位 prefix.
            if (!LocationManager.Companion.getInstance().isLocated()) {
                footerHolder.locationText.setText("未定位, " + shopInfo.getAddress());
            } else {
                if (shopInfo.getDistance() > 1.0f) {
                    DecimalFormat df = new DecimalFormat(".0");
                    String distanceKm = df.format(shopInfo.getDistance());
                    footerHolder.locationText.setText(
                            "距您" + distanceKm + "km" + ", " + shopInfo.getAddress());
                } else {
                    int distanceM = (int) (shopInfo.getDistance() * 1000.0f);
                    footerHolder.locationText.setText(
                            "距您" + distanceM + "m, " + shopInfo.getAddress());
                }
            }

            // The booking button follows the same isBook flag as the badge above.
            if (this.shopInfo.getJudge() != null && this.shopInfo.getJudge().isBook()) {
                footerHolder.reserveClickText.setVisibility(View.VISIBLE);
            } else {
                footerHolder.reserveClickText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.shopInfo.getTel())) {
                footerHolder.connectClickText.setVisibility(View.VISIBLE);
            } else {
                footerHolder.connectClickText.setVisibility(View.GONE);
            }

            // The all-shops row only appears when more than one shop applies.
            if (shopInfo.getShopTotal() > 1) {
                footerHolder.totalShopLayout.setVisibility(View.VISIBLE);
            } else {
                footerHolder.totalShopLayout.setVisibility(View.GONE);
            }

            // Listener wiring: the all-shops row calls onReserve, the booking button calls
            // onShopDetail with the shop id, and the call button calls onCall with the phone
            // number.
            footerHolder.totalShopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onReserve();
                    }
                }
            });
            footerHolder.reserveClickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onShopDetail(shopInfo.getShopId());
                    }
                }
            });
            footerHolder.connectClickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onCall(shopInfo.getTel());
                    }
                }
            });
            // Tapping the shop card opens the native shop route with the name and an int shop id
            // when SchemeHelper does not treat getViewUrl as a hybrid URL; otherwise it opens
            // HybridActivity with that URL. The shop id is parsed at tap time, outside the try
            // block.
            footerHolder.shopInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shopName = shopInfo.getShopNameAndBranchName();
                    if (!SchemeHelper.isHybridUrl(shopInfo.getViewUrl())) {
                        ARouter.getInstance().build("/shop/shop_detail")
                                .withString("shopName", shopName)
                                .withInt("shopId", Integer.parseInt(shopInfo.getShopId()))
                                .navigation(context);
                    } else {
                        HybridActivity.launch(context, shopName, shopInfo.getViewUrl(), false);
                    }

                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the fee tip when anytime refunds are on with a ratio other than 100, or expiry refunds
     * are on with a ratio other than 100. The tip quotes 100 minus the ratio, so anytime refunds
     * on at 90 show a 10% fee.
     */
    private void bindRefundTip(ConfigEntity configEntity, FooterViewHolder footerViewHolder) {
        int isAnyTime = configEntity.isAnytime();
        int isAnyTimeFee = configEntity.getAnytimeRatio();
        int isOverdue = configEntity.isExpire();
        int isOverdueFee = configEntity.getExpireRatio();

        if ((isAnyTime == 1 && isAnyTimeFee != 100) || (isOverdue == 1 && isOverdueFee != 100)) {
            footerViewHolder.refundLayout.setVisibility(View.VISIBLE);
            Spannable refundFeeText = buildRefundFeeText(isAnyTimeFee, isOverdueFee);
            footerViewHolder.refundText.setText(refundFeeText);
        } else {
            footerViewHolder.refundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fee part. Equal ratios give one value, so 80 and 80 give 20%. Different ratios
     * list each one strictly between 0 and 100, joined by a slash: 90 and 70 give 10%/30%, while
     * 100 and 80 give just 20%.
     */
    private Spannable buildRefundFeeText(int isAnyTimeFee, int isOverdueFee) {
        String s = "如您非因商户原因或不可抗力，过期前申请退款或过期未使用自动退款的，平台将扣除%s的手续费。";
        String fee = "";
        if (isAnyTimeFee == isOverdueFee) {
            fee = 100 - isAnyTimeFee + "%";
        } else {
            if (isAnyTimeFee > 0 && isAnyTimeFee < 100) {
                fee = fee + (100 - isAnyTimeFee) + "%";
            }

            if (isOverdueFee > 0 && isOverdueFee < 100) {
                fee = fee + (TextUtils.isEmpty(fee) ? "" : "/") + (100 - isOverdueFee) + "%";
            }
        }
        s = String.format(s, fee);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_e8443d_red));
        // Spans use fixed character offsets into the formatted template: 2 to 13, and 38 to five
        // characters before the end, so the second span grows with the inserted fee text.
        // Rewording the template requires new offsets. CharacterStyle.wrap gives each region its
        // own span object, because setting one instance twice on a Spannable moves it instead of
        // adding a second region.
        spannableStringBuilder.setSpan(CharacterStyle.wrap(colorSpan), 2, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(CharacterStyle.wrap(colorSpan), 38, s.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    //0：普通商品，1：有购买须知，2：有使用规则，且有规则了，就用规则，不显示购买须知内容
    private int getRuleType() {
        // A gift order (type 9) counts as having rules if any gift's instruction has a condition
        // limit or multi discount other than -1, or at least one other rule. A regular order
        // checks its own instruction the same way. Rules win over notes, so a non-empty getKnow
        // gives 1 only without them. Example: gifts all carrying -1, -1 and no other rules, plus
        // notes text, give 1.
        if (orderDetail.getGoodsType() == 9) { //礼包商品，如果有一个里面含有使用规则，就显示使用规则
            List<GiftGoodEntity> giftGoodsList = orderDetail.getGiftGoodList();
            if (giftGoodsList != null) {
                for (int i = 0; i < giftGoodsList.size(); i++) {
                    InstructionEntity itemGiftGoodInstruction = giftGoodsList.get(i).getInstruction();
                    if (itemGiftGoodInstruction != null
                            && (itemGiftGoodInstruction.getConditionLimit() != -1
                            || itemGiftGoodInstruction.getMultiDiscount() != -1
                            || itemGiftGoodInstruction.getOtherRules().size() > 0)) {
                        return 2;
                    }
                }
            }

        } else {
            InstructionEntity instruction = orderDetail.getInstruction();
            if (instruction != null
                    && (instruction.getConditionLimit() != -1
                    || instruction.getMultiDiscount() != -1
                    || instruction.getOtherRules().size() > 0)) {
                return 2;
            }
        }

        if (!TextUtils.isEmpty(orderDetail.getKnow())) {
            return 1;
        }

        return 0;
    }

    /**
     * Replaces any earlier listener; each callback site checks for null at the time of the tap.
     */
    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the header views once per holder; bindHeader fills them on every bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView orderImage;
        TagTextView orderNameText;
        TextView buyCountText;
        TextView payMoneyText;
        RelativeLayout copyCodeLayout;
        TextView codeNoText;
        TextView codeCopyText;
        RelativeLayout scanCodeLayout;
        ImageView codeImage;
        TextView typeText;
        TextView presentNameText;
        ConstraintLayout payTipLayout;
        RelativeLayout orderInfoLayout;
        ConstraintLayout noticeLayout;
        MarqueeTextView noticeText;
        CountDownTextView countDownText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            this.orderImage = itemView.findViewById(R.id.img_order);
            this.orderNameText = itemView.findViewById(R.id.tv_order_name);
            this.buyCountText = itemView.findViewById(R.id.tv_buy_count);
            this.payMoneyText = itemView.findViewById(R.id.tv_pay_money);
            this.copyCodeLayout = itemView.findViewById(R.id.rl_order_copy_code);
            this.codeNoText = itemView.findViewById(R.id.tv_code_no);
            this.codeCopyText = itemView.findViewById(R.id.tv_code_copy);
            this.scanCodeLayout = itemView.findViewById(R.id.rl_order_scan_code);
            this.codeImage = itemView.findViewById(R.id.img_code);
            this.typeText = itemView.findViewById(R.id.tv_type);
            this.presentNameText = itemView.findViewById(R.id.tv_present_name);
            this.payTipLayout = itemView.findViewById(R.id.mClPayTip);
            this.orderInfoLayout = itemView.findViewById(R.id.rl_order_info);
            this.noticeLayout = itemView.findViewById(R.id.mClNotice);
            this.noticeText = itemView.findViewById(R.id.mTvNotice);
            this.countDownText = itemView.findViewById(R.id.mCountDownTextView);
        }
    }

    /**
     * Holds every footer view. The bind methods toggle these layouts and fill the texts, and
     * several layouts are only revealed by taps handled in this adapter.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView knowText;
        RelativeLayout moreLayout;
        RelativeLayout knowLayout;

        RelativeLayout totalShopLayout;
        RelativeLayout shopInfoLayout;
        RelativeLayout shopLayout;
        TextView totalShopText;
        TextView shopNameText;
        TextView queueText;
        TextView reserveText;
        TextView locationText;
        TextView reserveClickText;
        TextView connectClickText;

        TextView copyText;
        ConstraintLayout newKnowLayout;
        TextView ordinaryHtmlText;

        ConstraintLayout refundLayout;
        TextView refundText;
        ViewPager2 giftPager;
        ConstraintLayout rulePreviewLayout;
        TextView previewText;
        TextView orderNoText;
        ConstraintLayout orderNoteLayout;
        TextView orderNoteText;
        ConstraintLayout userLayout;
        TextView userText;
        ConstraintLayout phoneLayout;
        TextView phoneText;
        ConstraintLayout commitTimeLayout;
        TextView commitTimeText;
        ConstraintLayout payTimeLayout;
        TextView payTimeText;
        ConstraintLayout payTotalLayout;
        TextView payTotalText;
        ConstraintLayout buyCountLayout;
        TextView buyCountText;
        ConstraintLayout discountLayout;
        TextView discountText;
        ConstraintLayout payRealLayout;
        TextView payRealText;
        ConstraintLayout refundCountLayout;
        TextView refundCountText;
        ConstraintLayout discountUseLayout;
        TextView discountUseText;
        ConstraintLayout chargeLayout;
        TextView chargeText;
        ConstraintLayout refundAmountLayout;
        TextView refundAmountText;
        ConstraintLayout moreButtonLayout;
        ConstraintLayout contactLayout;
        ConstraintLayout applyRefundLayout;
        View line2View;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);

            this.knowText = itemView.findViewById(R.id.tv_know);
            this.moreLayout = itemView.findViewById(R.id.rl_more);
            this.knowLayout = itemView.findViewById(R.id.rl_know);

            this.totalShopLayout = itemView.findViewById(R.id.rl_total_shop);
            this.shopInfoLayout = itemView.findViewById(R.id.rl_shop_info);
            this.shopLayout = itemView.findViewById(R.id.rl_shop);
            this.totalShopText = itemView.findViewById(R.id.tv_total_shop);
            this.shopNameText = itemView.findViewById(R.id.tv_shop_name);
            this.queueText = itemView.findViewById(R.id.tv_queue);
            this.reserveText = itemView.findViewById(R.id.tv_reserve);
            this.locationText = itemView.findViewById(R.id.tv_shop_location);
            this.reserveClickText = itemView.findViewById(R.id.tv_reserve_click);
            this.connectClickText = itemView.findViewById(R.id.tv_connect_click);

            this.copyText = itemView.findViewById(R.id.tv_copy);
            this.newKnowLayout = itemView.findViewById(R.id.mClNewKnow);
            this.ordinaryHtmlText = itemView.findViewById(R.id.mTvOrdinaryHtml);
            this.refundLayout = itemView.findViewById(R.id.mClRefund);
            this.refundText = itemView.findViewById(R.id.mTvRefund);
            this.giftPager = itemView.findViewById(R.id.mViewPagerGift);
            this.rulePreviewLayout = itemView.findViewById(R.id.mClRulePreview);
            this.previewText = itemView.findViewById(R.id.mTvPreview);
            this.orderNoText = itemView.findViewById(R.id.mTvOrderNo);
            this.orderNoteLayout = itemView.findViewById(R.id.mClOrderNote);
            this.orderNoteText = itemView.findViewById(R.id.mTvOrderNote);
            this.userLayout = itemView.findViewById(R.id.mClUser);
            this.userText = itemView.findViewById(R.id.mTvOrderUser);
            this.phoneLayout = itemView.findViewById(R.id.mClPhone);
            this.phoneText = itemView.findViewById(R.id.mTvOrderPhone);
            this.commitTimeLayout = itemView.findViewById(R.id.mClCommitTime);
            this.commitTimeText = itemView.findViewById(R.id.mTvOrderCommitTime);
            this.payTimeLayout = itemView.findViewById(R.id.mClPayTime);
            this.payTimeText = itemView.findViewById(R.id.mTvOrderPayTime);
            this.payTotalLayout = itemView.findViewById(R.id.mClPayTotal);
            this.payTotalText = itemView.findViewById(R.id.mTvOrderPayTotal);
            this.buyCountLayout = itemView.findViewById(R.id.mClBuyCount);
            this.buyCountText = itemView.findViewById(R.id.mTvOrderBuyCount);
            this.discountLayout = itemView.findViewById(R.id.mClDiscount);
            this.discountText = itemView.findViewById(R.id.mTvOrderDiscount);
            this.payRealLayout = itemView.findViewById(R.id.mClPayReal);
            this.payRealText = itemView.findViewById(R.id.mTvOrderPayReal);
            this.refundCountLayout = itemView.findViewById(R.id.mClRefundCount);
            this.refundCountText = itemView.findViewById(R.id.mTvOrderRefundCount);
            this.discountUseLayout = itemView.findViewById(R.id.mClDiscountUse);
            this.discountUseText = itemView.findViewById(R.id.mTvOrderDiscountUse);
            this.chargeLayout =  itemView.findViewById(R.id.mClCharge);
            this.chargeText = itemView.findViewById(R.id.mTvOrderCharge);
            this.refundAmountLayout = itemView.findViewById(R.id.mClRefundAmount);
            this.refundAmountText = itemView.findViewById(R.id.mTvOrderRefund);
            this.moreButtonLayout = itemView.findViewById(R.id.mClMore);
            this.contactLayout = itemView.findViewById(R.id.mClContact);
            this.applyRefundLayout = itemView.findViewById(R.id.mClApplyRefund);
            this.line2View = itemView.findViewById(R.id.mViewLine2);
        }
    }

    /**
     * Hosts one nested adapter in a vertical list. The top margin from the inflated layout is
     * saved so onBindViewHolder can zero it for an empty list and restore it later.
     */
    class DelCodeViewHolder extends RecyclerView.ViewHolder {

        RecyclerView delCodeList;

        RelativeLayout delCodeParent;

        int delCodeTopMargin;


        public DelCodeViewHolder(@NonNull View itemView) {
            super(itemView);

            delCodeList = (RecyclerView) itemView.findViewById(R.id.rv_del_code_item);
            delCodeParent = (RelativeLayout) itemView.findViewById(R.id.mRlParent);
            // The cast holds because inflating with a RecyclerView parent gives the root
            // RecyclerView.LayoutParams.
            delCodeTopMargin = ((RecyclerView.LayoutParams) delCodeParent.getLayoutParams()).topMargin;

            // The layout manager and the white 1 dp decoration are set once here; adding the
            // decoration during binding would stack another one on each rebind.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            delCodeList.setLayoutManager(layoutManager);
            delCodeList.addItemDecoration(new DrawVerticalOrHorizontalDecoration(context,
                    ContextCompat.getColor(context, R.color.white),
                    (int) DM.dp2px(1.0f))
            );
        }
    }

    /**
     * Same vertical list setup as DelCodeViewHolder for the refund adapter, without the saved
     * margin.
     */
    class RefundViewHolder extends RecyclerView.ViewHolder {

        RecyclerView refundList;

        public RefundViewHolder(@NonNull View itemView) {
            super(itemView);
            refundList = (RecyclerView) itemView.findViewById(R.id.rv_refund);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            refundList.setLayoutManager(layoutManager);
            refundList.addItemDecoration(new DrawVerticalOrHorizontalDecoration(context,
                    ContextCompat.getColor(context, R.color.white),
                    (int) DM.dp2px(1.0f))
            );
        }
    }

    /**
     * Vertical list for the shop adapter, set up the same way with the white 1 dp decoration.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {

        RecyclerView shopList;

        public ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            shopList = (RecyclerView) itemView.findViewById(R.id.rv_shop);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            shopList.setLayoutManager(layoutManager);
            shopList.addItemDecoration(new DrawVerticalOrHorizontalDecoration(context,
                    ContextCompat.getColor(context, R.color.white),
                    (int) DM.dp2px(1.0f))
            );
        }
    }
}
