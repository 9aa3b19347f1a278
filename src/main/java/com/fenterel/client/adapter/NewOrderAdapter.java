/*
 * Renders ShopFilterCommonbean options as single-line text rows in a list and tracks the chosen
 * one through selectedPosition. A tap unchecks the bean at the stored index, stores the tapped
 * position and checks the tapped bean. It then refreshes the list and hands that bean to the
 * FilterCommonListner. Text color comes from each bean's checked flag on every bind.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.util.DM;

import java.util.List;

public class NewOrderAdapter extends ArrayAdapter<ShopFilterCommonbean> {

    private final Context mContext;
    private final List<ShopFilterCommonbean> mList;
    private NewOrderAdapter.FilterCommonListner mListener;
    /**
     * This is the index of the bean treated as checked and starts at 0. A tap unchecks only the
     * bean at this index, so any other bean whose flag is true keeps it.
     */
    private int selectedPosition;

    public NewOrderAdapter(Context context, List<ShopFilterCommonbean> list) {
        super(context, 0, list);
        mContext = context;
        this.mList = list;
    }


    /**
     * This only moves the index. It changes no bean's checked flag and does not refresh the list.
     */
    public void setSelectionPosition(int position){
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextView textView;
        View root;
        if (convertView == null) {
            textView = initTextView();
            root = textView;
            // Lets the rows take focus before the parent list does.
            parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            textView = (TextView) convertView;
            root = convertView;
        }

        final ShopFilterCommonbean cookingStypeBean = mList.get(position);

        textView.setText(cookingStypeBean.getName());
        // This plain color replaces the ColorStateList set in initTextView on every bind, so the
        // bean's checked flag, not the view state, decides the text color.
        int textColor = cookingStypeBean.isChecked()
                ?0xFFF03C3C
                :0xFF646464;
        textView.setTextColor(textColor);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old choice is cleared before the index moves. Tapping the row that is
                // already chosen clears the same bean and checks it again.
                mList.get(selectedPosition).setChecked(false);
                selectedPosition = position;
                cookingStypeBean.setChecked(true);
                notifyDataSetChanged();
                // The listener is called after the refresh, with the bean just checked.
                mListener.onSelectedListner(cookingStypeBean);
            }
        });
        return root;
    }

    private TextView initTextView() {
        TextView textView = new TextView(getContext());
        ColorStateList color = mContext.getResources().getColorStateList(R.color.selector_text_cor7_cor1);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        // The 25 dp left padding and the 44 dp fixed row height are converted to pixels.
        // AbsListView params are used because the row is a direct child of the list.
        int left = (int) DM.dpToPx(25);
        textView.setPadding(left, 0, 0, 0);
        textView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) DM.dpToPx(44)));

        return textView;
    }

    public void setFilterCommonListner(NewOrderAdapter.FilterCommonListner FilterCommonListner) {
        mListener = FilterCommonListner;
    }

    public interface FilterCommonListner {
        //挑选了
        void onSelectedListner(ShopFilterCommonbean shopFilterCommonbean);
    }

}
