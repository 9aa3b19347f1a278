/*
 * Drives a title row holding a shop name, an order status and an optional check-in countdown, all
 * found lazily by id. Every public method first calls ensureViews, which retries only the lookups
 * that are still null, so setters work even if they run before onFinishInflate. The plain status
 * setter always hides the countdown, while the check-in setter shows the status and then hands the
 * countdown text and colour to updateCheckInCountdown. Because of this, calling setOrderStatus
 * after setCheckInOrderStatus removes any countdown, and updateCheckInCountdown can be called on
 * its own to refresh only the countdown text.
 */
package com.fenterel.client.widget.orders;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.fenterel.client.R;

/**
 * 标题行（门店名 + 状态文案，状态文案居右对齐，单行显示）
 */
public class OrderTitleRowLayout extends LinearLayout {
    private TextView tv_shop_name;
    private TextView tv_order_status;
    private TextView tv_order_check_in_countdown;

    public OrderTitleRowLayout(Context context) {
        super(context);
    }

    public OrderTitleRowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTitleRowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private void ensureViews(){
        // Once all three views are found, the method returns at once; otherwise it looks up only
        // the ones still null, so a repeated call never replaces a view it already holds.
        if (tv_shop_name != null && tv_order_status != null && tv_order_check_in_countdown != null) return;
        if (tv_shop_name == null) tv_shop_name = findViewById(R.id.tv_shop_name);
        if (tv_order_status == null) tv_order_status = findViewById(R.id.tv_order_status);
        if (tv_order_check_in_countdown == null) tv_order_check_in_countdown = findViewById(R.id.tv_order_check_in_countdown);
    }

    /**
     * 更新门店名（为空则隐藏，保留占位）
     */
    public void setShopName(String shopName){
        ensureViews();
        if (tv_shop_name == null) return;
        // An empty name uses INVISIBLE, which keeps the row's space. The old text stays set
        // underneath.
        if (TextUtils.isEmpty(shopName)) {
            tv_shop_name.setVisibility(View.INVISIBLE);
        } else {
            tv_shop_name.setVisibility(View.VISIBLE);
            tv_shop_name.setText(shopName);
        }
    }

    /**
     * 门店名颜色
     */
    public void setShopNameTextColor(@ColorInt int color){
        ensureViews();
        if (tv_shop_name == null) return;
        try {
            tv_shop_name.setTextColor(color);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 更新订单状态文案（为空则隐藏，保留占位）
     */
    public void setOrderStatus(String statusText){
        ensureViews();
        // The countdown is reset before the status null check, so a plain status update always
        // hides a countdown left by the check-in setter, even when the status view is missing.
        resetCheckInCountdown();
        if (tv_order_status == null) return;
        if (TextUtils.isEmpty(statusText)) {
            tv_order_status.setVisibility(View.INVISIBLE);
        } else {
            tv_order_status.setVisibility(View.VISIBLE);
            // 订单状态居右，只显示一行
            tv_order_status.setMaxLines(1);
            // Styling is reapplied on every call: one line, 14sp, with both gravity and text
            // alignment set to the end side, so the text sits at the right whatever the XML set.
            tv_order_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_order_status.setGravity(Gravity.END);
            tv_order_status.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
            tv_order_status.setText(statusText);
        }
    }

    /**
     * 订单状态主文案颜色
     */
    public void setOrderStatusTextColor(@ColorInt int color){
        ensureViews();
        if (tv_order_status == null) return;
        try {
            tv_order_status.setTextColor(color);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 办理入住场景：设置主状态与倒计时。
     *
     * @param statusText       主状态
     * @param countdownText    倒计时文案（为空则隐藏倒计时）
     * @param countdownColor   主状态与倒计时颜色
     */
    public void setCheckInOrderStatus(String statusText, @Nullable String countdownText, @ColorInt int countdownColor){
        ensureViews();
        if (tv_order_status == null) return;
        // An empty status hides both the status and the countdown and returns early, so
        // countdownText is ignored in this case.
        if (TextUtils.isEmpty(statusText)) {
            tv_order_status.setVisibility(View.INVISIBLE);
            resetCheckInCountdown();
            return;
        }

        tv_order_status.setVisibility(View.VISIBLE);
        tv_order_status.setMaxLines(1);
        tv_order_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_order_status.setGravity(Gravity.END);
        tv_order_status.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        // One colour serves both lines: it is applied here to the status and passed on to the
        // countdown.
        tv_order_status.setTextColor(countdownColor);
        tv_order_status.setText(statusText);
        // A null or empty countdownText hides only the countdown; the status set above stays
        // visible.
        updateCheckInCountdown(countdownText, countdownColor);
    }

    /**
     * 更新办理入住倒计时（为空则隐藏，避免空白占位）
     */
    public void updateCheckInCountdown(@Nullable String countdownText, @ColorInt int color){
        ensureViews();
        if (tv_order_check_in_countdown == null) return;
        // Unlike the status, the countdown uses GONE and clears its text, so it leaves no blank
        // gap.
        if (TextUtils.isEmpty(countdownText)) {
            tv_order_check_in_countdown.setVisibility(View.GONE);
            tv_order_check_in_countdown.setText("");
            return;
        }
        tv_order_check_in_countdown.setVisibility(View.VISIBLE);
        // The countdown uses 10sp against the status's 14sp, and it is end-aligned the same way so
        // both lines share a right edge.
        tv_order_check_in_countdown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv_order_check_in_countdown.setGravity(Gravity.END);
        tv_order_check_in_countdown.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        tv_order_check_in_countdown.setTextColor(color);
        tv_order_check_in_countdown.setText(countdownText);
    }

    /**
     * Shared by setOrderStatus and by the empty-status branch of setCheckInOrderStatus, so both
     * paths hide and clear the countdown.
     */
    private void resetCheckInCountdown(){
        ensureViews();
        if (tv_order_check_in_countdown == null) return;
        tv_order_check_in_countdown.setVisibility(View.GONE);
        tv_order_check_in_countdown.setText("");
    }
}
