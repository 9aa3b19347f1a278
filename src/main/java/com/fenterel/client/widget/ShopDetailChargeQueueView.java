/*
 * Shows a shop's charge options as a horizontal list and forwards taps to one registered listener.
 * onFinishInflate wires the buy text view's click and then sets up the RecyclerView with a
 * ChargeItemAdapter that shares mList. setData refills mList and also shows the view when there is
 * data, or hides the whole view when there is none. Item taps go from the adapter back through
 * mList to the listener as the tapped bean, while a tap on the buy view calls onClickLayout.
 */
package com.fenterel.client.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.ChargeItemAdapter;
import com.fenterel.client.bean2.QueueOrderChargeItemBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.recyclerview.decoration.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 商家详情充值列表，用于根据数据动态显示,包含：充值列表，充值按钮
 */

public class ShopDetailChargeQueueView extends LinearLayout {

    private RecyclerView recyclerView;
    private ChargeItemAdapter chargeItemAdapter;
    /**
     * This list is shared with chargeItemAdapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<QueueOrderChargeItemBean> mList = new ArrayList<>();
    /**
     * May stay null. Each call site checks it, so taps before a listener is set are ignored.
     */
    private OnClickChargeQueueOrderListener mOnClickChargeQueueOrderListener;
    private TextView queue_buy_haodao;

    public ShopDetailChargeQueueView(Context context) {
        super(context);
    }

    public ShopDetailChargeQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopDetailChargeQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopDetailChargeQueueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        queue_buy_haodao = (TextView) findViewById(R.id.queue_buy_haodao);
        queue_buy_haodao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the buy view's tap as onClickLayout, which is separate from item taps.
                if (mOnClickChargeQueueOrderListener != null) {
                    mOnClickChargeQueueOrderListener.onClickLayout();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.chargeQueueRecyclerView);
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        VerticalDividerItemDecoration.Builder dividerBuilder = new VerticalDividerItemDecoration.Builder(getContext());
        // A transparent 7dp divider only spaces out items. The 15dp values go to the start and end
        // margin providers.
        dividerBuilder.color(Color.TRANSPARENT)
                .size((int) DM.dpToPx(7));
        dividerBuilder.startMarginProvider((int) DM.dpToPx(15));
        dividerBuilder.endMarginProvider((int) DM.dpToPx(15));
        recyclerView.addItemDecoration(dividerBuilder.build());

        chargeItemAdapter = new ChargeItemAdapter(mList, getContext());
        chargeItemAdapter.setmOnItemClickListener(new ChargeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnClickChargeQueueOrderListener != null) {
                    // The adapter's position indexes the same mList it displays, so the bean
                    // passed is the one that was tapped.
                    mOnClickChargeQueueOrderListener.onClickChargeQueueOrder(mList.get(position));
                }
            }
        });
        recyclerView.setAdapter(chargeItemAdapter);
    }

    public void setData(List<QueueOrderChargeItemBean> list) {

        // Clearing first means a null or empty list also drops the old items from mList.
        mList.clear();
        // For example, three beans make the view VISIBLE and show three items, while null or an
        // empty list turns the whole view GONE.
        if (list != null && !list.isEmpty()) {
            this.setVisibility(VISIBLE);
            mList.addAll(list);
            chargeItemAdapter.notifyDataSetChanged();
        } else {
            this.setVisibility(GONE);
        }

    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnClickChargeQueueOrderListener(OnClickChargeQueueOrderListener listener) {
        this.mOnClickChargeQueueOrderListener = listener;
    }

    /**
     * onClickChargeQueueOrder receives the tapped item's bean. onClickLayout is for the buy text
     * view.
     */
    public interface OnClickChargeQueueOrderListener {
        void onClickChargeQueueOrder(QueueOrderChargeItemBean bean);

        void onClickLayout();
    }

}
