/*
 * Binds one shop entry in a list row to the child views of an inflated layout: onFinishInflate
 * looks up and presets those views, and setData then fills them from a ShopItemBean. setData runs
 * the basic info, queue, booking and discount steps in that order. setQueueInfo stores
 * isShowQueue, which setBookingInfo later reads directly and through setFastQueue, so the queue
 * step must come before the booking step. Service tags and leaderboard promotion are filled from
 * inside setBasicInfo, and each public setter can also drive its own fields, but every one of them
 * expects onFinishInflate to have run first.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopItemBookInfo;
import com.fenterel.client.bean2.ShopTagTypeBean;
import com.fenterel.client.constant.ShopService;
import com.fenterel.client.entity.GoodInfoEntity;
import com.fenterel.client.entity.LeaderBoardEntity;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.util.BitmapOverlayTransformation;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.loc.DistanceUtil;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.smarttag.ITagViewCallBack;
import com.fenterel.client.widget.smarttag.UISmartTag;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:附近商家列表基类UI
 */
public class ShopListItemBaseView extends LinearLayout {

    private ImageView imageView;
    private RatingStar ratingStar;
    private TextView avergTv;
    private TextView styleTv;
    private TextView distanceTv;
    private RelativeLayout queueLayout;
    private TextView queueTv, countTv, countDesTv, bookingCountTv, countUnitTv;
    private RelativeLayout yuLayout;
    private LinearLayout bookingCountLayout;
    private LinearLayout countLayout;
    private TextView yuDingMsgTv;
    private ImageView quhaoLabel;
    private ImageView aiQueueTag;
    private ImageView bookingLabel;
    private TextView dingLabel, paiLabel;
    private RelativeLayout fastQueueLayout;
    private LinearLayout fastQueueCountLayout;
    private TextView fastQueueCountTv;
    private TextView fastQueueHint;
    /**
     * Whether the queue block shows for the current item; written by setQueueInfo and
     * showItemQueue, read by setFastQueue for the fast-queue count and by setBookingInfo for
     * line_1.
     */
    private boolean isShowQueue;
    private ShopNameSignLayout layout_shopname_sign;
    private ImageView iv_wisdom_restaurant;
    private ImageView rx_iv_shop_label;
    private UISmartTag<ShopTagTypeBean> ust_service_tag;
    private LinearLayout queueAndBookLayout;
    // 分割线
    private View line_1;
    // 底部分割线
    private View line_bottom;
    private final int fromWay=0;

    // 优惠标签
    private ConstraintLayout mClDiscount;
    private TextView mTvDiscount;
    private TextView mTvDiscountDes;
    // 排行榜推广信息展示区
    private ConstraintLayout mClPromotion;
    // 置顶推广信息展示区
    private ConstraintLayout mClPromotionTop;

    // 排队推广信息展示区
    private ConstraintLayout mClPromotionQueue;

    // 排行榜标识
    private ImageView mIvPromotionTag;

    /**
     * No views are looked up here; every view field stays null until onFinishInflate runs after
     * inflation from XML.
     */
    public ShopListItemBaseView(Context context) {

        super(context);
    }

    public ShopListItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public ShopListItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each view is found once here; the setters later use these fields without looking them up
        // again.
        imageView = (ImageView) findViewById(R.id.imageView);
        ratingStar = (RatingStar) findViewById(R.id.ratingStar);
        avergTv = (TextView) findViewById(R.id.avergTv);
        styleTv = (TextView) findViewById(R.id.styleTv);
        distanceTv = (TextView) findViewById(R.id.distanceTv);
        queueLayout = (RelativeLayout) findViewById(R.id.queueLayout);
        queueTv = (TextView) findViewById(R.id.queueTv);
        countDesTv = (TextView) findViewById(R.id.countDesTv);
        countTv = (TextView) findViewById(R.id.countTv);
        yuLayout = (RelativeLayout) findViewById(R.id.yuLayout);
        bookingCountLayout = (LinearLayout) findViewById(R.id.bookingCountLayout);
        yuDingMsgTv = (TextView) findViewById(R.id.yuDingMsgTv);
        bookingCountTv = (TextView) findViewById(R.id.bookingCountTv);
        line_1 = findViewById(R.id.line_1);
        line_bottom = findViewById(R.id.line_bottom);
        countLayout = (LinearLayout) findViewById(R.id.countLayout);
        countUnitTv = (TextView) findViewById(R.id.countUnitTv);
        quhaoLabel = (ImageView) findViewById(R.id.quhao_label);
        aiQueueTag = (ImageView) findViewById(R.id.iv_ai_queue_tag);
        // FIT_END with adjusted bounds keeps each tag image at its aspect ratio and aligned to the
        // end of its box; the null checks let this preset step skip a layout that lacks the view.
        if (quhaoLabel != null) {
            quhaoLabel.setScaleType(ImageView.ScaleType.FIT_END);
            quhaoLabel.setAdjustViewBounds(true);
        }
        if (aiQueueTag != null) {
            aiQueueTag.setScaleType(ImageView.ScaleType.FIT_END);
            aiQueueTag.setAdjustViewBounds(true);
        }
        bookingLabel = (ImageView) findViewById(R.id.booking_label);
        fastQueueLayout = (RelativeLayout) findViewById(R.id.fastQueueLayout);
        fastQueueHint = (TextView) findViewById(R.id.fastQueueHint);
        fastQueueCountLayout = (LinearLayout) findViewById(R.id.fastQueueCountLayout);
        fastQueueCountTv = (TextView) findViewById(R.id.fastQueueCountTv);
        dingLabel = (TextView) findViewById(R.id.dingLabel);
        paiLabel = (TextView) findViewById(R.id.paiLabel);
        layout_shopname_sign = (ShopNameSignLayout) findViewById(R.id.layout_shopname_sign);
        iv_wisdom_restaurant = (ImageView) findViewById(R.id.iv_wisdom_restaurant);
        // Replaces the XML layout params of iv_wisdom_restaurant: width and height become 0.243
        // and 0.025 of what DM.getWidthPixels and DM.getHeightPixels return, plus a top margin, so
        // the badge size follows those values rather than the layout file.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (DM.getWidthPixels() * 0.243), (int) (DM.getHeightPixels() * 0.025));
        lp.topMargin = (int) DM.dpToPx(8);
        iv_wisdom_restaurant.setLayoutParams(lp);
        rx_iv_shop_label = (ImageView) findViewById(R.id.rx_iv_shop_label);
        // Both start hidden; ust_service_tag is shown again only by setServiceTag when the item
        // has at least one tag.
        rx_iv_shop_label.setVisibility(GONE);
        ust_service_tag = (UISmartTag) findViewById(R.id.ust_service_tag);
        ust_service_tag.setVisibility(GONE);
        // Must come after the ust_service_tag lookup, since it configures that view and installs
        // its tag callback.
        initServiceTag();
        queueAndBookLayout = (LinearLayout) findViewById(R.id.queueAndBookLayout);

        // 优惠标签
        mClDiscount = findViewById(R.id.mClDiscount);
        mTvDiscount = findViewById(R.id.mTvDiscount);
        mTvDiscountDes = findViewById(R.id.mTvDiscountDes);

        // 排行榜推广信息展示区
        mClPromotion = findViewById(R.id.mClPromotion);
        mClPromotionTop = findViewById(R.id.mClPromotionTop);
        mClPromotionQueue = findViewById(R.id.mClPromotionQueue);
        // 排行榜标识
        mIvPromotionTag = findViewById(R.id.mIvPromotionTag);
    }

    /**
     * Later steps overwrite earlier ones, so the fromWay == 2 branch runs last to hide the sign,
     * badge, distance, tags, queue/booking block, promotion area and line_1 that the fill steps
     * may have just shown. Any other fromWay value leaves the views as the fill steps set them.
     */
    public void setData(ShopItemBean item, boolean isQueue, int fromWay) {
        setBasicInfo(item);
        setQueueInfo(item, isQueue);
        setBookingInfo(item);
        initDiscountTag(item);
        if (fromWay == 2) {
            layout_shopname_sign.setShowSign(false);
            iv_wisdom_restaurant.setVisibility(View.GONE);
            distanceTv.setVisibility(View.GONE);
            ust_service_tag.setVisibility(View.GONE);
            queueAndBookLayout.setVisibility(View.GONE);
            mClPromotion.setVisibility(GONE);
            line_1.setVisibility(View.GONE);
        }
    }

    /**
     * Limits the tag view to one row via setShowMaxRowCount(1) and builds one TextView per
     * ShopTagTypeBean from item_shop_service_tag, styled by type: 1 to 4 each pick a text color
     * and background drawable. A null bean, any other type, or an exception while inflating
     * returns null instead of a view.
     */
    private void initServiceTag() {
        ust_service_tag.setShowMaxRowCount(1);
        ust_service_tag.setColumnGap((int) DM.dpToPx(4));
        ust_service_tag.setOnTagViewCallBack(new ITagViewCallBack<ShopTagTypeBean>() {
            @Override
            public View getView(Context context, ViewGroup parentView, ShopTagTypeBean info, int itemIndex) {
                if (info == null) {
                    return null;
                }
                try {
                    // attachToRoot is false, so the tag comes back unattached and parentView only
                    // supplies its layout params.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_shop_service_tag, parentView, false);
                    int type = info.getType();
                    if (type == 1) {
                        tv.setText(info.getTagName());
                        tv.setTextColor(ContextCompat.getColor(context, R.color.cor28_ff9e05));
                        tv.setBackgroundResource(R.drawable.shape_shoplist_item_label_yellow_white);
                        return tv;
                    } else if (type == 2) {
                        tv.setText(info.getTagName());
                        tv.setTextColor(ContextCompat.getColor(context, R.color.cor2_FFFFFF));
                        tv.setBackgroundResource(R.drawable.shape_shoplist_item_label_diancai_bg);
                        return tv;
                    } else if (type == 3) {
                        tv.setText(info.getTagName());
                        tv.setTextColor(ContextCompat.getColor(context, R.color.cor26_0096d2));
                        tv.setBackgroundResource(R.drawable.shape_shoplist_item_label_white_blue);
                        return tv;
                    } else if (type == 4) {
                        tv.setText(info.getTagName());
                        tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                        tv.setBackgroundResource(R.drawable.shape_shoplist_item_label_green_bg);
                        return tv;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public void setWisdomRestaurant(String strSmartLogoUrl) {
        // 不显示智慧餐厅角标
        iv_wisdom_restaurant.setVisibility(GONE);
    }

    /**
     * 店铺信息
     *
     * @param item
     */

    public void setBasicInfo(ShopItemBean item) {
        // Name and branch are joined as name(branch): "Noodle" and "East" give "Noodle(East)", an
        // empty branch gives "Noodle", and an empty name with a branch gives "(East)".
        StringBuilder shopName = new StringBuilder();
        if (!TextUtils.isEmpty(item.getShopName())) shopName.append(item.getShopName());
        if (!TextUtils.isEmpty(item.getBranchName())) {
            shopName.append("(");
            shopName.append(item.getBranchName());
            shopName.append(")");
        }
        layout_shopname_sign.setData(shopName.toString());

        setItemImage(item.gettLogo());

        ratingStar.setGrade(item.getAvgReview());
        styleTv.setText(item.getStyleCooking());
        if (TextUtils.isEmpty(item.getStyleCooking()))
            styleTv.setVisibility(View.GONE);
        else styleTv.setVisibility(View.VISIBLE);
        // Distance is formatted only while LocationManager reports a valid location; otherwise the
        // fixed text 未定位 is set, so either way the text is replaced for each new item.
        if (LocationManager.Companion.get().isLocationValid()) {
            distanceTv.setText(DistanceUtil.formatDistances(item.getDistance()));
        } else {
            distanceTv.setText("未定位");
        }
        setItemAverg(item.getAvgPrice());
        //店铺签状态
        layout_shopname_sign.setShowSign(item.isShowShopSign());
        // Service tags and the promotion area are refreshed as part of the basic info, so calling
        // setBasicInfo alone also updates them.
        setServiceTag(item);
        // 智慧餐厅角标
        if (ShopService.isService(item.getServices(), 31)) {
            iv_wisdom_restaurant.setVisibility(VISIBLE);
            setWisdomRestaurant(TextUtils.isEmpty(item.getSmartLogo()) ? "" : item.getSmartLogo());
        } else {
            iv_wisdom_restaurant.setVisibility(GONE);
        }
       // 排行榜推广信息展示区
        initPromotionInfo(item);
    }

    /**
     * A price of "0" hides the field, but its text is still set. A non-empty avg must parse as a
     * decimal, or the BigDecimal constructor throws. Whole values drop the decimals: "40" gives
     * "¥40/人", while "38.5" gives "¥38.50/人".
     */
    public void setItemAverg(String avg) {
        // Visibility depends only on the exact string "0": "0.0" or an empty value keeps the field
        // visible, and an empty or null avg skips formatting and leaves the previous text in
        // place.
        if ("0".equals(avg)) {
            avergTv.setVisibility(View.GONE);
        } else {
            avergTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(avg)) {
            BigDecimal bd = new BigDecimal(avg);
            float asFloat = bd.floatValue();
            NumberFormat numberFormat;
            // Compares the float with its int truncation: 38.5 > 38 picks the two-decimal pattern,
            // while 40 equals 40 and picks the whole-number pattern.
            if (asFloat > (int) asFloat) {
                numberFormat = new DecimalFormat("\u00a50.00/人");
            } else {
                numberFormat = new DecimalFormat("\u00a50/人");
            }
            avergTv.setText(numberFormat.format(asFloat));
        }
    }

    /**
     * 排队信息
     *
     * @param item
     * @param isQueue
     */
    public void setQueueInfo(ShopItemBean item, boolean isQueue) {
        // Service 1, checked with ShopService.isService on getService, decides the whole queue
        // block; the result is kept in isShowQueue for the booking step that follows.
        isShowQueue = ShopService.isService(item.getService(), 1);
        queueLayout.setVisibility(isShowQueue ? View.VISIBLE : View.GONE);
        if (isShowQueue) {
            // Three displays: states 0, 3, 4 and 8 show the queue count with its unit, state 2
            // shows 无需排队 in place of a count, and any other state passes an empty count, which
            // hides countLayout. All three set queueTv from getQueueDesc.
            QueueState qState = new QueueState(item.getQueueState());
            // 单位为空时默认为“桌”
            String tableUnit = item.getUnitName();
            if (null == tableUnit || tableUnit.isEmpty()) {
                tableUnit = "桌";
            }
            if (qState.isShowX()) {
                // Concatenating with "" turns the int into text, so a count of 0 shows as "0"
                // instead of hiding countLayout.
                setItemQueueCount(item.getQueueCount() + "", tableUnit);
                setItemQueueState(item.getQueueDesc());
            } else if (qState.isShowNoQueue()) {
                setItemQueueCountDes("无需排队");
                setItemQueueState(item.getQueueDesc());
            } else {
                setItemQueueCount("", tableUnit);
                setItemQueueState(item.getQueueDesc());
            }

            // Runs after the state branch, so with isQueue true countLayout ends hidden whichever
            // state was chosen.
            if (isQueue) {
                setCountLayoutVisible(false);
            }

            setQueueAndMiaoPai(item);
        }
        // Runs even when the queue service is off. The idle-desk count shows only when isQueue is
        // true and getIdle() is above zero; dingLabel reads 秒订 for any isallowSure other than 0
        // and 预约 for 0.
        if (item.getBookSummary() != null) {
            if (isQueue) {
                setYuDingDeskLayoutVisible(item.getBookSummary().getIdle() > 0);
            } else {
                setYuDingDeskLayoutVisible(false);
            }
            showMiaoding(!(item.getBookSummary().getIsallowSure() == 0));
        }
    }

    /**
     * Wraps one queue state code for setQueueInfo to test; a code matching neither method, such as
     * 1, takes the blank-count path.
     */
    class QueueState {
        private final int queueState;

        public QueueState(int queueState) {
            this.queueState = queueState;
        }

        public boolean isShowX() {
            return queueState == 0 || queueState == 3 || queueState == 4 || queueState == 8;
        }

        public boolean isShowNoQueue() {
            return queueState == 2;
        }

    }


    /**
     * 预约信息
     *
     * @param item
     */
    public void setBookingInfo(ShopItemBean item) {
        // The booking block needs both service 6 and a non-null book summary; setItemYuyue is
        // still called and returns at once when the summary is null.
        boolean isBookService = ShopService.isService(item.getService(), 6);
        boolean isShowYu = isBookService && item.getBookSummary() != null;
        yuLayout.setVisibility(isShowYu ? View.VISIBLE : View.GONE);

        setItemYuyue(item.getBookSummary());

        // Service 15 is one of two conditions for the fast-queue layout; setFastQueue also
        // requires a non-empty hint.
        boolean isShowMiao = ShopService.isService(item.getService(), 15);
        setFastQueue(item.getFastQueueType(), item.getFastQueueCount(), item.getFastQueueTip(), isShowMiao);
        // line_1 shows when either the booking block or the queue block shows, which relies on
        // setQueueInfo having stored isShowQueue for this item first.
        setLine1Visible(isShowYu || isShowQueue);
    }

    /**
     * Status 0 hides quhaoLabel and any other status shows it; the image comes from the matching
     * HotShopStatus, and a non-zero status matching none of the four keeps the image set before.
     * Spacing is recomputed afterwards because it depends on this visibility.
     */
    public void showQueueHot(final int status) {
        quhaoLabel.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        if (status == ShopItemBean.HotShopStatus.BRAND_HOT.getStatus()) {
            quhaoLabel.setImageResource(R.drawable.icon_brand_hot);
        } else if (status == ShopItemBean.HotShopStatus.YESTERDAY_HOT.getStatus()) {
            quhaoLabel.setImageResource(R.drawable.icon_yesterday_hot);
        } else if (status == ShopItemBean.HotShopStatus.LASTWEEK_HOT.getStatus()) {
            quhaoLabel.setImageResource(R.drawable.icon_lastweek_hot);
        } else if (status == ShopItemBean.HotShopStatus.LASTMONTH_HOT.getStatus()) {
            quhaoLabel.setImageResource(R.drawable.icon_lastmonth_hot);
        }
        updateQueueLeftTagSpacing();
    }

    /**
     * With no aiQueueTag in the layout this returns early and the spacing is left as it is.
     */
    public void showAIQueueTag(boolean aiQueueEnabled) {
        if (aiQueueTag == null) {
            return;
        }
        aiQueueTag.setVisibility(aiQueueEnabled ? View.VISIBLE : View.GONE);
        updateQueueLeftTagSpacing();
    }

    /**
     * Gives quhaoLabel a 4dp end margin only while both tags are visible, and 0 otherwise. The
     * pixel value is density times 4 plus 0.5, truncated: density 2.0 gives 8.5, so 8 px, and
     * density 3.0 gives 12 px. Missing params skip the update, and params are reassigned only when
     * the margin changes, since setLayoutParams requests a new layout pass.
     */
    private void updateQueueLeftTagSpacing() {
        if (quhaoLabel == null) {
            return;
        }
        boolean hasHotTag = quhaoLabel.getVisibility() == View.VISIBLE;
        boolean hasAIQueueTag = aiQueueTag != null && aiQueueTag.getVisibility() == View.VISIBLE;
        MarginLayoutParams layoutParams = (MarginLayoutParams) quhaoLabel.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int marginEnd = hasHotTag && hasAIQueueTag ? (int) (getResources().getDisplayMetrics().density * 4 + 0.5f) : 0;
        if (layoutParams.getMarginEnd() != marginEnd) {
            layoutParams.setMarginEnd(marginEnd);
            quhaoLabel.setLayoutParams(layoutParams);
        }
    }

    /**
     * 排队状态描述
     *
     * @param itemQueueCount
     */
    public void setItemQueueState(String itemQueueCount) {
        queueTv.setText(itemQueueCount);
    }

    /**
     * Delegates with the unit fixed to 桌.
     */
    public void setItemQueueCount(String itemQueueCount) {
        setItemQueueCount(itemQueueCount, "桌");
    }

    /**
     * Switches to count mode: countDesTv is hidden, an empty count hides countLayout, and any
     * other text shows the count and its unit, with a null or empty unit falling back to 桌.
     */
    public void setItemQueueCount(String itemQueueCount, String tableUnit) {
        countDesTv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(itemQueueCount)) {
            countLayout.setVisibility(View.GONE);
        } else {
            countTv.setText(itemQueueCount);
            countTv.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            countUnitTv.setVisibility(View.VISIBLE);
            countUnitTv.setText(((tableUnit == null || tableUnit.isEmpty()) ? "桌" : tableUnit));
        }
    }

    public void setCountLayoutVisible(boolean isShow) {
        countLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * @param itemQueueCountDes 数据
     */
    public void setItemQueueCountDes(String itemQueueCountDes) {
        // Counterpart of setItemQueueCount: shows the description text in place of count and unit
        // while keeping countLayout visible.
        countDesTv.setText(itemQueueCountDes);
        countDesTv.setVisibility(View.VISIBLE);
        countTv.setVisibility(View.GONE);
        countUnitTv.setVisibility(View.GONE);
        countLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Count and hint text are set on every call, even while the layout stays hidden. The outer
     * layout needs isMiaoPai and a non-empty hint; type 1 hides the count, type 2 shows it only
     * while isShowQueue is true, and any other type leaves the count layout's visibility as it
     * was.
     */
    public void setFastQueue(int fastQueueType, int count, String hint, boolean isMiaoPai) {
        fastQueueCountTv.setText(String.valueOf(count));
        fastQueueHint.setText(hint);

        fastQueueLayout.setVisibility((isMiaoPai && !TextUtils.isEmpty(hint)) ? View.VISIBLE : View.GONE);

        if (fastQueueType == 1) {
            fastQueueCountLayout.setVisibility(View.GONE);
        } else if (fastQueueType == 2) {
            if (isShowQueue) {
                fastQueueCountLayout.setVisibility(View.VISIBLE);
            } else {
                fastQueueCountLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showMiaoding(boolean isMiaoding) {
        dingLabel.setText(isMiaoding ? "秒订" : "预约");
    }

    public void showMiaopai(boolean isMiaopai) {
        paiLabel.setText(isMiaopai ? "秒排" : "排队");
    }


    /**
     * A null summary returns without touching any view. bookingLabel follows deskTag and hasPromo:
     * deskTag 1 always shows it, with icon_baofang_discount when hasPromo is 1 and
     * icon_shop_list_yuyue_baofang otherwise; any other deskTag shows
     * icon_shop_list_yuyue_discount only when hasPromo is 1 and hides the label otherwise.
     */
    public void setItemYuyue(ShopItemBookInfo bookSummary) {
        if (bookSummary == null) {
            return;
        }
        yuDingMsgTv.setText(bookSummary.getMessage());
        bookingCountTv.setText(String.valueOf(bookSummary.getIdle()));

        if (bookSummary.getDeskTag() != 1) {
            if (bookSummary.getHasPromo() == 1) {
                bookingLabel.setVisibility(VISIBLE);
                bookingLabel.setImageResource(R.drawable.icon_shop_list_yuyue_discount);
            } else {
                bookingLabel.setVisibility(GONE);
            }
        } else {
            bookingLabel.setVisibility(VISIBLE);
            if (bookSummary.getHasPromo() == 1) {
                bookingLabel.setImageResource(R.drawable.icon_baofang_discount);
            } else {
                bookingLabel.setImageResource(R.drawable.icon_shop_list_yuyue_baofang);
            }
        }

    }

    public void setYuDingDeskLayoutVisible(boolean isShow) {
        bookingCountLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLine1Visible(boolean isShow) {
        line_1.setVisibility(isShow ? VISIBLE : GONE);

    }

    /**
     * 底部分割线是否显示
     */
    public void setLineBottomShow(boolean isShow) {
        line_bottom.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 店铺图片
     */
    public void setItemImage(String imageUrl) {
        // The default logo is decoded and rounded on each call, then used as placeholder, error
        // and fallback image, so a null or failing URL still shows the rounded default. The
        // overlay transformation gets the same corner radius, so loaded and default images share
        // that shape, and override requests the same value for width and height.
        int cornerRadius = (int) DM.dpToPx(4);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shop_logo_default);
        RoundedBitmapDrawable roundDefaultBitmap = RoundedBitmapDrawableFactory.create(getResources(), defaultBitmap);
        roundDefaultBitmap.setCornerRadius(cornerRadius);

        // An exception while building or starting the Glide request is printed, and imageView
        // keeps whatever it showed before.
        try {
            GlideApp.with(this)
                    .load(imageUrl)
                    .placeholder(roundDefaultBitmap)
                    .error(roundDefaultBitmap)
                    .fallback(roundDefaultBitmap)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override((int) DM.dpToPx(76), (int) DM.dpToPx(76))
                    .transform(BitmapOverlayTransformation.create(0x07000000, cornerRadius))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemShopName(String shopName) {
        layout_shopname_sign.setData(shopName);
    }

    public void setItemGrade(float shopGrade) {
        ratingStar.setGrade(shopGrade);
    }

    /**
     * An empty style hides the field.
     */
    public void setItemStyle(String style) {
        styleTv.setText(style);
        styleTv.setVisibility(TextUtils.isEmpty(style) ? View.GONE : View.VISIBLE);
    }

    public void setItemDistance(String distance) {
        distanceTv.setText(distance);
    }

    /**
     * 服务标签
     */
    public void setLabelView(ShopItemBean bean) {
        setServiceTag(bean);
    }

    /**
     * Also records whether the queue block shows, which setFastQueue reads.
     */
    public void showItemQueue(boolean isShow) {
        isShowQueue = isShow;
        queueLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showMobileQueue(boolean isShow) {
        paiLabel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showHasDiscount(boolean isShow) {
        mClDiscount.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showItemYuyue(boolean isShow) {
        yuLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The idle-desk count shows only for fast booking with at least one idle desk.
     */
    public void setItemYuyue(ShopItemBookInfo bookSummary, boolean isFastBook) {
        setItemYuyue(bookSummary);
        if (bookSummary != null) {
            setYuDingDeskLayoutVisible(isFastBook && bookSummary.getIdle() > 0);
        }
    }

    /**
     * 设置服务特色
     *
     * @param item
     */
    public void setServiceTag(ShopItemBean item) {
        // Rebuilds the tag list from the item's services on each call; an empty list hides the
        // view and skips setData, so the earlier tags stay inside the hidden view.
        List<ShopTagTypeBean> data = getServiceTagList(item);
        if (ListUtils.listIsEmpty(data)) {
            ust_service_tag.setVisibility(View.GONE);
        } else {
            ust_service_tag.setVisibility(View.VISIBLE);
            ust_service_tag.setData(data);
        }
    }

    private void setQueueAndMiaoPai(ShopItemBean item) {
        // Called from setQueueInfo only while the queue service is on.
        showMiaopai(item.isGetNumberAppear());
        showQueueHot(item.getHotStatus());
        showAIQueueTag(item.isAppointmentEnabled());
    }

    private List<ShopTagTypeBean> getServiceTagList(ShopItemBean item) {
        // Each service code checked with ShopService.isService adds at most one tag, in the fixed
        // order 买单, 点菜, 卡券, with types 1, 2 and 3 for the styling in initServiceTag.
        List<ShopTagTypeBean> mList = new ArrayList<>();
        if (ShopService.isService(item.getService(), 13)) {//买单
            mList.add(new ShopTagTypeBean("买单", 1));
        }

        if (ShopService.isService(item.getService(), 2)) {//点菜
            mList.add(new ShopTagTypeBean("点菜", 2));
        }

        if (ShopService.isService(item.getService(), 12)) {//卡券
            mList.add(new ShopTagTypeBean("卡券", 3));
        }

        return mList;
    }

    /**
     * 优惠标签展示(接口优惠接口返回包含 优惠信息都要显示优惠标签)
     * @param shopItemBean 附近店铺数据
     */
    private void initDiscountTag(ShopItemBean shopItemBean){
        // The tag shows only when goodInfo exists and has a non-empty gid. Price and original
        // price fill the %s元抵%s元 pattern: 30 and 50 give 30元抵50元. A discount of 8.5 gives 8.5折,
        // while an empty discount or "0" hides mTvDiscount.
        GoodInfoEntity goodInfoEntity = shopItemBean.getGoodInfo();
        // 是否可用优惠标签
        boolean isUseDiscount = goodInfoEntity != null && !TextUtils.isEmpty(goodInfoEntity.getGid());
        mClDiscount.setVisibility(isUseDiscount ? VISIBLE : GONE);
        if (isUseDiscount) {
            // 抵扣描述
            String minConsumption = String.format("%s元抵%s元", goodInfoEntity.getPrice(),goodInfoEntity.getOriginalPrice());
            mTvDiscountDes.setText(minConsumption);
            // 折扣
            if(!TextUtils.isEmpty(goodInfoEntity.getDiscount()) && !"0".equals(goodInfoEntity.getDiscount())){
                String discount = String.format("%s折", goodInfoEntity.getDiscount());
                mTvDiscount.setText(discount);
                mTvDiscount.setVisibility(VISIBLE);
            }else{
                mTvDiscount.setVisibility(GONE);
            }
        }
    }

    /**
     * 排行榜推广信息
     * @param shopItemBean 附近店铺数据
     */
    private void initPromotionInfo(ShopItemBean shopItemBean) {
        // Without leaderboard data, the promotion area and tag are hidden.
        LeaderBoardEntity leaderBoardEntity = shopItemBean.getLeaderBoard();
        if (leaderBoardEntity == null) {
            mClPromotion.setVisibility(GONE);
            mIvPromotionTag.setVisibility(GONE);
            return;
        }
        // A flag counts as set only when it equals 1. The outer area and mIvPromotionTag show when
        // either flag is set, and each sub-area follows its own flag. localFlag wins for the tag
        // image: both flags at 1 give ic_promotion_top_tag, and localFlag 0 with queueFlag 1 gives
        // ic_promotion_queue_tag.
        int localFlag = leaderBoardEntity.getLeaderboardLocalFlag();
        int queueFlag = leaderBoardEntity.getLeaderboardQueueFlag();
        // 最外层可见性
        boolean isMainVisibility = localFlag == 1 || queueFlag == 1;
        mClPromotion.setVisibility(isMainVisibility ? VISIBLE : GONE);
        // 置顶推广信息可见性
        mClPromotionTop.setVisibility(localFlag == 1 ? VISIBLE : GONE);
        // 排队推广信息可见性
        mClPromotionQueue.setVisibility(queueFlag == 1 ? VISIBLE : GONE);
        Drawable drawableTop = ContextCompat.getDrawable(getContext(), R.drawable.ic_promotion_top_tag);
        Drawable drawablePai = ContextCompat.getDrawable(getContext(), R.drawable.ic_promotion_queue_tag);
        mIvPromotionTag.setVisibility(isMainVisibility ? VISIBLE : GONE);
        mIvPromotionTag.setImageDrawable(
                localFlag == 1 ? drawableTop : (queueFlag == 1 ? drawablePai : null)
        );
        // 置顶推广信息点击事件
        mClPromotionTop.setOnClickListener(v -> {
            String url = leaderBoardEntity.getLocalFlagUrl();
            if (!TextUtils.isEmpty(url)) {
                HybridActivity.launch(getContext(), url, false);
            }

        });
        // 排队推广信息点击事件
        mClPromotionQueue.setOnClickListener(v -> {
            String url = leaderBoardEntity.getQueueFlagUrl();
            if (!TextUtils.isEmpty(url)) {
                HybridActivity.launch(getContext(), url, false);
            }
        });
    }
}
