package com.fenterel.modelview.wheel.adapters;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 条目为一行文字的滚轮适配器，子类只需给出每项文字
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : null;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#323232"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                    parent.getResources().getDisplayMetrics());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        textView.setText(getItemText(index));
        return textView;
    }
}
