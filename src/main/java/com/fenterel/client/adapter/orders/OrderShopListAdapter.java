/*
 * Lists the shops an order can be used at, with a header row at position 0 and the shop rows after
 * it. Row position p shows list item p - 1, read as a ShopBean. The total set through setShopTotal
 * labels the header, decides whether the header's tap area shows and caps how many shop rows
 * appear. Taps on that area and on a shop's call icon are only passed on to OnItemClickListener.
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
import com.fenterel.client.bean2.ShopBean;
import com.fenterel.client.util.ListUtils;

import java.util.List;

public class OrderShopListAdapter<T> extends RecyclerView.Adapter {
    /**
     * Holds the caller's list itself, so changes to it show once the adapter is notified.
     */
    private List<T> mOrdersList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Total shop count, which can differ from the list size; it drives the header label, the
     * header's tap area and the row cap.
     */
    private int totalShops;

    public OrderShopListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mOrdersList = list;
    }

    /**
     * Does not notify the list, so call it before the data is shown or refresh afterwards.
     */
    public void setShopTotal(int totalShops) {
        this.totalShops = totalShops;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        // Types 2, 3 and anything other than 0 fall back to the shop row layout.
        switch (viewType) {
            case 2:
                break;
            case 3:

                break;
            case 0: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.activity_order_shop_header, parent, false);
                return new MyHeaderHolder(view);

            }
            case 1: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.activity_order_shop_item, parent, false);
                return new MyHolder(view);

            }

            default:
                break;

        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_order_shop_item, parent, false);
        return new MyHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        try {

            if (getItemViewType(position) == 0) {
                MyHeaderHolder myHeaderHolder = (MyHeaderHolder) holder;


                // Shows the total count, not the number of listed rows.
                myHeaderHolder.tv_total_shop.setText("适用门店(" + totalShops + ")");

                myHeaderHolder.rl_total_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onButtonClick();


                        }
                    }
                });

                // The tap area shows only with more than one shop; for example, totalShops 1 hides
                // it and 4 shows it.
                if (totalShops > 1) {
                    myHeaderHolder.rl_total_shop.setVisibility(View.VISIBLE);
                } else {
                    myHeaderHolder.rl_total_shop.setVisibility(View.GONE);

                }


            } else if (getItemViewType(position) == 1) {

                MyHolder myHolder = (MyHolder) holder;

                // Minus one because the header takes position 0, so position 1 shows the first
                // shop.
                final ShopBean bean = (ShopBean) mOrdersList.get(position - 1);

                // A null entry leaves the recycled row showing its earlier values.
                if (bean == null) {
                    return;
                }

                myHolder.tv_shop_name.setText(bean.getShopName());
                myHolder.tv_phone.setText("店铺电话：" + bean.getTel());
                myHolder.tv_shop_address.setText(bean.getAddress());

                myHolder.img_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // Passes the shop's phone number as it is; what happens next is up to
                            // the listener.
                            mOnItemClickListener.onPhoneClick(bean.getTel());


                        }
                    }
                });


            }


        } catch (Exception e) {
            // Binding errors, such as a list item that is not a ShopBean, are only printed.
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        // An empty list hides the header too, whatever totalShops is.
        if (ListUtils.listIsEmpty(mOrdersList)) {
            return 0;
        } else {
            // More than 3 shops caps the list at the header plus the first three shops. For
            // example, totalShops 10 with at least 3 listed shops gives 4 rows, and a 2-shop list gives 3.
            if (totalShops > 3) {
                return Math.min(mOrdersList.size(), 3) + 1;
            } else {
                // With totalShops of 3 or less, every list entry is shown, so a list of 5 with
                // totalShops 2 gives 6 rows.
                return mOrdersList.size() + 1;

            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, and every later one is a shop row.
        if (position == 0) {
            return 0;
        } else {
            return 1;

        }
    }


    class MyHeaderHolder extends RecyclerView.ViewHolder {
        TextView tv_total_shop;
        RelativeLayout rl_total_shop;


        public MyHeaderHolder(View itemView) {
            super(itemView);
            tv_total_shop = itemView.findViewById(R.id.tv_total_shop);
            rl_total_shop = itemView.findViewById(R.id.rl_total_shop);

        }
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;
        TextView tv_phone;
        TextView tv_shop_address;
        ImageView img_call;


        public MyHolder(View itemView) {
            super(itemView);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_shop_address = itemView.findViewById(R.id.tv_shop_address);
            img_call = itemView.findViewById(R.id.img_call);

        }
    }


    public interface OnItemClickListener {
        void onButtonClick();

        void onPhoneClick(String phone);

    }


}
