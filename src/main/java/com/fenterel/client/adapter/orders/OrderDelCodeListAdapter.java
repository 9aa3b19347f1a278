/*
 * Lists an order's redemption codes below one header row, with an optional load-more footer, or
 * collapses them into a single summary row. getItemViewType decides the row kind: position 0 is
 * the header (type 2), the last position is the footer (type 3) when setShowMore is on, and every
 * other position uses the code type from setOrderInfo (0, 9 or 10) and reads list element position
 * - 1 as a CouponBean. When folded and the codes are not input goods, getItemCount returns 1 and
 * that row is the summary (type 11). setFolded, setShowMore and setOrderInfo do not notify, so
 * their changes show only after a refresh such as setItems. Taps on the summary, the footer and a
 * present row's shop count go to OnItemClickListener.
 */
package com.fenterel.client.adapter.orders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.CouponBean;
import com.fenterel.client.util.ListUtils;

import java.util.List;

public class OrderDelCodeListAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. A null or empty list makes the adapter show no rows, header
     * included.
     */
    private List<T> mOrdersList;
    /**
     * View type used for every code row, taken from goodsType.
     */
    private int itemViewType;
    /**
     * Also decides in the footer click whether onDefaultViewClick or onLoadMore fires.
     */
    private boolean isDefaultShow;
    /**
     * Usable count shown in the header and summary; 0 drops the count from the title.
     */
    private int usableCoupons;
    /**
     * Adds one footer row after the codes, e.g. 3 codes give 5 rows instead of 4.
     */
    private boolean isShowLoadMore;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Input-goods codes ignore folding, get a copy action while pending, and use the claim-code
     * header title.
     */
    private boolean isInputGoods;
    /**
     * 0 hides the shop block on present rows; any other value shows it.
     */
    private int showShops = 0;
    /**
     * Name shown on every multi (type 10) row.
     */
    private String multiName;
    /**
     * Expiry text for the header and summary rows.
     */
    private String dateline;

    /**
     * Keeps the caller's list itself, so changes to it appear on the next refresh.
     */
    public OrderDelCodeListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mOrdersList = list;
    }

    /** Folded, the list shows only the summary row (unless the codes are input goods). */
    public void setFolded(boolean folded) {
        this.isDefaultShow = folded;
    }

    public void setShowMore(boolean showMore) {
        this.isShowLoadMore = showMore;
    }

    /**
     * The only setter here that calls notifyDataSetChanged, so it also publishes earlier calls to
     * setFolded, setShowMore and setOrderInfo.
     */
    public void setItems(List<T> list) {
        this.mOrdersList = list;
        notifyDataSetChanged();
    }

    /**
     * goodsType picks the code rows' type (0 normal, 9 present, 10 multi); times is the count of
     * usable codes; isInputGoods makes the codes copyable; expirationDate shows in the header.
     */
    public void setOrderInfo(int goodsType, String multiName, int times, boolean isInputGoods, String expirationDate, int showShops) {
        this.itemViewType = goodsType;
        this.multiName = multiName;
        this.usableCoupons = times;
        this.isInputGoods = isInputGoods;
        this.dateline = expirationDate;
        this.showShops = showShops;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        View mView;
        Context mContext = aParent.getContext();
        // Replaces the constructor's context; the copy handler below uses this one.
        this.mContext = mContext;

        // Unknown types fall back to the header layout.
        switch (aViewType) {
            case 2:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_header, aParent, false);
                return new MyHeaderHolder(mView);
            case 9:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_present, aParent, false);
                return new PresentHolder(mView);
            case 10:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_multi, aParent, false);
                return new MultiHolder(mView);
            case 0:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_normal, aParent, false);
                return new NormalHolder(mView);
            case 3:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_loadmore, aParent, false);
                return new MyFooterHolder(mView);
            case 11:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_default, aParent, false);
                return new MyDefaultHolder(mView);
            default:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_header, aParent, false);
                return new MyHeaderHolder(mView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (getItemViewType(position) == 2) {
                MyHeaderHolder myHeaderHolder = (MyHeaderHolder) holder;
                // Empty text, the literal string "null" and the long-term label itself all show
                // the long-term label; any other value gets the expiry suffix appended.
                if (!TextUtils.isEmpty(dateline) && (!dateline.equals("null")) && (!dateline.equals("长期有效"))) {
                    myHeaderHolder.tv_head_dateline.setText(dateline + " 到期");
                } else {
                    myHeaderHolder.tv_head_dateline.setText("长期有效");
                }
                // Title wording depends on isInputGoods; e.g. usableCoupons = 3 shows 3 in
                // brackets, while 0 shows the bare title.
                if (!isInputGoods) {
                    if (usableCoupons == 0) {
                        myHeaderHolder.tv_usable_count.setText("核销码");
                    } else {
                        myHeaderHolder.tv_usable_count.setText("核销码（" + usableCoupons + "张可用)");
                    }
                } else {
                    if (usableCoupons == 0) {
                        myHeaderHolder.tv_usable_count.setText("领取编码");
                    } else {
                        myHeaderHolder.tv_usable_count.setText("领取编码（" + usableCoupons + "张可用)");
                    }
                }
            } else if (getItemViewType(position) == 3) {

            } else if (getItemViewType(position) == 0) {//普通卡
                // Position 0 is the header, so code rows read element position - 1; e.g. position
                // 1 shows the first coupon. A non-CouponBean element throws and is caught below.
                // The footer (type 3) needs no binding because its click is wired once in
                // MyFooterHolder.
                CouponBean couponBean = (CouponBean) mOrdersList.get(position - 1);
                NormalHolder normalHolder = (NormalHolder) holder;
                normalHolder.tv_del_code.setText(couponBean.getCouponSn());
                // Holders are recycled, so each branch resets strike-through, colour and the click
                // listener instead of relying on the view's previous state.
                if ("待使用".equals(couponBean.getCouponStatusName())) {//待使用
                    normalHolder.tv_del_code.setPaintFlags(normalHolder.tv_del_code.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    normalHolder.tv_del_code.setTextColor(Color.parseColor("#333333"));
                    normalHolder.tv_del_code_type.setText(isInputGoods ? "复制" : "待使用");
                    normalHolder.tv_del_code_type.setTextColor(Color.parseColor(isInputGoods ? "#56ACEA" : "#323232"));
                    // The listener is set for every pending code but returns early unless
                    // isInputGoods, so only input goods copy the code to the clipboard.
                    normalHolder.tv_del_code_type.setOnClickListener(v -> {//复制
                        if (!isInputGoods) {
                            return;
                        }
                        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText(null, couponBean.getCouponSn());
                        clip.setPrimaryClip(mClipData);
                        ToastMaster.show(mContext, "内容已复制！");
                    });
                } else {
                    // Cleared so a recycled holder that last showed a pending input-goods code no
                    // longer copies.
                    normalHolder.tv_del_code_type.setOnClickListener(null);
                    normalHolder.tv_del_code_type.setText(couponBean.getCouponStatusName());
                    normalHolder.tv_del_code_type.setTextColor(Color.parseColor("#323232"));
                    // Used, refunded and expired codes are struck through and greyed; any other
                    // non-pending status keeps the normal styling.
                    if ("已使用".equals(couponBean.getCouponStatusName()) || "已退款".equals(couponBean.getCouponStatusName()) || "已过期".equals(couponBean.getCouponStatusName())) {
                        normalHolder.tv_del_code.setPaintFlags(normalHolder.tv_del_code.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        normalHolder.tv_del_code.setTextColor(Color.parseColor("#999999"));
                    } else {
                        normalHolder.tv_del_code.setPaintFlags(normalHolder.tv_del_code.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        normalHolder.tv_del_code.setTextColor(Color.parseColor("#333333"));
                    }
                }
            } else if (getItemViewType(position) == 9) {//赠品
                CouponBean couponBean = (CouponBean) mOrdersList.get(position - 1);
                PresentHolder presentHolder = (PresentHolder) holder;
                presentHolder.tv_del_code.setText(couponBean.getCouponSn());
                presentHolder.tv_del_code_type.setText(couponBean.getCouponStatusName());
                presentHolder.tv_code_name.setText(couponBean.getCouponName());
                presentHolder.tv_shop_name.setText(couponBean.getShopName());
                presentHolder.tv_del_code_expire.setText("有效期： " + couponBean.getEffectiveDate() + " - " + couponBean.getExpirationDate());
                // With showShops 0 the whole shop block is hidden; otherwise the all-shops link
                // shows only when the coupon has more than one shop.
                if (showShops == 0) {
                    presentHolder.mClShops.setVisibility(View.GONE);
                } else {
                    presentHolder.mClShops.setVisibility(View.VISIBLE);
                    presentHolder.tv_total_shops.setVisibility(couponBean.getShopTotal() > 1 ? View.VISIBLE : View.GONE);
                }

                if ("已使用".equals(couponBean.getCouponStatusName()) || "已退款".equals(couponBean.getCouponStatusName()) || "已过期".equals(couponBean.getCouponStatusName())) {
                    presentHolder.tv_del_code.setPaintFlags(presentHolder.tv_del_code.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    presentHolder.tv_del_code.setTextColor(Color.parseColor("#999999"));
                } else {
                    presentHolder.tv_del_code.setPaintFlags(presentHolder.tv_del_code.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    presentHolder.tv_del_code.setTextColor(Color.parseColor("#333333"));
                }

                // The callback carries no position, so the listener cannot tell which present row
                // was tapped.
                presentHolder.tv_total_shops.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onPresentClicked();
                        }
                    }
                });
            } else if (getItemViewType(position) == 10) {//套餐
                CouponBean couponBean = (CouponBean) mOrdersList.get(position - 1);
                MultiHolder multiHolder = (MultiHolder) holder;
                multiHolder.tv_del_code.setText(couponBean.getCouponSn());
                multiHolder.tv_del_code_type.setText(couponBean.getCouponStatusName());
                // Every multi row shows the same name from setOrderInfo, not a per-coupon name.
                multiHolder.tv_del_code_name.setText(multiName);
                if ("已使用".equals(couponBean.getCouponStatusName()) || "已退款".equals(couponBean.getCouponStatusName()) || "已过期".equals(couponBean.getCouponStatusName())) {
                    multiHolder.tv_del_code.setPaintFlags(multiHolder.tv_del_code.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    multiHolder.tv_del_code.setTextColor(Color.parseColor("#999999"));
                } else {
                    multiHolder.tv_del_code.setPaintFlags(multiHolder.tv_del_code.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    multiHolder.tv_del_code.setTextColor(Color.parseColor("#333333"));
                }
            } else if (getItemViewType(position) == 11) {
                // Uses the same expiry rule as the header row.
                MyDefaultHolder myDefaultHolder = (MyDefaultHolder) holder;
                if (!TextUtils.isEmpty(dateline) && (!dateline.equals("null")) && (!dateline.equals("长期有效"))) {
                    myDefaultHolder.tv_default_dateline.setText(dateline + " 到期");
                } else {
                    myDefaultHolder.tv_default_dateline.setText("长期有效");
                }
                if (!isInputGoods) {
                    if (usableCoupons == 0) {
                        myDefaultHolder.tv_default_count.setText("核销码");
                    } else {
                        myDefaultHolder.tv_default_count.setText("核销码（" + usableCoupons + "张可用)");
                    }
                } else {
                    if (usableCoupons == 0) {
                        myDefaultHolder.tv_default_count.setText("核销码");
                    } else {
                        myDefaultHolder.tv_default_count.setText("核销码（" + usableCoupons + "张可用)");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while binding is printed and the row is left partly bound instead of
            // crashing the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Empty means no rows, not even the header. Otherwise a folded non-input list has 1 row;
        // else codes + 1 for the header, plus 1 for the footer, e.g. 4 codes give 5, or 6 with the
        // footer.
        if (ListUtils.listIsEmpty(mOrdersList)) {
            return 0;
        }
        if (isDefaultShow && (!isInputGoods)) {
            return 1;
        } else {
            if (isShowLoadMore) {
                return mOrdersList.size() + 2;
            } else {
                return mOrdersList.size() + 1;  // 多出的一项为标题栏
            }
        }
    }

    @Override
    public int getItemViewType(int aPosition) {
        // Must agree with getItemCount: a folded non-input list has one row, so position 0 is then
        // the summary, not the header.
        if (isDefaultShow && (!isInputGoods)) {
            return 11;
        } else {
            if (aPosition == 0) {
                return 2;
            } else if (isShowLoadMore && aPosition == (mOrdersList.size()) + 1) {
                return 3;
            }
            return itemViewType;
        }
    }

    /**
     * Header row (type 2) with the titled usable count and the expiry text.
     */
    class MyHeaderHolder extends RecyclerView.ViewHolder {
        TextView tv_usable_count;
        TextView tv_head_dateline;

        public MyHeaderHolder(View aItemView) {
            super(aItemView);
            tv_usable_count = aItemView.findViewById(R.id.tv_usable_count);
            tv_head_dateline = aItemView.findViewById(R.id.tv_head_dateline);
        }
    }

    /**
     * Summary row (type 11) shown when folded; its more area reports onDefaultViewClick.
     */
    class MyDefaultHolder extends RecyclerView.ViewHolder {
        TextView tv_default_count;
        TextView tv_default_dateline;
        RelativeLayout rl_default_more;

        public MyDefaultHolder(View aItemView) {
            super(aItemView);
            tv_default_count = aItemView.findViewById(R.id.tv_default_count);
            tv_default_dateline = aItemView.findViewById(R.id.tv_default_dateline);
            rl_default_more = aItemView.findViewById(R.id.rl_default_more);
            rl_default_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // -1 is NO_POSITION, meaning the holder is no longer bound to an item, so
                        // the tap is ignored.
                        if (getAdapterPosition() == -1) {
                        } else {
                            mOnItemClickListener.onDefaultViewClick();
                        }
                    }
                }
            });
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code;
        TextView tv_del_code_type;

        public NormalHolder(View aItemView) {
            super(aItemView);
            tv_del_code = aItemView.findViewById(R.id.tv_del_code);
            tv_del_code_type = aItemView.findViewById(R.id.tv_del_code_type);
        }
    }

    /**
     * Present row (type 9): code, status, name, shop and validity period, plus a shop block
     * toggled by showShops.
     */
    class PresentHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code;
        TextView tv_del_code_type;
        TextView tv_code_name;
        TextView tv_del_code_expire;
        TextView tv_shop_name;
        TextView tv_total_shops;
        ConstraintLayout mClShops;

        public PresentHolder(View aItemView) {
            super(aItemView);
            tv_del_code = aItemView.findViewById(R.id.tv_del_code);
            tv_del_code_type = aItemView.findViewById(R.id.tv_del_code_type);
            tv_code_name = aItemView.findViewById(R.id.tv_code_name);
            tv_del_code_expire = aItemView.findViewById(R.id.tv_del_code_expire);
            tv_shop_name = aItemView.findViewById(R.id.tv_shop_name);
            tv_total_shops = aItemView.findViewById(R.id.tv_total_shops);
            mClShops = aItemView.findViewById(R.id.mClShops);
        }
    }

    /**
     * Multi row (type 10): code, status and the shared multi name.
     */
    class MultiHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code;
        TextView tv_del_code_type;
        TextView tv_del_code_name;

        public MultiHolder(View aItemView) {
            super(aItemView);
            tv_del_code = aItemView.findViewById(R.id.tv_del_code);
            tv_del_code_type = aItemView.findViewById(R.id.tv_del_code_type);
            tv_del_code_name = aItemView.findViewById(R.id.tv_del_code_name);
        }
    }

    /**
     * Footer row (type 3), created only while isShowLoadMore is on.
     */
    class MyFooterHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_more;

        public MyFooterHolder(View aItemView) {
            super(aItemView);
            rl_more = aItemView.findViewById(R.id.rl_more);
            rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        if (getAdapterPosition() == -1) {
                        } else {
                            // The footer exists while folded only for input goods, since a folded
                            // non-input list has just the summary row; in that case the tap
                            // reports onDefaultViewClick instead of onLoadMore.
                            if (!isDefaultShow) {
                                mOnItemClickListener.onLoadMore();
                            } else {
                                mOnItemClickListener.onDefaultViewClick();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * onLoadMore and onDefaultViewClick come from the footer and summary rows, onPresentClicked
     * from a present row's shop count.
     */
    public interface OnItemClickListener {
        void onLoadMore();

        void onDefaultViewClick();

        void onPresentClicked();
    }
}
