/*
 * Shows a grid of people-count choices as text cells. Tapping a number makes it the only selected
 * item, while tapping the "更多" cell asks the listener to offer more choices. getView builds each
 * cell in code, styles it from the bean's selected flag and stores the bean in the view tag for
 * the click handler. Selection state lives in the beans of the caller's list, so getSelected and
 * the caller see the same flags. Every click ends with notifyDataSetChanged, so all cells are
 * restyled.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.fenterel.client.util.DM;

import java.util.List;

public class ChosePeopleCountAdapter extends ArrayAdapter<PeopleCountBean> {

    private List<PeopleCountBean> mList;
    private OnClickMoreListener mOnClickItemListener;

    private ColorStateList mTextColorStateList;

    @Override
    public int getCount() {
        // Reads the same list that was handed to ArrayAdapter, so the count agrees with getItem.
        return mList.size();
    }

    protected ChosePeopleCountAdapter() {
        super(null, 0);
    }

    /** Shows list (the caller's list, kept and refilled by the caller). */
    public ChosePeopleCountAdapter(Context context, List<PeopleCountBean> list) {
        super(context, 0, list);
        mList = list;
        // Pressed/selected items read white, the rest dark grey.
        mTextColorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{0xffffffff, 0xffffffff, 0xff323232});
    }

    /** The selected item, or null. */
    public PeopleCountBean getSelected() {
        // Returns the first selected bean. Clicks keep at most one bean selected, but flags set
        // directly by the caller are not checked here.
        for (PeopleCountBean bean : mList) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    public void setOnClickItemListener(OnClickMoreListener listener) {
        mOnClickItemListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cur = null;
        if (convertView == null) {
            cur = new TextView(getContext());
            cur.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cur.setTextColor(0xff323232);
            cur.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Each new cell gets a fixed size of 59.7 by 45 dp, converted to pixels.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams((int) DM.dpToPx(59.7f), (int) DM.dpToPx(45f));
            cur.setLayoutParams(lp);
        } else {
            cur = (TextView) convertView;
        }

        final PeopleCountBean bean = getItem(position);
        cur.setText(bean.getText());


        // Selected cells get a solid background and plain white text. Other cells use the state
        // list, so a pressed cell turns white before it is chosen.
        if (bean.isSelected()) {
            cur.setBackgroundResource(R.drawable.shape_chose_people_count_item_sel_bg);
            cur.setTextColor(0xffffffff);
        } else {
            cur.setTextColor(mTextColorStateList);
            cur.setBackgroundResource(R.drawable.selector_chose_people_count_item_bg);
        }

        // Keeps the view's selected state in step with the bean so the selector drawable matches
        // it.
        cur.setSelected(bean.isSelected());
        cur.setTag(bean);

        cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read from the tag rather than from the position, so a recycled cell
                // always acts on the bean it currently shows.
                PeopleCountBean clickedBean = (PeopleCountBean) v.getTag();
                // The "更多" cell never becomes selected, and the current choice is kept.
                if (TextUtils.equals(clickedBean.getText(), "更多")) {
                    if (mOnClickItemListener != null) {
                        mOnClickItemListener.onClickMore(clickedBean.getText());
                    }
                } else {
                    // Every flag is cleared before the clicked one is set, which keeps a single
                    // selection: choosing "3" after "2" leaves only "3" selected.
                    for (int i = 0; i < getCount(); i++) {
                        PeopleCountBean item = getItem(i);
                        item.setSelected(false);
                    }
                    clickedBean.setSelected(true);
                    if (mOnClickItemListener != null) {
                        mOnClickItemListener.onClickPeopleCount(clickedBean);
                    }
                }
                notifyDataSetChanged();
            }
        });

        return cur;
    }

    public interface OnClickMoreListener {
        /**
         * 点击"更多"项
         */
        void onClickMore(String text);

        /**
         * 点击"1"，"2"，"3"... 项
         */
        void onClickPeopleCount(PeopleCountBean bean);
    }

}
