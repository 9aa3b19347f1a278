/*
 * Shows a grid of text lines about free tables, fed from either a queue-day bean or a booking-day
 * bean. Each setter converts its source into a private DeskIdleInfoBean stored in a shared field,
 * then binds a fresh DeskAdapter that reads that field for every row. Child views are looked up in
 * onFinishInflate, so the view must come from an XML layout holding hasBoxTv, gridView and
 * boxLayout, and the setters work only after inflation. The whole view is hidden when the
 * converted list is empty.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopDetailBookBean;
import com.fenterel.client.bean2.ShopDetailFastQueueBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;

/**
 * 排队和预定厅包间剩余信息
 */
public class DeskIdleInfoView extends LinearLayout {
    /**
     * Replaced by each setter call; the adapter reads it live rather than keeping its own copy of
     * the list.
     */
    private  DeskIdleInfoBean deskIdleInfoBean;
    private CustomerGridView gridView;
    private TextView hasBoxTv;
    private LinearLayout boxLayout;

    public DeskIdleInfoView(Context context) {
        super(context);
    }

    public DeskIdleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeskIdleInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hasBoxTv = findViewById(R.id.hasBoxTv);
        gridView = findViewById(R.id.gridView);
        boxLayout = findViewById(R.id.boxLayout);
    }

    public void setQueueDeskIdleInfoList(ShopDetailFastQueueBean.DateBean queueDesk) {
        // Both setters hide hasBoxTv and show boxLayout before binding, whatever the source holds.
        hasBoxTv.setVisibility(GONE);
        boxLayout.setVisibility(VISIBLE);
        deskIdleInfoBean = convertQueueDeskIdleToDeskIdleInfo(queueDesk);
        //绑定列表。
        if (! ListUtils.listIsEmpty(deskIdleInfoBean.getDeskIdleInfoList())) {
            // A new adapter is set on every call, so the grid rebuilds its rows from the list just
            // converted.
            gridView.setAdapter(new DeskAdapter());
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setBookDeskIdleInfoList(ShopDetailBookBean.DayDateBean bookDesk) {
        deskIdleInfoBean = convertBookDeskIdleToDeskIdleInfo(bookDesk);
        boxLayout.setVisibility(VISIBLE);
        hasBoxTv.setVisibility(GONE);
        if (! ListUtils.listIsEmpty(deskIdleInfoBean.getDeskIdleInfoList())) {
            gridView.setAdapter(new DeskAdapter());
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null source gives a bean whose list was never set, and the caller's empty check then
     * decides visibility.
     */
    private DeskIdleInfoBean convertQueueDeskIdleToDeskIdleInfo(ShopDetailFastQueueBean.DateBean queueDesk) {
        DeskIdleInfoBean deskIdleInfo = new DeskIdleInfoBean();
        if (queueDesk != null) {
            deskIdleInfo.setDeskIdleInfoList(queueDesk.getIdleTips());
        }
        return deskIdleInfo;
    }

    private DeskIdleInfoBean convertBookDeskIdleToDeskIdleInfo(ShopDetailBookBean.DayDateBean bookDesk) {
        DeskIdleInfoBean deskIdleInfo = new DeskIdleInfoBean();
        if (bookDesk != null) {
            deskIdleInfo.setDeskIdleInfoList(bookDesk.getDeskIdleInfo());
            // Only the booking path records hasBox; the queue path leaves it at its default of 0.
            deskIdleInfo.setHasBox(bookDesk.getHasBox());
        }
        return deskIdleInfo;
    }

    /**
     * Gives both sources one shape, so a single adapter can serve queue data and booking data.
     */
    private class DeskIdleInfoBean {
        /**排队和预定共有的桌位信息*/
        private ArrayList<String> deskIdleInfoList;

        /**仅预定的是否有包间信息*/
        private int hasBox;

        public void setHasBox(int hasBox) {
            this.hasBox = hasBox;
        }

        public ArrayList<String> getDeskIdleInfoList() {
            return deskIdleInfoList;
        }

        public void setDeskIdleInfoList(ArrayList<String> deskIdleInfoList) {
            this.deskIdleInfoList = deskIdleInfoList;
        }
    }

    private class DeskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts rows from the current bean, so the adapter is only attached after a setter
            // has stored a non-empty list.
            return deskIdleInfoBean.getDeskIdleInfoList().size();
        }

        @Override
        public Object getItem(int position) {
            return deskIdleInfoBean.getDeskIdleInfoList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and tagged with its holder only when none
            // is passed in; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.desk_info_count, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.deskCountTv.setText(deskIdleInfoBean.getDeskIdleInfoList().get(position));
            return convertView;
        }

        class ViewHolder {
            TextView deskCountTv;

            public ViewHolder(View view) {
                deskCountTv = view.findViewById(R.id.deskCountTv);
                Drawable leftDrawable = getResources().getDrawable(R.drawable.pay_deposit_desc_icon);
                // setCompoundDrawables draws nothing without bounds, so the icon is sized here to
                // 15 by 15 pixels before it is attached on the left.
                leftDrawable.setBounds(0, 0, 15, 15);
                deskCountTv.setCompoundDrawables(leftDrawable, null, null, null);
            }
        }
    }
}
