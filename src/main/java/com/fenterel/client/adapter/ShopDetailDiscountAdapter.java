package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 门店详情里的优惠说明列表，每行一条
 */
public class ShopDetailDiscountAdapter extends ArrayAdapter<String> {

    public ShopDetailDiscountAdapter(Context context, List<String> discounts) {
        super(context, 0, discounts);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : null;
        if (textView == null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#646464"));
            int padH = (int) (15 * density);
            int padV = (int) (8 * density);
            textView.setPadding(padH, padV, padH, padV);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
