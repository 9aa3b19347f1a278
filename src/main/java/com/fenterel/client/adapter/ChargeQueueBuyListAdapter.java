/*
 * Lists purchasable queue-skip offers in a ListView, one row per item with queue number, tables
 * until called, time saved, tables saved and a buy button. getView reuses rows through the
 * ItemView holder kept in the view tag, and ItemView.setData rewrites every field on each bind.
 * The button's state follows the item's status. Only when the item is buyable does the button
 * forward the bound item to the listener set with setOnItemClickListener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ChargeQueueBuyListItemBean;

import java.util.List;

public class ChargeQueueBuyListAdapter extends BaseAdapter {

    private Context mContext;

    private List<ChargeQueueBuyListItemBean> mList;

    private OnItemClickListener mOnItemClickListener;

    public ChargeQueueBuyListAdapter(Context context, List<ChargeQueueBuyListItemBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        // The first use of a row inflates the layout and caches the looked-up views in its tag;
        // recycled rows skip both steps.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.chargequeue_buylist_item_layout, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        final ChargeQueueBuyListItemBean bean = mList.get(position);
        itemView.setData(bean);
        return convertView;
    }

    private class ItemView {
        private final TextView queueNumTv;
        private final TextView numDistanceTv;
        private final TextView reduceTimeTv;

        private final TextView reduceNumTv;

        private final Button buyBtn;

        public ItemView(View view) {
            queueNumTv = ((TextView) view.findViewById(R.id.queueNumTv));
            numDistanceTv = ((TextView) view.findViewById(R.id.numDistanceTv));
            reduceTimeTv = ((TextView) view.findViewById(R.id.reduceTimeTv));
            reduceNumTv = ((TextView) view.findViewById(R.id.reduceNumTv));
            buyBtn = (Button) view.findViewById(R.id.buyBtn);
        }

        public void setData(final ChargeQueueBuyListItemBean bean) {
            // An empty or null queue number shows as blank text.
            queueNumTv.setText(TextUtils.isEmpty(bean.getQueueNum()) ? "" : bean.getQueueNum());
            String numDistanceStr = "距离叫号：" + bean.getNumDistance() + "桌";
            numDistanceTv.setText(numDistanceStr);
            // The same guard applies to the reduce time, and the label stays even when the value
            // is empty, which gives just "减少时间：".
            String reduceTimeStr = "减少时间：" + (TextUtils.isEmpty(bean.getReduceTime()) ? "" : bean.getReduceTime());
            reduceTimeTv.setText(reduceTimeStr);

            String reduceNumStr = "减少桌数：" + bean.getReduceNum() + "桌";
            reduceNumTv.setText(reduceNumStr);

            // Status 1 means buyable and shows the price; status 2 means sold out and disables the
            // button. Any other status disables the button and clears its text and listener.
            int status = bean.getStatus();
            switch (status) {
                case 1:
                    buyBtn.setEnabled(true);
                    buyBtn.setText(bean.getPriceShowStr());
                    // The listener captures the bean bound now. It is replaced on every bind, so a
                    // click always buys the item the recycled row currently shows.
                    buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is checked at click time, so a listener set after
                            // the list is drawn still works.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onClickBuyBtn(bean);
                            }
                        }
                    });
                    break;
                case 2:
                    buyBtn.setEnabled(false);
                    buyBtn.setText("已抢光");
                    // Clearing the listener matters for recycled rows: without it, a sold-out row
                    // could keep the buy action of an earlier buyable item.
                    buyBtn.setOnClickListener(null);
                    break;
                default:
                    buyBtn.setEnabled(false);
                    buyBtn.setText("");
                    buyBtn.setOnClickListener(null);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onClickBuyBtn(ChargeQueueBuyListItemBean bean);
    }
}
