/*
 * Feeds a pinned-section city list in which the first city of each py group also shows that
 * group's letter as a header that stays pinned while scrolling. notifyDataSetChanged rebuilds the
 * letter index and each city's view type before the list redraws. Headers and the map from
 * getLetters are therefore only valid after the caller has notified once for the current list. The
 * PinnedSectionListView hooks pin view type 1 and use letterTv as the pinned content.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.CityBean;
import com.fenterel.modelview.PinnedSectionListView;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends ArrayAdapter<CityBean> implements PinnedSectionListView.PinnedSectionListAdapter{

    private final HashMap<String, Integer> letters = new HashMap<String, Integer>();
    private final List<CityBean> mList;
    private OnClickCityListener mOnClickCityListener;

    public CityListAdapter(Context context, List<CityBean> list) {
        super(context, 0, list);
        this.mList = list;
    }

    /**
     * 再没有确定新的城市列表数据之前，首先需要确认标注的字母视图位置
     */
    private void initData() {
        // Maps each py value to the index of its first city and marks that city as a header (view
        // type 1). For example, py values [A, A, B] give {A=0, B=2}. Every other city is set back to
        // view type 0.
        letters.clear();
        int length = mList.size();
        for (int i = 0; i < length; i++) {
            CityBean bean = mList.get(i);
            // Only the first occurrence of a letter counts. With [A, B, A], the second A maps
            // nowhere and gets no header.
            if (!letters.containsKey(bean.getPy())) {
                letters.put(bean.getPy(), i);
                bean.setViewType(1);
            } else {
                bean.setViewType(0);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean, so it is only 0 or 1 after initData has run; the 2
        // returned by getViewTypeCount must cover every value set there.
        return mList.get(position).getViewType();
    }

    /**
     * Returns the live map, which is cleared and refilled on each notify. A caller can use it to
     * find the first row for a letter, for example A giving 0.
     */
    public HashMap<String, Integer> getLetters() {
        return letters;
    }



    @Override
    public void notifyDataSetChanged() {
        // initData must run before the super call so that rows redraw with the new header flags.
        initData();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(),R.layout.view_citylist_item, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        CityBean bean = mList.get(position);
        itemView.bindData(bean);
        return convertView;
    }

    class ItemView implements View.OnClickListener {

        public TextView letterTv;

        public TextView cityTv;

        public View line;

        private CityBean city;

        public ItemView(View view) {
            letterTv = (TextView) view.findViewById(R.id.letterTv);
            cityTv = (TextView) view.findViewById(R.id.cityTv);
            line = view.findViewById(R.id.line);
        }

        public void bindData(CityBean bean) {
            city = bean;
            letterTv.setText(bean.getPy());
            cityTv.setText(bean.getName());

            // The letter appears only on header rows and uses GONE so that ordinary rows reserve
            // no space for it.
            letterTv.setVisibility(bean.getViewType() == 1 ? View.VISIBLE : View.GONE);

            // Only the name text is clickable. The holder itself is the listener and reports the
            // city bound to it most recently.
            cityTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickCityListener != null) {
                mOnClickCityListener.onClickCity(city);
            }
        }
    }

    public void setOnClickCityListener(OnClickCityListener mOnClickCityListener) {
        this.mOnClickCityListener = mOnClickCityListener;
    }


    public interface OnClickCityListener {
        void onClickCity(CityBean cityBean);
    }

    @Override
    public int getContentId() {
        return R.id.letterTv;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }
}
