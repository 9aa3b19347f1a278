/*
 * RecyclerView adapter that lists an order's refund records, with an optional load-more footer. It
 * keeps its own copy of the rows, and getItemCount and getItemViewType together decide the layout.
 * onCreateViewHolder builds a footer or row holder by view type. onBindViewHolder fills each row
 * with its time, refund count and status text and wires the detail click, while the footer
 * forwards clicks to the OnItemClickListener.
 */
package com.fenterel.client.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.RefundLogBean;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：退款记录列表adapter
 */
public class OrderRefundListAdapter<T> extends RecyclerView.Adapter {
    private final List<T> items;
    private boolean showMore = false;
    /**
     * Passed to the detail screen on each detail click; it stays empty until setOrderNo is called.
     */
    String orderNo = "";
    /**
     * Replaced by the parent's context in onCreateViewHolder and read by the row click listeners
     * to start the detail screen.
     */
    Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{

        /**
         * 点击加载更多
         */
        public abstract void onLoadMore();
    }

    public OrderRefundListAdapter(Context context, List<T> rows) {
        super();
        this.context = context;
        // Copies the rows so later changes to the caller's list don't alter what is shown.
        items = new ArrayList<>();
        if (!ListUtils.isEmpty(rows)) {
            items.addAll(rows);
        }
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(items))
            return 0;
        else {
            // Example: 10 items with showMore true give 4 positions, with rows at 0 to 2 and the
            // footer at 3; with showMore false all 10 are rows. An empty list gives 0 either way.
            if (showMore) {
                return 4;
            } else
                return items.size();
        }

    }

    public void replaceItems(List<T> list) {
        items.clear();
        if (!ListUtils.isEmpty(list))
            items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     *
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Only row holders are bound, since the footer's click handling is set when it is
            // created. T must be RefundLogBean here, or the cast throws and the catch below logs
            // it.
            if (holder != null && getItemViewType(position) == 1) {
                //数据源
                RefundLogBean bean = (RefundLogBean) items.get(position);
                //显示内容
                MyHolder mh = (MyHolder) holder;
                // A status that isn't a decimal integer throws NumberFormatException, which is
                // caught below, leaving the recycled view with its earlier text and listener.
                int status = Integer.parseInt(bean.getStatus());
                String content = DateTimeUtil.formatTime("" + bean.getCreatetime());
                // Example: a count of 2 and status 1 give the formatted time followed by
                // "，退款2次，退款成功".
                mh.timeText.setText(content+"，退款" + bean.getNum() + "次，" + getStatusText(status));
                // Each bind makes a new listener that captures this bean, so a recycled view opens
                // the refund of the row it now shows.
                mh.detailText.setOnClickListener(new OrderRefundListAdapter$1(this, bean));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View itemRoot = LayoutInflater.from(context).inflate(R.layout.item_refund_load_more, parent, false);
                // The footer keeps the listener set at this moment, so setOnItemClickListener must
                // be called before the footer is created.
                holder = new MyFooterHolder(itemRoot, onItemClickListener);
                break;
            case 1:
                itemRoot = LayoutInflater.from(context).inflate(R.layout.item_refund_content, parent, false);
                holder = new MyHolder(itemRoot);
                break;
            default:
                itemRoot = LayoutInflater.from(context).inflate(R.layout.item_refund_content, parent, false);
                holder = new MyHolder(itemRoot);
                break;
        }
        return holder;
    }

    private String getStatusText(int status) {
        switch (status) {
            case 0:
                return "待审核";
            case 1:
                return "退款成功";
            case 2:
                return "退款失败";
            case 3:
                return "审核驳回";
            // Statuses 4 and 5 share one label, and any other code yields an empty string.
            case 4:
            case 5:
                return "退款中";
            default:
                return "";
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showMore && position == 3)
            return 0;
        else
            return 1;
    }

    /**
     * This doesn't notify the view, so the new count and footer appear only after the next
     * refresh, such as replaceItems.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView detailText;

        public MyHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_refund_time);
            detailText = (TextView) itemView.findViewById(R.id.tv_refund_detail);
        }
    }

    class MyFooterHolder extends RecyclerView.ViewHolder {
        RelativeLayout moreLayout;

        public MyFooterHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            moreLayout.setOnClickListener(new OrderRefundListAdapter$MyFooterHolder$1(this, OrderRefundListAdapter.this, listener));
        }
    }
}
