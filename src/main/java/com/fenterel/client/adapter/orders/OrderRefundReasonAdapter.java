/*
 * Shows refund reasons as a single-choice list and, under the selected reason, an optional panel
 * with the refund shop name. The adapter remembers the selected position and redraws all rows on
 * each tap. The panel appears only when that reason is one of the three in targetList and the
 * refund info's show-shops flag is 1. Tapping the shop name opens a shop list chosen from the
 * goods type in the refund info. The caller reads the final choice back through
 * isSelectTargetReason and getRefundShopName.
 */
package com.fenterel.client.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.activity.OrderAllShopsActivity;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.bean2.OrderRefundInfoBean;
import com.fenterel.client.router.ARouterManager;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderRefundReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> mReasonList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Position of the selected reason; -1 means none, and setList does not reset it, so a
     * selection carries over by position to a new list.
     */
    private int selectIndex = -1;
    private OrderRefundInfoBean refundInfoBean;
    private String refundShopName;

    /**
     * Reasons that allow picking a refund shop; a reason matches only when it is equal to one of
     * these strings.
     */
    List<String> targetList = Arrays.asList(
            "商家停业/装修/转让",
            "商家引导退款",
            "商家营业但不接待/不可使用");


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setList(List<String> reasonList) {
        this.mReasonList.clear();
        if (!ListUtils.listIsEmpty(reasonList)) {
            this.mReasonList.addAll(reasonList);
        }
        notifyDataSetChanged();
    }

    /**
     * Must be set before the user selects a reason from targetList or taps the shop name, because
     * both read it without checking for null.
     */
    public void setRefundInfoBean(OrderRefundInfoBean refundInfoBean) {
        this.refundInfoBean = refundInfoBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       mContext = parent.getContext();
        // Every view type gets the normal layout, and getItemViewType only ever returns 0.
        switch (viewType){
            case 1:
                break;
            case 2:
                break;
            case 3:

                break;
            case 0:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_reason_refund_normal, parent, false);
                return new NormalHolder(view);

            default:
                break;

        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reason_refund_normal, parent, false);
        return new NormalHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final String reason = mReasonList.get(position);

            if (reason == null) {
                return;
            }


            if (getItemViewType(position)==0){
                NormalHolder normalHolder = (NormalHolder) holder;
                normalHolder.tv_reason.setText(reason);


                // Only the selected row can show the shop panel and every other row hides it, so a
                // single tap moves the panel.
                if (selectIndex == position) {
                    normalHolder.img_reason.setImageResource(R.drawable.img_retreat_reason_select);
                    // The && short-circuits, so refundInfoBean is read only for reasons in
                    // targetList.
                    boolean refundShopFlag = targetList.contains(reason) && refundInfoBean.getShowShops() == 1;
                    normalHolder.mClShop.setVisibility(refundShopFlag ? View.VISIBLE : View.GONE);
                } else {
                    normalHolder.img_reason.setImageResource(R.drawable.img_retreat_reason_unselect);
                    normalHolder.mClShop.setVisibility(View.GONE);
                }
                // Every row gets the shop name, but it is seen only where the panel is visible.
                normalHolder.mTvShop.setText(refundShopName);

                normalHolder.rl_img_reason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current position instead of the captured one, which
                        // can be stale if the list changed after binding; the full refresh below
                        // clears the old row's mark and draws the new one.
                        selectIndex = holder.getAdapterPosition();
                        if (mOnItemClickListener!=null){
                            mOnItemClickListener.onButtonClick(reason);
                        }
                        notifyDataSetChanged();
                    }
                });

                //退款门店商家查看
                normalHolder.mTvShop.setOnClickListener(v -> {
                    long goodsId = refundInfoBean.getGoodsId();
                    int type = refundInfoBean.getGoodsType();
                    int giftId = 0;//赠品
                    int mulId = 0;//多核
                    // At most one id is filled from the extend id: type 9 fills giftId, type 10
                    // fills mulId, and any other type leaves both at 0.
                    if (type == 9) giftId = refundInfoBean.getGoodsExtendId();
                    if (type == 10) mulId = refundInfoBean.getGoodsExtendId();
                    // A nonzero gift id opens the gift shop list, and anything else opens the
                    // general list with mulId. For example, type 10 with extend id 7 passes 7 as
                    // mulId, and type 9 with extend id 0 also takes this branch.
                    if (giftId == 0) {
                        OrderAllShopsActivity.launchNewTask(PJComApp.getInstance(), String.valueOf(goodsId), type, mulId, true);
                    } else {
                        ARouterManager.Companion.enterGiftShopListActivity(String.valueOf(goodsId), String.valueOf(giftId), true);
                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (ListUtils.listIsEmpty(mReasonList)) {
            return 0;
        } else {
            return mReasonList.size();
        }

    }

    @Override
    public int getItemViewType(int position) {

        return 0;

    }


    /**
     *  0.普通
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        TextView tv_reason;
        ImageView img_reason;
        RelativeLayout rl_img_reason;
        ConstraintLayout mClShop;
        TextView mTvShop;


        public NormalHolder(View itemView) {
            super(itemView);
            tv_reason =  itemView.findViewById(R.id.tv_reason);
            img_reason =  itemView.findViewById(R.id.img_reason);
            rl_img_reason =  itemView.findViewById(R.id.rl_img_reason);
            mClShop = itemView.findViewById(R.id.mClShop);
            mTvShop = itemView.findViewById(R.id.mTvShop);

        }
    }







    public interface OnItemClickListener {
        void onButtonClick(String reason);

    }

    /**
     * Stores the name and redraws the rows so the panel text updates at once.
     */
    public void setRefundShopName(String refundShopName) {
        this.refundShopName = refundShopName;
        notifyDataSetChanged();
    }

    /**
     * Needs a selection: with selectIndex -1 or past the end of the list, the get throws
     * IndexOutOfBoundsException.
     */
    public boolean isSelectTargetReason() {
        String reason = mReasonList.get(selectIndex);
        return targetList.contains(reason);
    }

    /**
     * Returns the shop name only when the selected reason is in targetList, else an empty string;
     * the same selection rule as isSelectTargetReason applies.
     */
    public String getRefundShopName() {
        String reason = mReasonList.get(selectIndex);
        return targetList.contains(reason) ? refundShopName : "";
    }
}
