/*
 * Asks the user to confirm a refund and can warn about a handling fee. Values come through the
 * constructor, views and handlers are set up in onCreate, and both text buttons only forward to
 * the caller's listeners without dismissing the dialog.
 */
package com.fenterel.client.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.fenterel.client.R;

import java.math.BigDecimal;

public class RefundConfirmDialog extends Dialog {

    private TextView noticeTv;
    private TextView cancelTv;
    private TextView confirmTv;

    /**
     * Must not be null, because initEvent calls compareTo on it.
     */
    private BigDecimal refundCharge;

    private CloseOnclickListener closeClickListener;

    private ConfirmOnclickListener confirmClickListener;

    /**
     * Zero means not a full refund, and only then can the fee notice show.
     */
    private int fullRefund;

    public RefundConfirmDialog(@NonNull Context context, @StyleRes int themeResId, BigDecimal refundCharge,int fullRefund) {
        super(context, themeResId);
        this.refundCharge = refundCharge;
        this.fullRefund = fullRefund;
    }

    public void setCloseClickListener(CloseOnclickListener closeClickListener){
        this.closeClickListener = closeClickListener;
    }

    public void setConfirmClickListener(ConfirmOnclickListener confirmClickListener){
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund_confirm);
        initView();
        initEvent();
    }

    private void initView(){
        noticeTv = findViewById(R.id.noticeTv);
        cancelTv = findViewById(R.id.cancelTv);
        confirmTv = findViewById(R.id.confirmTv);
    }

    private void initEvent(){
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener makes the button do nothing.
                if (closeClickListener != null){
                    closeClickListener.closeOnclick();
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null){
                    confirmClickListener.confirmOnclick();
                }
            }
        });

        // compareTo ignores scale, so 0, 0.0 and 0.00 all count as no fee. For example,
        // refundCharge 2.50 with fullRefund 0 shows the notice containing 2.50. The same charge
        // with fullRefund 1, or a charge of 0, hides it.
        if (refundCharge.compareTo(new BigDecimal("0.00")) > 0 && fullRefund == 0){
            noticeTv.setVisibility(View.VISIBLE);
            noticeTv.setText("本次退款需扣除" + refundCharge  +"元手续费");
        }else {
            noticeTv.setVisibility(View.GONE);
        }
    }

    public interface CloseOnclickListener{
        void closeOnclick();
    }
    public interface ConfirmOnclickListener{
        void confirmOnclick();
    }
}
