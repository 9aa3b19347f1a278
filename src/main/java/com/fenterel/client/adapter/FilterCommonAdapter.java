/*
 * Shows a single-choice list of ShopFilterCommonbean items as plain text rows in an AdapterView.
 * The checked state lives on each bean rather than in the adapter. setSelectionPositionById checks
 * the item with a matching id and records its name for getSelectedName. A tap clears every item's
 * flag, checks the tapped one, redraws the list and passes the bean to the listener given to
 * setFilterCommonListner.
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
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;

import java.util.List;

/**
 * 筛选条件adapter
 */
public class FilterCommonAdapter extends ArrayAdapter<ShopFilterCommonbean> {
    /**
     * Same list instance that was passed to the ArrayAdapter superclass, so the checked flags set
     * here belong to the items it counts and returns.
     */
    private final List<ShopFilterCommonbean> mList;
    private final Context mContext;
    private int selectedPosition;
    /**
     * Name of the item last matched by setSelectionPositionById. It is null at first, keeps its
     * old value when no id matches, and is not updated by taps.
     */
    private String selectedName;

    private FilterCommonListner mListener;

    public FilterCommonAdapter(Context context, List<ShopFilterCommonbean> list) {
        super(context, 0, list);
        this.mContext = context;
        this.mList = list;
    }

    public void setSelectionPosition(int pos) {
        selectedPosition = pos;
    }

    /**
     * Checks only the item whose id equals the argument and clears all others, while -1 leaves
     * every flag unchanged. With ids 3, 5, 7 and id 5, only the second item is checked and
     * selectedName becomes its name. No redraw is requested, so visible rows change on the next
     * refresh.
     */
    public void setSelectionPositionById(int id) {
        if (id == -1) {
            return;
        }
        if (!ListUtils.listIsEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                if (id == mList.get(i).getId()) {
                    mList.get(i).setChecked(true);
                    selectedName = mList.get(i).getName();
                } else {
                    mList.get(i).setChecked(false);
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A row is built only when there is no recycled view; recycled views come from
        // initTextView, which is why the cast below holds.
        if (convertView == null) {
            textView = initTextView();
            convertView = textView;
            parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            textView = (TextView) convertView;
        }

        final ShopFilterCommonbean cookingStypeBean = mList.get(position);
        textView.setText(cookingStypeBean.getName());

        // An explicit color replaces the color state list from initTextView, so each bind must set
        // it from the bean's checked flag.
        textView.setTextColor(cookingStypeBean.isChecked() ? 0xFFF03C3C : 0xFF646464);

        // The listener is set again on every bind so that it captures the position and bean of a
        // recycled row.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择状态取消
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChecked(false);
                }

                selectedPosition = position;
                cookingStypeBean.setChecked(true);
                notifyDataSetChanged();
                // The listener is called without a null check, so setFilterCommonListner has to be
                // called before any row can be tapped.
                mListener.onSelectedListner(cookingStypeBean);
            }
        });

        return convertView;
    }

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

    public String getSelectedName() {
        return selectedName;
    }

    public interface FilterCommonListner {
        void onSelectedListner(ShopFilterCommonbean shopFilterCommonbean);
    }

}
