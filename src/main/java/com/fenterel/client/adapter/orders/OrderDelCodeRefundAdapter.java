/*
 * Shows a list of refundable coupons in one of three row layouts, and every row uses the single
 * view type that setCouponData picks. The adapter keeps its own copy of the coupon items and reads
 * each one as an OrderRefundCouponBean when binding. A row is marked selected when the bean's
 * order number is in the set passed to setCouponData. Taps only go out through OnItemClickListener
 * with the order number, amount and service charge. The adapter never changes the selected set
 * itself, so the listener must update it and refresh the list to change the marks.
 */
package com.fenterel.client.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.OrderRefundCouponBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderDelCodeRefundAdapter<T> extends RecyclerView.Adapter {
    /**
     * Private copy of the caller's items; it is final and never null, so only its contents change,
     * through the constructor and refreshData.
     */
    private final List<T> mOrdersList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * View type returned for every position; it stays -1 until setCouponData is called, and -1
     * rows get the normal layout but nothing is bound into them.
     */
    private int itemViewType=-1;
    /**
     * Order numbers whose rows show the selected image; it starts empty, so rows bind as
     * unselected before setCouponData is called.
     */
    private Set<String> orderSnSet = new HashSet<>();
    private int supplierType;



    /**
     * Copies the given items instead of keeping the caller's list, so later changes to that list
     * appear only through refreshData.
     */
    public OrderDelCodeRefundAdapter(Context context, List<T> mOrdersList,int supplierType) {
        this.mContext = context;
        this.mOrdersList = new ArrayList<>();
        this.supplierType = supplierType;
        if (!ListUtils.listIsEmpty(mOrdersList)) {
            this.mOrdersList.addAll(mOrdersList);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stores the caller's set itself, not a copy, and does not notify the list, so callers must
     * refresh after calling this or after changing the set before rows redraw.
     */
    public void setCouponData(int itemViewType,Set<String> orderSnSet){

        this.itemViewType = itemViewType;
        this.orderSnSet = orderSnSet;

    }

    /**
     * Replaces the whole item list and redraws every row; an empty list leaves zero rows.
     */
    public void refreshData(List<T> ordersList) {
        this.mOrdersList.clear();
        if (!ListUtils.listIsEmpty(ordersList)) {
            this.mOrdersList.addAll(ordersList);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Uses the hosting RecyclerView's context for inflation instead of the one given to the
       // constructor.
       mContext = parent.getContext();

        // Only 0, 9 and 10 have their own layouts; 1, 2, 3 and any other type, including the
        // default -1, fall through to the normal layout below.
        switch (viewType){
            case 1:
                break;
            case 2:
                break;
            case 3:

                break;
            case 0:
                {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_refund_normal, parent, false);
                    return new NormalHolder(view);
                }
            case 9:
                {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_refund_present, parent, false);
                    return new PresentHolder(view);
                }
            case 10:
                {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_refund_multi, parent, false);
                    return new MultiHolder(view);
                }
            default:
                break;

        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_refund_normal, parent, false);
        return new NormalHolder(view);


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The item is cast to OrderRefundCouponBean whatever T is; a failed cast, like any
            // other exception in this method, is caught below and stops binding that row.
            final OrderRefundCouponBean bean = (OrderRefundCouponBean) mOrdersList.get(position);

            if (bean == null) {
                return;
            }


            // Each branch checks the same adapter-wide type, so exactly one branch runs for a type
            // of 0, 9 or 10, and none runs for any other value.
            if (getItemViewType(position)==0){
                NormalHolder normalHolder = (NormalHolder) holder;
                normalHolder.tv_del_code.setText(bean.getCouponSn());

                // Selection is matched by order number, not coupon number, so coupons that share
                // an order number show the same mark.
                if (orderSnSet.contains(bean.getOrderSn())){
                    normalHolder.img_del_code.setImageResource(R.drawable.img_selected);
                }else {
                    normalHolder.img_del_code.setImageResource(R.drawable.img_unselected);
                }
                //多核、单核处理
                normalHolder.img_del_code.setEnabled(supplierType==4?false:true);
                // The tap reports the row's order number with its amount and service charge;
                // changing the selection is left to the listener.
                normalHolder.img_del_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener!=null){
                            mOnItemClickListener.onButtonClick(bean.getOrderSn(),bean.getAmount(),bean.getServiceCharge());
                        }
                    }
                });
            }


            if (getItemViewType(position)==9){
                PresentHolder presentHolder = (PresentHolder) holder;
                // This layout shows the order number where the other layouts show the coupon
                // number.
                presentHolder.tv_del_code.setText("订单号："+bean.getOrderSn());

                // The used count is total minus getTimes. For example, totalTimes 5 and times 2
                // shows 5 in total and 3 used, followed by the order number.
                presentHolder.tv_del_code_info.setText("商品包   共"+bean.getTotalTimes()+"张 已使用"+(bean.getTotalTimes()-bean.getTimes())+"张"+bean.getOrderSn());

                if (orderSnSet.contains(bean.getOrderSn())){
                    presentHolder.img_del_code.setImageResource(R.drawable.img_selected);
                }else {
                    presentHolder.img_del_code.setImageResource(R.drawable.img_unselected);
                }

                //多核、单核处理
                presentHolder.img_del_code.setEnabled(supplierType==4?false:true);
                // Tapping the detail text asks for the order's detail with its getTimes value,
                // separately from the selection tap on the image.
                presentHolder.tv_del_code_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener!=null){
                            mOnItemClickListener.onPresentDetail(bean.getOrderSn(),bean.getTimes());


                        }
                    }
                });

                presentHolder.img_del_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener!=null){
                            mOnItemClickListener.onButtonClick(bean.getOrderSn(),bean.getAmount(),bean.getServiceCharge());


                        }
                    }
                });


            }


            if (getItemViewType(position)==10){
                MultiHolder multiHolder = (MultiHolder) holder;
                multiHolder.tv_del_code.setText(bean.getCouponSn());

                if (orderSnSet.contains(bean.getOrderSn())){
                    multiHolder.img_del_code.setImageResource(R.drawable.img_selected);
                }else {
                    multiHolder.img_del_code.setImageResource(R.drawable.img_unselected);
                }

                //多核、单核处理
               multiHolder.rl_img_del_code.setEnabled(supplierType==4?false:true);


                // In this layout the enable flag and the tap handler sit on the surrounding
                // layout, not on the image.
                multiHolder.rl_img_del_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener!=null){
                            mOnItemClickListener.onButtonClick(bean.getOrderSn(),bean.getAmount(),bean.getServiceCharge());


                        }
                    }
                });
            }

        } catch (Exception e) {
            // Errors while binding are only printed, and the row keeps whatever its recycled views
            // last showed.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (ListUtils.listIsEmpty(mOrdersList)) {
            return 0;
        } else {
            return mOrdersList.size();
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Ignores the position, so every row uses the same layout and binding branch.
        return itemViewType;

    }


    /**
     *  0.普通券
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code;
        ImageView img_del_code;
        RelativeLayout rl_img_del_code;




        public NormalHolder(View itemView) {
            super(itemView);
            tv_del_code =  itemView.findViewById(R.id.tv_del_code);
            img_del_code =  itemView.findViewById(R.id.img_del_code);
            rl_img_del_code =  itemView.findViewById(R.id.rl_img_del_code);


        }
    }


    /**
     *  9.换购券
     */
    class PresentHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code;
        ImageView img_del_code;
        TextView tv_del_code_info;
        RelativeLayout rl_img_del_code;




        public PresentHolder(View itemView) {
            super(itemView);
            tv_del_code =  itemView.findViewById(R.id.tv_del_code);
            img_del_code =  itemView.findViewById(R.id.img_del_code);
            tv_del_code_info =  itemView.findViewById(R.id.tv_del_code_info);
            rl_img_del_code =  itemView.findViewById(R.id.rl_img_del_code);


        }
    }


    /**
     *  10.多核券
     */
    class MultiHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code;
        ImageView img_del_code;
        RelativeLayout rl_img_del_code;




        public MultiHolder(View itemView) {
            super(itemView);
            tv_del_code =  itemView.findViewById(R.id.tv_del_code);
            img_del_code =  itemView.findViewById(R.id.img_del_code);
            rl_img_del_code =  itemView.findViewById(R.id.rl_img_del_code);


        }
    }








    /**
     * Callback for row taps; the adapter passes the bean's values straight through, so amount and
     * service charge arrive as the bean's strings.
     */
    public interface OnItemClickListener {
        void onButtonClick(String orderSn,String amount,String serviceCharge);
        void onPresentDetail(String orderSn,int detailStatus);

    }



}
