/*
 * Shows a vertical list of CouponBean items with a close icon. The constructor only stores the
 * data, the usable count and the order number. onCreate inflates the layout and then builds the
 * list and the close handler, so the views exist only after the dialog is created. The close icon
 * only notifies the listener and does not dismiss the dialog itself.
 */
package com.fenterel.client.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.orders.OrderDelCodePresentDetailAdapter;
import com.fenterel.client.bean2.CouponBean;
import com.fenterel.client.widget.recyclerview.decoration.DrawVerticalOrHorizontalDecoration;

import java.util.List;

/**
 * 礼金详情Dialog
 */

public class PresentDetailDialog extends Dialog {
    private Context mContext;

    private RecyclerView rv_present_detail;
    private ImageView img_close;

    /**
     * Passed straight to the adapter in initView.
     */
    private List<CouponBean> data;

    private int usableCoupons;

    private String orderSn;

    private CloseOnclickListener onClickListener;

    public PresentDetailDialog(@NonNull Context context, @StyleRes int themeResId, List<CouponBean> data,int usableCoupons,String orderSn) {
        super(context, themeResId);
        this.data = data;
        this.mContext = context;
        this.usableCoupons = usableCoupons;
        this.orderSn = orderSn;
    }

    public void setCloseClickListener(CloseOnclickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_present_detail);
        initView();
        // initEvent must follow initView, because it uses the img_close view that initView finds.
        initEvent();
    }

    private void initView(){
        rv_present_detail = findViewById(R.id.rv_present_detail);
        img_close = findViewById(R.id.img_close);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_present_detail.setLayoutManager(manager);
        // Rows are separated by a gray_e7e7e7 divider whose size argument is 1.
        rv_present_detail.addItemDecoration(new DrawVerticalOrHorizontalDecoration(mContext, ContextCompat.getColor(mContext, R.color.gray_e7e7e7), 1));

        OrderDelCodePresentDetailAdapter adapter = new OrderDelCodePresentDetailAdapter(mContext, data);
        // The adapter also receives the usable coupon count and order number given to the
        // constructor.
        adapter.setCouponData(usableCoupons,orderSn);
        rv_present_detail.setAdapter(adapter);
    }

    private void initEvent(){

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the close icon does nothing and the dialog stays
                // open.
                if (onClickListener != null){
                    onClickListener.closeOnclick();
                }
            }
        });
    }

    public interface CloseOnclickListener{
        void closeOnclick();
    }
}
