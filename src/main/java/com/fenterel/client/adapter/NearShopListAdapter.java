/*
 * Feeds a vlayout DelegateAdapter section with a mixed list of NearShopListItemBean rows, where
 * each bean's getItemType picks either a shop card (type 0) or a horizontal strip of tappable
 * labels (type 1) filled from mall or cooking-style lists. onCreateViewHolder builds the holder
 * for the type, and onBindViewHolder sets the row's top gap and hands the bean to the holder's
 * bindData, which downcasts it to the bean subtype it expects. The shop card shows or hides its
 * queue, booking and fast-queue blocks from service flags on the bean. The strip holder refills a
 * list it shares with its inner HAdapter and then notifies it. Taps open a shop, search or mall
 * activity and log an analytics event through MobclickAgent.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.request.transition.Transition;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShangchangListActivity;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.FoodTypeBean;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.NearShopListItemBean;
import com.fenterel.client.loc.DistanceUtil;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.RatingStar;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearShopListAdapter extends DelegateAdapter.Adapter<NearShopListAdapter.ItemViewHolder>{

    private Context context;

    /**
     * Backing rows, kept by reference from the constructor rather than copied; getItem and
     * getItemCount read it directly, so it must not change without the adapter being notified.
     */
    private List<NearShopListItemBean> list;

    /**
     * Read once in the constructor; used as the section background and passed to each strip's
     * HItemDecoration.
     */
    private int dividerColor;

    public NearShopListAdapter(Context context, List<NearShopListItemBean> list) {
        this.context = context;
        this.list = list;
        dividerColor = context.getResources().getColor(R.color.v3_bg_globle);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Single-column section painted with the shared color. The divider height is DM.dpToPx(0),
        // so the gaps between rows come from the top margins set in onBindViewHolder.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setDividerHeight((int) DM.dpToPx(0));
        linearLayoutHelper.setBgColor(dividerColor);
        return linearLayoutHelper;
    }

    @Override
    public NearShopListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 leaves this null and null is returned, so bean item types
        // are expected to be only 0 or 1.
        ItemViewHolder itemViewHolder = null;
        if(viewType == 0) {
            // Inflated without a parent, so the root gets no layout params from the XML;
            // onBindViewHolder creates them when they are missing.
            View itemView = View.inflate(context, R.layout.near_shop_list_item_layout, null);
            itemViewHolder = new ShopItemViewHolder(itemView);
        }else if(viewType == 1) {
            // Nested scrolling is off so the inner horizontal list does not join the outer
            // vertical list's nested scroll; full width, height wraps its cells.
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // MallsOrFoodsItemViewHolder finds the RecyclerView as child 0 of this wrapper, so it
            // must stay the first child.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(recyclerView);

            itemViewHolder = new MallsOrFoodsItemViewHolder(linearLayout);
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(NearShopListAdapter.ItemViewHolder holder, int position) {
        // The cast assumes any params already present are VirtualLayoutManager.LayoutParams; the
        // null case covers a view that has none yet.
        VirtualLayoutManager.LayoutParams layoutParams = (VirtualLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if(layoutParams == null) {
            layoutParams = new VirtualLayoutManager.LayoutParams(
                    VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                    VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
        }
        // The first row gets no top gap and every later row a DM.dpToPx(5) gap, through which the
        // section background shows as a separator.
        layoutParams.topMargin = position == 0 ? 0 : (int) DM.dpToPx(5);
        // Set again even when the object was reused, because a new object may have been created
        // and a changed margin must be applied.
        holder.itemView.setLayoutParams(layoutParams);
        // Each holder subclass ignores beans of a subtype it does not handle, so the type from
        // getItemViewType must match the bean.
        holder.bindData(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean alone decides the view type: type 0 pairs with ShopItemBean, type 1 with
        // MallsBean or CookStylesBean.
        return getItem(position).getItemType();
    }

    public NearShopListItemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Common base so onBindViewHolder can bind any row through one call without knowing which
     * holder it has.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(NearShopListItemBean itemBean, int position);
    }


    /**
     * 附近商铺条目viewHolder
     */
    class ShopItemViewHolder extends ItemViewHolder {

        /**
         * Per-holder formatter whose pattern formatAveraPrice switches on each call; it is not
         * shared, so holders do not overwrite each other's pattern.
         */
        DecimalFormat decimalFormat = new DecimalFormat();

        ImageView imageView;
        TextView shopNameTv;
        TextView discountLabel;
        RatingStar ratingStar;
        TextView avergTv;
        TextView styleTv;
        TextView distanceTv;
        TextView maidanLabel;
        TextView diancaiLabel;
        TextView couponLabel;

        View line_1;

        // 取号
        RelativeLayout queueLayout;
        ImageView quhaoLabel;
        TextView paiLabel;
        TextView queueDescTv;
        LinearLayout countLayout;
        TextView countDesTv;
        TextView countTv;
        TextView countUnitTv;

        // 预定
        RelativeLayout yuDingLayout;
        TextView yuDingLabel;
        TextView yuDingDescTv;
        LinearLayout yuDingCountLayout;
        TextView yuDingCountTv;
        TextView yuDingCountUnitTv;
        ImageView yuDingLeftLabel;

        // 快排
        RelativeLayout fastQueueLayout;
        ImageView lessQueueLabel;
        TextView fastQueueLabel;
        TextView fastQueueDescTv;
        LinearLayout fastQueueCountLayout;
        TextView fastQueueCountTv;
        TextView fastQueueCountUnitTv;

        public ShopItemViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            shopNameTv = (TextView) itemView.findViewById(R.id.shopNameTv);
            discountLabel = (TextView) itemView.findViewById(R.id.discountLabel);
            ratingStar = (RatingStar) itemView.findViewById(R.id.ratingStar);
            avergTv = (TextView) itemView.findViewById(R.id.avergTv);
            styleTv = (TextView) itemView.findViewById(R.id.styleTv);
            distanceTv = (TextView) itemView.findViewById(R.id.distanceTv);
            maidanLabel = (TextView) itemView.findViewById(R.id.maidanLabel);
            diancaiLabel = (TextView) itemView.findViewById(R.id.diancaiLabel);
            couponLabel = (TextView) itemView.findViewById(R.id.couponLabel);

            line_1 = itemView.findViewById(R.id.line_1);

            // 排队
            queueLayout = (RelativeLayout) itemView.findViewById(R.id.queueLayout);
            quhaoLabel = (ImageView) itemView.findViewById(R.id.quhaoLabel);
            paiLabel = (TextView) itemView.findViewById(R.id.paiLabel);
            queueDescTv = (TextView) itemView.findViewById(R.id.queueDescTv);
            countLayout = (LinearLayout) itemView.findViewById(R.id.countLayout);
            countDesTv = (TextView) itemView.findViewById(R.id.countDesTv);
            countTv = (TextView) itemView.findViewById(R.id.countTv);
            countUnitTv = (TextView) itemView.findViewById(R.id.countUnitTv);

            // 预定
            yuDingLayout = (RelativeLayout) itemView.findViewById(R.id.yuDingLayout);
            yuDingLabel = (TextView) itemView.findViewById(R.id.yuDingLabel);
            yuDingDescTv = (TextView) itemView.findViewById(R.id.yuDingDescTv);
            yuDingCountLayout = (LinearLayout) itemView.findViewById(R.id.yuDingCountLayout);
            yuDingCountTv = (TextView) itemView.findViewById(R.id.yuDingCountTv);
            yuDingCountUnitTv = (TextView) itemView.findViewById(R.id.yuDingCountUnitTv);
            yuDingLeftLabel = (ImageView) itemView.findViewById(R.id.yuDingLeftLabel);

            // 快排
            fastQueueLayout = (RelativeLayout) itemView.findViewById(R.id.fastQueueLayout);
            lessQueueLabel = (ImageView) itemView.findViewById(R.id.lessQueueLabel);
            fastQueueLabel = (TextView) itemView.findViewById(R.id.fastQueueLabel);
            fastQueueDescTv = (TextView) itemView.findViewById(R.id.fastQueueDescTv);
            fastQueueCountLayout = (LinearLayout) itemView.findViewById(R.id.fastQueueCountLayout);
            fastQueueCountTv = (TextView) itemView.findViewById(R.id.fastQueueCountTv);
            fastQueueCountUnitTv = (TextView) itemView.findViewById(R.id.fastQueueCountUnitTv);

            // Set once here; bindData only changes this view's visibility and image level.
            yuDingLeftLabel.setImageResource(R.drawable.level_yuding_label_icon);

        }

        @Override
        public void bindData(NearShopListItemBean itemBean, int position) {
            // A bean of another subtype binds nothing, so the recycled views keep whatever the
            // previous row put in them.
            if(itemBean instanceof NearShopListItemBean.ShopItemBean) {
                NearShopListItemBean.ShopItemBean shopItemBean
                        = (NearShopListItemBean.ShopItemBean) itemBean;
                bindData(shopItemBean, position);
            }
        }

        private void bindData(final NearShopListItemBean.ShopItemBean itemBean, int position) {
            // Shows the placeholder while loading and the error drawable on failure, and wraps a
            // loaded bitmap in a RoundedBitmapDrawable with a DM.dpToPx(2) corner radius.
            PJImageLoader.loadImageShopList(itemBean.gettLogo(), imageView, new PJImageLoader.ImageLoadingListener() {
                @Override
                public void onLoadStarted(ImageView imageview, Drawable placeholder) {
                    imageview.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(ImageView imageView, Exception e, Drawable errorDrawable) {
                    imageView.setImageDrawable(errorDrawable);
                }

                @Override
                public void onResourceReady(ImageView imageView, Bitmap resource, Transition<? super Bitmap> animation) {
                    RoundedBitmapDrawable roundedBitmapDrawable
                            = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    roundedBitmapDrawable.setCornerRadius(DM.dpToPx(2));
                    imageView.setImageDrawable(roundedBitmapDrawable);
                }
            });
            // Shop and branch joined as name(branch), e.g. shop A with branch B gives "A(B)"; the
            // click listener builds the same string.
            String shopName = itemBean.getShopName() + "(" + itemBean.getBranchName() + ")";
            shopNameTv.setText(shopName);
            // The discount label shows only when getHasDiscount is exactly 1.
            discountLabel.setVisibility(itemBean.getHasDiscount() == 1 ? View.VISIBLE : View.GONE);
            ratingStar.setGrade(itemBean.getAvgReview());

            // Null for an empty or "0" price, and that hides the text view.
            String avgPrice = formatAveraPrice(itemBean.getAvgPrice());
            avergTv.setText(avgPrice);
            avergTv.setVisibility(TextUtils.isEmpty(avgPrice) ? View.GONE : View.VISIBLE);

            styleTv.setText(itemBean.getStyleCooking());
            styleTv.setVisibility(TextUtils.isEmpty(itemBean.getStyleCooking()) ? View.GONE : View.VISIBLE);

            // A distance is shown only while LocationClient.valid() is true; otherwise a fixed
            // placeholder text replaces it.
            if (LocationClient.valid()) {
                distanceTv.setText(DistanceUtil.formatDistance(itemBean.getDistance()));
            } else {
                distanceTv.setText("未定位");
            }

            // Service codes 13, 2 and 12 each toggle one label on their own.
            maidanLabel.setVisibility(itemBean.isService(13) ? View.VISIBLE : View.GONE);
            diancaiLabel.setVisibility(itemBean.isService(2) ? View.VISIBLE : View.GONE);
            couponLabel.setVisibility(itemBean.isService(12) ? View.VISIBLE : View.GONE);

            // 排队
            boolean hasQueue = itemBean.isService(1);

            // 预定
            boolean hasYuding = false;
            // Booking needs service 6 and a non-null book summary; the booking block below reads
            // getBookSummary only when this is true.
            if (itemBean.isService(6) && itemBean.getBookSummary() != null) {
                hasYuding = true;
            }

            // 快排
            boolean hasFastQueue = itemBean.isService(15);

            // The separator line shows when at least one of the three blocks below will be
            // visible.
            line_1.setVisibility((hasQueue || hasYuding || hasFastQueue) ? View.VISIBLE : View.GONE);

            // ************************ 排队 **********************************
            if(hasQueue) {
                queueLayout.setVisibility(View.VISIBLE);

                // getIsMobile equal to 1 shows the icon and picks the first label text; any other
                // value hides it and picks the second.
                quhaoLabel.setVisibility(itemBean.getIsMobile() == 1 ? View.VISIBLE : View.GONE);
                paiLabel.setText(itemBean.getIsMobile() == 1 ? "秒排" : "排队");
                queueDescTv.setText(itemBean.getQueueDesc());

                // Example: state 3 with a queue count of 12 shows "12" with its unit, state 2
                // shows the no-queue text, and state 5 hides the count layout.
                QueueState queueState = new QueueState(itemBean.getQueueState());

                // Every branch sets each count view explicitly, because a recycled holder may
                // still hold another row's state.
                if(queueState.isShowX()) {
                    countLayout.setVisibility(View.VISIBLE);
                    countDesTv.setVisibility(View.GONE);
                    countTv.setText(String.valueOf(itemBean.getQueueCount()));
                    countTv.setVisibility(View.VISIBLE);
                    countUnitTv.setVisibility(View.VISIBLE);
                }else if(queueState.isShowNoQueue()) {
                    countLayout.setVisibility(View.VISIBLE);
                    countDesTv.setText("无需排队");
                    countDesTv.setVisibility(View.VISIBLE);
                    countTv.setVisibility(View.GONE);
                    countUnitTv.setVisibility(View.GONE);
                }else {
                    countLayout.setVisibility(View.GONE);
                }
            }else {
                queueLayout.setVisibility(View.GONE);
            }

            // ************************** 预定 **********************************
            if (hasYuding) {
                yuDingLayout.setVisibility(View.VISIBLE);

                // Desk tags 1, 2 and 3 map to image levels 0, 1 and 2, so tag 2 shows level 1. Tag
                // 0 and any other value use INVISIBLE, which keeps the label's space in the
                // layout.
                switch (itemBean.getBookSummary().getDeskTag()) {
                    case 0:
                        yuDingLeftLabel.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        yuDingLeftLabel.setVisibility(View.VISIBLE);
                        yuDingLeftLabel.setImageLevel(0);
                        break;
                    case 2:
                        yuDingLeftLabel.setVisibility(View.VISIBLE);
                        yuDingLeftLabel.setImageLevel(1);
                        break;
                    case 3:
                        yuDingLeftLabel.setVisibility(View.VISIBLE);
                        yuDingLeftLabel.setImageLevel(2);
                        break;
                    default:
                        yuDingLeftLabel.setVisibility(View.INVISIBLE);
                        break;
                }

                // getIsallowSure equal to 1 picks the first label text; any other value picks the
                // second.
                yuDingLabel.setText((itemBean.getBookSummary().getIsallowSure() == 1) ? "秒订" : "预约");
                yuDingDescTv.setText(itemBean.getBookSummary().getMessage());
                yuDingCountTv.setText(String.valueOf(itemBean.getBookSummary().getIdle()));
                // The count layout is hidden in this block whatever idle value was just set.
                yuDingCountLayout.setVisibility(View.GONE);

            }else {
                yuDingLayout.setVisibility(View.GONE);
            }

            //****************************** 快排 ****************************************
            if(hasFastQueue) {
                fastQueueLayout.setVisibility(View.VISIBLE);
                lessQueueLabel.setVisibility(View.VISIBLE);
                fastQueueLabel.setText("预约");
                fastQueueDescTv.setText(itemBean.getFastQueueTip());

                // Every fast-queue type, including unlisted values that fall into default, hides
                // the count layout.
                switch (itemBean.getFastQueueType()) {
                    default:
                    case 0:
                        fastQueueCountLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        fastQueueCountLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        fastQueueCountLayout.setVisibility(View.GONE);
                        break;
                }

                fastQueueCountTv.setText(String.valueOf(itemBean.getFastQueueCount()));

            }else {
                fastQueueLayout.setVisibility(View.GONE);
            }

            // The listener is rebuilt on each bind around the current bean, so a recycled card
            // opens the shop it now shows. It passes the display name, shop id and service data,
            // then logs the event.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shopName = itemBean.getShopName() + "(" + itemBean.getBranchName() + ")";
                    ShopDetailNewActivity.launch(context, shopName, itemBean.getShopId(), itemBean.getService());
                    MobclickAgent.onEvent(context, UMEvent.EVENT_NEARLIST_TO_SHOPDETAIL.key, UMEvent.EVENT_NEARLIST_TO_SHOPDETAIL.name);
                }
            });
        }

        /**
         * Returns null for a null, empty or exactly "0" string. Otherwise the string is parsed as
         * a BigDecimal, turned into a float, and shown with two decimals only if it has a
         * fractional part: "35.5" gives "¥35.50/人", and "40" or "0.0" give "¥40/人" and "¥0/人". A
         * string BigDecimal cannot parse throws NumberFormatException out of bindData.
         */
        private String formatAveraPrice(String averaPrice){
            String price = null;
            if (!TextUtils.isEmpty(averaPrice)&&!TextUtils.equals("0", averaPrice)) {
                BigDecimal bd = new BigDecimal(averaPrice);
                float priceValue = bd.floatValue();
                if(priceValue > (int)priceValue){
                    decimalFormat.applyPattern("¥0.00/人");
                }else{
                    decimalFormat.applyPattern("¥0/人");
                }

                price = decimalFormat.format(priceValue);
            }
            return price;
        }

    }

    /**
     * 选择菜系与附近商场水平列表
     */
    class MallsOrFoodsItemViewHolder extends ItemViewHolder {

        /**
         * The list object is handed to HAdapter in the constructor, so bindData refills this same
         * instance in place instead of replacing it.
         */
        RecyclerView recyclerView;
        List<Object> list = new ArrayList<>();
        HAdapter adapter;

        public MallsOrFoodsItemViewHolder(View itemView) {
            super(itemView);

            LinearLayout linearLayout = (LinearLayout) itemView;
            // Relies on onCreateViewHolder putting the RecyclerView as the wrapper's first child.
            recyclerView = (RecyclerView) linearLayout.getChildAt(0);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            // Added once per holder; adding it on every bind would stack the offsets.
            HItemDecoration itemDecoration = new HItemDecoration((int) (DM.dpToPx(6)), dividerColor);
            recyclerView.addItemDecoration(itemDecoration);

            adapter = new HAdapter(context, list);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void bindData(NearShopListItemBean itemBean, int position) {
            // Cleared first so a recycled strip never keeps the previous row's items. A bean of
            // another type, or a list ListUtils.listIsEmpty reports empty, leaves the strip empty.
            list.clear();
            if(itemBean instanceof NearShopListItemBean.MallsBean) {
                NearShopListItemBean.MallsBean mallsBean = (NearShopListItemBean.MallsBean) itemBean;
                if(!ListUtils.listIsEmpty(mallsBean.getNearMallList())) {
                    list.addAll(mallsBean.getNearMallList());
                }
            }else if(itemBean instanceof NearShopListItemBean.CookStylesBean) {
                NearShopListItemBean.CookStylesBean cookStylesBean = (NearShopListItemBean.CookStylesBean) itemBean;
                if(!ListUtils.listIsEmpty(cookStylesBean.getCookStyleList())) {
                    list.addAll(cookStylesBean.getCookStyleList());
                }
            }
            // A full refresh, since the whole content may have been replaced.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One view type; items are plain Objects that are either FoodTypeBean or NearMallInfoBean, and
     * HViewHolder sorts them out.
     */
    class HAdapter extends RecyclerView.Adapter<HViewHolder> {

        private Context context;
        private List<Object> list;

        public HAdapter(Context context, List<Object> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public HViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A bare TextView created in code; the HViewHolder constructor sets its size and
            // style.
            TextView textView = new TextView(context);
            HViewHolder hViewHolder = new HViewHolder(textView);
            return hViewHolder;
        }

        @Override
        public void onBindViewHolder(HViewHolder holder, int position) {
            Object itemBean = list.get(position);
            holder.bindData(itemBean, position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class HViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public HViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            // The 38dp reserve equals the decoration offsets for four visible cells: 10 before the
            // first, 6 after each of the first three and 10 after the fourth. For example, if
            // DM.getWidthPixels() returns 1080 and DM.dpToPx(38) returns 114, the width is (1080 -
            // 114) / 4 = 241.5, cut to 241.
            int itemWidth = (int) ((DM.getWidthPixels() - DM.dpToPx(38)) / 4f);
            int itemHeight = (int) DM.dpToPx(33);
            RecyclerView.LayoutParams layoutParams
                    = new RecyclerView.LayoutParams(itemWidth, itemHeight);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(R.drawable.rect_corner2_btn_whie);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            int padding = (int) DM.dpToPx(3);
            textView.setPadding(padding, 0, padding, 0);
            textView.setTextColor(0xFF505050);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
        }

        /**
         * Dispatches on the runtime type. An object of any other type changes nothing, leaving the
         * text and listener from the cell's previous binding.
         */
        public void bindData(Object itemBean, int position) {
            if(itemBean instanceof FoodTypeBean) {
                FoodTypeBean foodTypeBean = (FoodTypeBean) itemBean;
                bindData(foodTypeBean, position);
            }else if(itemBean instanceof NearMallBean.NearMallInfoBean) {
                NearMallBean.NearMallInfoBean mallInfoBean = (NearMallBean.NearMallInfoBean) itemBean;
                bindData(mallInfoBean, position);
            }
        }

        private void bindData(final FoodTypeBean itemBean, int position) {
            textView.setText(itemBean.getCookName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens search results for this cooking style's id, then logs the
                    // cooking-style click event.
                    ShopSearchResultActivity.launch(context, itemBean.getCookId());
                    MobclickAgent.onEvent(context, UMEvent.EVENT_NEAR_SHOP_LIST_COOKSTYLE_CLICK.key, UMEvent.EVENT_NEAR_SHOP_LIST_COOKSTYLE_CLICK.name);
                }
            });
        }

        private void bindData(final NearMallBean.NearMallInfoBean itemBean, int position) {
            textView.setText(itemBean.getMallName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mall id is passed as a String, then the mall click event is logged.
                    ShangchangListActivity.launch(context, String.valueOf(itemBean.getMallid()));
                    MobclickAgent.onEvent(context, UMEvent.EVENT_NEAR_SHOP_LIST_SHOPMALL_CLICK.key, UMEvent.EVENT_NEAR_SHOP_LIST_SHOPMALL_CLICK.name);
                }
            });
        }
    }


    class HItemDecoration extends RecyclerView.ItemDecoration {

        private int dividerHeight;
        public HItemDecoration(int dividerHeight, int dividerColor) {
            this.dividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each cell gets the 6dp gap on its right, with 10dp at both ends of the strip: for
            // five items, position 0 gets (10, 6), positions 1 to 3 get (0, 6) and position 4 gets
            // (0, 10). A single item matches the first case only, so it gets (10, 6).
            int left = 0, right = dividerHeight;
            int position = parent.getChildAdapterPosition(view);
            if(position == 0) {
                left = (int) DM.dpToPx(10);
            }else if(position == parent.getAdapter().getItemCount()-1){
                right = (int) DM.dpToPx(10);
            }
            outRect.set(left, 0, right, 0);
        }
    }

    /**
     * 排队状态：决定是否显示排队人数或“无需排队”
     */
    private class QueueState {
        /**
         * Raw queue state from the bean, read only through the two checks below.
         */
        private int queueState;

        private QueueState(int queueState) {
            this.queueState = queueState;
        }

        /**
         * States 0, 3, 4 and 8 show the numeric count. State 2 is not among them, so at most one
         * of the two checks is true for a given state.
         */
        private boolean isShowX() {
            return queueState == 0 || queueState == 3 || queueState == 4 || queueState == 8;
        }

        private boolean isShowNoQueue() {
            return queueState == 2;
        }

    }
}
