/*
 * Shows BookSearchFilterBean.OrdersVo sort options as single-choice text rows, with each item's
 * checked flag driving its text color. A tap clears only the item at selectedPosition, then checks
 * the tapped item, stores its position, redraws the list and reports the item to the listener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.util.DM;

import java.util.List;

/**
 * 排序条件adapter
 */
public class FilterCommonOrderAdapter extends ArrayAdapter<BookSearchFilterBean.OrdersVo> {
    private final List<BookSearchFilterBean.OrdersVo> mList;
    private final Context mContext;
    /**
     * Index of the item treated as checked, starting at 0. The tap handler unchecks only this
     * index, so it must be a valid index into the list. setSelectionPosition aligns it with an
     * item that was checked beforehand.
     */
    private int selectedPosition;

    private FilterCommonListner mListener;

    public FilterCommonOrderAdapter(Context context, List<BookSearchFilterBean.OrdersVo> list) {
        super(context, 0, list);
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Only records the index; it neither changes a checked flag nor redraws.
     */
    public void setSelectionPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = initTextView();
            convertView = textView;
            parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            textView = (TextView) convertView;
        }

        final BookSearchFilterBean.OrdersVo cookingStypeBean = mList.get(position);
        textView.setText(cookingStypeBean.getName());

        textView.setTextColor(cookingStypeBean.isChecked() ? 0xFFF03C3C : 0xFF646464);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择状态取消
                mList.get(selectedPosition).setChecked(false);

                selectedPosition = position;
                cookingStypeBean.setChecked(true);
                notifyDataSetChanged();
                // The listener is called directly, so setFilterCommonListner must be called before
                // rows can be tapped.
                mListener.onSelectedListner(cookingStypeBean);
            }
        });

        return convertView;
    }

    /**
     * Builds a full-width, 44dp-high, single-line row with 14sp text and 25dp left padding.
     * getView always overrides its text color.
     */
    private TextView initTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(mContext.getResources().getColorStateList(R.color.selector_text_cor7_cor1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setPadding((int) DM.dpToPx(25), 0, 0, 0);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) DM.dpToPx(44));
        textView.setLayoutParams(params);
        return textView;
    }

    public void setFilterCommonListner(FilterCommonListner listner) {
        mListener = listner;
    }

    public interface FilterCommonListner {
        void onSelectedListner(BookSearchFilterBean.OrdersVo bcOrderBean);
    }


}
