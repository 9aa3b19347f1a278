/*
 * Wraps a row of three text views (title, message and a right-hand text) that are looked up by id
 * once the layout is inflated, and exposes setters for their text and colour. The right-hand text
 * is the only view a setter hides and shows, and its setters do nothing when that view was not
 * found.
 */
package com.fenterel.client.widget.orders;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.fenterel.client.R;

public class OrderDetailRowLayout extends LinearLayout {
    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_right;

    public OrderDetailRowLayout(Context context) {
        super(context);
    }

    public OrderDetailRowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailRowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run only after inflation, so setters called earlier, or on a row built
        // without these ids, see null fields; setTitle and setMsg depend on these lookups
        // succeeding.
        tv_title=findViewById(R.id.tv_title);
        tv_msg=findViewById(R.id.tv_msg);
        tv_right=findViewById(R.id.tv_right);
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    public void setMsg(String msg){
        tv_msg.setText(msg);
    }

    public void setTitleTextColor(@ColorInt int color){
        // Any exception from applying the colour is swallowed, so the call returns without
        // changing anything.
        try {
            tv_title.setTextColor(color);
        } catch (Exception e) {
            // ignore if the view is missing
        }
    }

    public void setMsgTextColor(@ColorInt int color){
        try {
            tv_msg.setTextColor(color);
        } catch (Exception e) {
            // ignore if the view is missing
        }
    }

    /**
     * 右侧文案（为空则隐藏）
     */
    public void setRightText(String text){
        if (tv_right == null) return;
        // Null or empty text collapses the view with GONE, so it takes no space, and also clears
        // its old text.
        if (TextUtils.isEmpty(text)) {
            tv_right.setVisibility(View.GONE);
            tv_right.setText("");
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(text);
        }
    }

    /**
     * 右侧文案颜色
     */
    public void setRightTextColor(@ColorInt int color){
        // A missing right-hand view turns this call into a no-op rather than reaching the try
        // block.
        if (tv_right == null) return;
        try {
            tv_right.setTextColor(color);
        } catch (Exception e) {
            // ignore
        }
    }
}
