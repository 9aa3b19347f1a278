/*
 * Shows a queue order's charge items in a horizontal RecyclerView built inside this layout.
 * onFinishInflate finds the list and sets up its layout manager, spacing and ChargeItemAdapter,
 * which must happen before setData is called. The adapter holds the same mChargeList instance, so
 * setData changes that list in place and then notifies the adapter.
 */
package com.fenterel.client.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenterel.client.R;
import com.fenterel.client.adapter.ChargeItemAdapter;
import com.fenterel.client.bean2.QueueOrderBean;
import com.fenterel.client.bean2.QueueOrderChargeItemBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.recyclerview.decoration.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class QueueOrderDetailChargeItemView extends LinearLayout {
    private RecyclerView queueChargeRecycleView;
    public ChargeItemAdapter chargeItemAdapter;
    /**
     * This list is shared with chargeItemAdapter, so it must be refilled in place and never
     * reassigned.
     */
    private List<QueueOrderChargeItemBean> mChargeList = new ArrayList<>();
    private QueueOrderBean mQueueOrderBean;

    public QueueOrderDetailChargeItemView(Context context) {
        super(context);
    }

    public QueueOrderDetailChargeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public QueueOrderDetailChargeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QueueOrderDetailChargeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        queueChargeRecycleView = (RecyclerView) findViewById(R.id.queueChargeRecyclerView);
        initRecycleView();
    }

    private void initRecycleView() {
        // A horizontal list, so items scroll left to right in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        queueChargeRecycleView.setLayoutManager(linearLayoutManager);

        VerticalDividerItemDecoration.Builder dividerBuilder = new VerticalDividerItemDecoration.Builder(getContext());
        // A transparent 7dp divider acts only as the gap between items.
        dividerBuilder.color(Color.TRANSPARENT)
                .size((int) DM.dpToPx(7));
        // Passes 15dp to the divider's start and end margin providers.
        dividerBuilder.startMarginProvider((int) DM.dpToPx(15));
        dividerBuilder.endMarginProvider((int) DM.dpToPx(15));
        queueChargeRecycleView.addItemDecoration(dividerBuilder.build());

        chargeItemAdapter = new ChargeItemAdapter(mChargeList, getContext());
        queueChargeRecycleView.setAdapter(chargeItemAdapter);
    }

    public void setData(QueueOrderBean bean) {
        mQueueOrderBean = bean;
        // bean itself must not be null. A null buy list keeps the items already shown instead of
        // clearing them.
        if (mQueueOrderBean.getQueueBuyList() != null) {
            // Clear and addAll keep the adapter's list reference. notifyDataSetChanged then
            // redraws all rows.
            mChargeList.clear();
            mChargeList.addAll(mQueueOrderBean.getQueueBuyList());
            chargeItemAdapter.notifyDataSetChanged();
        }
    }
}
