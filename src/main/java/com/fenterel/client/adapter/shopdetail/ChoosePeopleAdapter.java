/*
 * Shows the people-count choices as grid cells whose text colour, background, limit badge and
 * enabled state come from flags on each PeopleCountBean. The adapter owns a private list. setData
 * appends to it without a refresh, and updateData replaces it and redraws. Each view holder
 * remembers the bean and position it last bound, so the click handler, attached once, always
 * reports the current item to the registered OnChoosePeopleClickListener. Nothing here changes a
 * bean's selected flag, so a caller has to update the beans and call updateData to show a new
 * selection.
 */
package com.fenterel.client.adapter.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.fenterel.client.imp.OnChoosePeopleClickListener;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoosePeopleAdapter extends RecyclerView.Adapter<ChoosePeopleAdapter.ChoosePeopleViewHolder> {

    private final Context mConxtext;
    private final List<PeopleCountBean> mList;
    private OnChoosePeopleClickListener mListener;

    public ChoosePeopleAdapter(Context context) {
        mConxtext = context;
        mList = new ArrayList<>();
    }

    /**
     * Appends to whatever is already held and does not notify RecyclerView, so it suits filling
     * the list before the adapter is attached; a null or empty list adds nothing.
     */
    public void setData(List<PeopleCountBean> list) {
        if (!ListUtils.listIsEmpty(list)) {
            mList.addAll(list);
        }
    }

    /**
     * Clears first, so a null or empty list leaves the grid empty, and then always asks
     * RecyclerView to redraw every row.
     */
    public void updateData(List<PeopleCountBean> list) {
        mList.clear();
        if (!ListUtils.listIsEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnChoosePeopleClickListener(OnChoosePeopleClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ChoosePeopleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mConxtext).inflate(R.layout.item_choose_people_count, viewGroup, false);
        return new ChoosePeopleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoosePeopleViewHolder holder, int position) {
        // Skips binding when the position is past the end; with 3 items, position 3 leaves the
        // holder showing whatever it last displayed.
        if (holder != null && !ListUtils.listIsEmpty(mList) && position < mList.size()) {
            holder.onBindData(mList.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // mList is final and created in the constructor, so this is never null and the result
        // always equals mList.size().
        return ListUtils.listIsEmpty(mList) ? 0 : mList.size();
    }

    public class ChoosePeopleViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rlayout_choose_people;
        private final TextView tv_count;
        private final ImageView iv_limit_label;
        private PeopleCountBean mBean;
        private int mPosition;

        public ChoosePeopleViewHolder(@NonNull View itemView) {
            super(itemView);
            rlayout_choose_people = itemView.findViewById(R.id.rlayout_choose_people);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_limit_label = itemView.findViewById(R.id.iv_limit_label);

            // Set up once per holder but reads mBean and mPosition when the click happens, so
            // after recycling it reports the newly bound item; with no listener or a null bean the
            // tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener && null != mBean) {
                        mListener.onClick(mBean, mPosition);
                    }
                }
            });

        }

        /**
         * Stores the bean and position for the click handler before anything else, and a null bean
         * hides the whole row.
         */
        public void onBindData(PeopleCountBean bean, int position) {
            mBean = bean;
            mPosition = position;

            if (null == mBean) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            tv_count.setText(mBean.getText());

            // The phone-limit flag takes precedence over the selected and load-more flags: grey
            // text, normal background, badge shown, cell disabled.
            if (mBean.isPhoneLimit()) {
                //限制点击
                iv_limit_label.setVisibility(View.VISIBLE);
                tv_count.setTextColor(ContextCompat.getColor(mConxtext,R.color.cor5_C8C8C8));
                rlayout_choose_people.setBackgroundResource(R.drawable.shape_chose_people_count_item_nor_bg);
                rlayout_choose_people.setEnabled(false);
            } else {
                //不限制点击
                iv_limit_label.setVisibility(View.GONE);
                // Re-enabling is needed because holders are recycled; a holder that last showed a
                // limited bean would otherwise stay disabled.
                rlayout_choose_people.setEnabled(true);

                if (mBean.isSelected()) {
                    //选中状态
                    rlayout_choose_people.setBackgroundResource(R.drawable.shape_chose_people_count_item_sel_bg);
                    tv_count.setTextColor(ContextCompat.getColor(mConxtext,R.color.white));
                } else {
                    //未选中状态
                    rlayout_choose_people.setBackgroundResource(R.drawable.shape_chose_people_count_item_nor_bg);
                    tv_count.setTextColor(ContextCompat.getColor(mConxtext,R.color.cor9_323232));
                }

                // Checked after the selection branch, so a bean that is both selected and
                // load-more ends with the normal background and mid-grey text.
                if (mBean.isLoadMore()) {
                    //显示为了'更多'
                    rlayout_choose_people.setBackgroundResource(R.drawable.shape_chose_people_count_item_nor_bg);
                    tv_count.setTextColor(ContextCompat.getColor(mConxtext,R.color.cor7_646464));
                }

            }
        }
    }
}
