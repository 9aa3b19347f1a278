/*
 * Shows queue-charge options as fixed-size RecyclerView tiles, each with a queue number, a "fewer
 * tables" count and a price in yuan. onCreateViewHolder inflates the tile and ItemView forces it
 * to a fixed size. onBindViewHolder then fills the three text views from the item at that position
 * and wires a click that reports the tile and its position to the listener set through
 * setmOnItemClickListener. The constructor keeps the caller's list by reference, so a caller that
 * changes it must notify the adapter itself.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.QueueOrderChargeItemBean;
import com.fenterel.client.util.AccurateComputeUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.NumberUtils;

import java.util.List;

public class ChargeItemAdapter extends RecyclerView.Adapter<ChargeItemAdapter.ItemView> {

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    private List<QueueOrderChargeItemBean> mList;

    public ChargeItemAdapter(List<QueueOrderChargeItemBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemView(LayoutInflater.from(mContext).inflate(R.layout.queue_order_charge_item_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemView holder, final int position) {
        // The price is handed to AccurateComputeUtil as a string, so the division by 100 is done
        // by that helper. NumberUtils then formats the result, and only after that is the yuan
        // sign added.
        String price = AccurateComputeUtil.divide(mList.get(position).getPrice() + "", "100", 2, 1);//计算分转元的价格
        price = "¥" + NumberUtils.valueIntShow(price);
        holder.queueChargeNumTextView.setText(mList.get(position).getQueueNum() + "");
        holder.queueChargeReduceNumTextView.setText("少排" + mList.get(position).getReduceNum() + "桌");
        holder.queueChargePriceTextview.setText(price);

        // A new listener is attached on every bind because holders are reused. The listener field
        // is checked at click time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemView extends RecyclerView.ViewHolder {
        private final TextView queueChargeNumTextView;
        private final TextView queueChargeReduceNumTextView;
        private final TextView queueChargePriceTextview;

        public ItemView(View itemView) {
            super(itemView);
            // Overrides whatever size the inflated layout declared, so every tile is 85 dp wide
            // and 65 dp tall after DM.dpToPx converts both to pixels.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) DM.dpToPx(85), (int) DM.dpToPx(65));
            itemView.setLayoutParams(layoutParams);
            queueChargeNumTextView = (TextView) itemView.findViewById(R.id.queue_charge_num_tv);
            queueChargeReduceNumTextView = (TextView) itemView.findViewById(R.id.queue_charge_reducenum_tv);
            queueChargePriceTextview = (TextView) itemView.findViewById(R.id.queue_charge_price_tv);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
