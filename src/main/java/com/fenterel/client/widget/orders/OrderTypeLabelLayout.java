/*
 * Fills an order header with a type label on a background drawable, a prefixed creation time, and
 * a hint line that can be expanded and collapsed with an arrow. setOrderHintText normalizes the
 * hint, shows it collapsed on one line with an end ellipsis, and posts a check that shows the
 * arrow only if that line was actually truncated. Clicks on the arrow or the hint text flip
 * hintExpanded, and applyHintUi redraws from the four hint fields. syncArrowTopMargin then places
 * the arrow against the first text line after each redraw or check.
 */
package com.fenterel.client.widget.orders;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.fenterel.client.R;

public class OrderTypeLabelLayout extends LinearLayout {
    private TextView tv_order_label;
    private TextView tv_order_create_time;
    private LinearLayout ll_order_hint;
    private TextView tv_order_hint;
    private ImageView iv_order_hint_expand;

    // Hint 展开/收起
    private String hintRaw = "";
    /**
     * hintRaw keeps the normalized, possibly multi-line text for the expanded state; hintOneLine
     * is the same text flattened to one line for the collapsed state.
     */
    private String hintOneLine = "";
    private boolean hintExpanded = false;
    /**
     * Only refreshExpandByEllipsis sets this to true; it gates the click toggle and the arrow's
     * visibility.
     */
    private boolean hintNeedExpand = false;

    public OrderTypeLabelLayout(Context context) {
        super(context);
    }

    public OrderTypeLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTypeLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_order_label=findViewById(R.id.tv_order_label);
        tv_order_create_time=findViewById(R.id.tv_order_create_time);
        ll_order_hint=findViewById(R.id.ll_order_hint);
        tv_order_hint=findViewById(R.id.tv_order_hint);
        iv_order_hint_expand=findViewById(R.id.iv_order_hint_expand);

        View.OnClickListener toggle = v -> {
            // Clicks do nothing unless truncation was detected, so a short hint cannot be
            // expanded.
            if (!hintNeedExpand) return;
            hintExpanded = !hintExpanded;
            applyHintUi();
        };
        iv_order_hint_expand.setOnClickListener(toggle);
        tv_order_hint.setOnClickListener(toggle);
    }

    public void setOrderLabel(@DrawableRes int resId, String text){
        try{
            tv_order_label.setBackgroundResource(resId);
            tv_order_label.setText(text);
        }catch (Exception e){
            // ignore invalid resource
        }
    }

    public void setOrderCreateTime(String text){
        // A fixed label followed by two spaces is prepended to the given text.
        tv_order_create_time.setText("下单时间  "+text);
    }

    public void setOrderHintText(String text){
        // 默认收起
        hintExpanded = false;
        hintNeedExpand = false;
        if (TextUtils.isEmpty(text)) {
            hintRaw = "";
            hintOneLine = "";
            // Both strings are cleared so that a check already posted for an earlier hint returns
            // early.
            ll_order_hint.setVisibility(View.GONE);
            iv_order_hint_expand.setVisibility(View.GONE);
        } else {
            ll_order_hint.setVisibility(View.VISIBLE);
            hintRaw = normalizeHint(text);
            hintOneLine = toOneLine(hintRaw);
            applyHintUi();
            // 等待首次布局完成后再判断是否需要展开按钮（基于省略号）
            tv_order_hint.post(this::refreshExpandByEllipsis);
        }
    }

    private void refreshExpandByEllipsis(){
        // Skips the check when the hint was cleared or the user already expanded it; an expanded
        // hint has no ellipsis and would wrongly hide the arrow.
        if (TextUtils.isEmpty(hintRaw) || hintExpanded) return;
        boolean needExpand;
        try{
            Layout layout = tv_order_hint.getLayout();
            needExpand = layout != null && tv_order_hint.getLineCount() > 0 && layout.getEllipsisCount(0) > 0;
        }catch (Exception e){
            needExpand = false;
        }
        hintNeedExpand = needExpand;
        iv_order_hint_expand.setVisibility(needExpand ? View.VISIBLE : View.GONE);
        syncArrowTopMargin();
    }

    private void applyHintUi(){
        if (hintExpanded) {
            tv_order_hint.setText(hintRaw);
            // Expanded mode shows the full text on unlimited lines with no ellipsis, and the same
            // arrow is turned 180 degrees to point up.
            tv_order_hint.setMaxLines(Integer.MAX_VALUE);
            tv_order_hint.setEllipsize(null);
            iv_order_hint_expand.setImageResource(R.drawable.shopdetail_arrow_down_gray);
            iv_order_hint_expand.setRotation(180f);
        } else {
            tv_order_hint.setText(hintOneLine);
            tv_order_hint.setMaxLines(1);
            tv_order_hint.setEllipsize(TextUtils.TruncateAt.END);
            iv_order_hint_expand.setImageResource(R.drawable.shopdetail_arrow_down_gray);
            iv_order_hint_expand.setRotation(0f);
        }
        // The arrow follows hintNeedExpand rather than the expanded flag, so it stays hidden until
        // truncation has been seen.
        iv_order_hint_expand.setVisibility(hintNeedExpand ? View.VISIBLE : View.GONE);
        syncArrowTopMargin();
    }

    private void syncArrowTopMargin(){
        if (iv_order_hint_expand == null || tv_order_hint == null) return;
        ViewGroup.LayoutParams lp0 = iv_order_hint_expand.getLayoutParams();
        if (!(lp0 instanceof LayoutParams)) return;
        LayoutParams lp = (LayoutParams) lp0;

        // 让箭头在多行情况下仍然垂直居中对齐到第一行文本，避免被“靠上/偏下”
        lp.gravity = Gravity.TOP;
        float textSizePx = tv_order_hint.getTextSize();
        // WRAP_CONTENT (-2), MATCH_PARENT (-1) or 0 are not pixel heights, so these fall back to
        // 12dp.
        int arrowHPx = iv_order_hint_expand.getLayoutParams().height;
        if (arrowHPx <= 0) {
            arrowHPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        }
        // The margin is half the gap between the text size and the arrow height. For example, a
        // 42px text size with a 36px arrow gives round(3.0) = 3px. An arrow taller than the text
        // is clamped to 0.
        int topMarginPx = Math.max(0, Math.round((textSizePx - arrowHPx) / 2f));
        lp.topMargin = topMarginPx;
        // 箭头左侧间隔 8dp
        lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // The modified params are set back on the view, which requests a new layout so the margins
        // take effect.
        iv_order_hint_expand.setLayoutParams(lp);

        // 容器整体保持顶对齐（箭头通过 top margin 居中到首行）
        ll_order_hint.setGravity(Gravity.TOP | Gravity.START);
    }

    private static String normalizeHint(String raw){
        // Tabs become line breaks before trimming, and a "* " prefix is added unless the text
        // already starts with "*". For example, "\tA\tB" becomes "\nA\nB", then "A\nB", then "*
        // A\nB".
        String s = raw.replace('\t', '\n');
        s = s.trim();
        if (!s.startsWith("*")) {
            s = "* " + s;
        }
        return s;
    }

    private static String toOneLine(String text){
        // Line breaks become spaces and runs of spaces shrink to one, so "* A\nB" becomes "* A B".
        return text.replace('\n', ' ').replace('\r', ' ').replaceAll(" +", " ").trim();
    }
}
