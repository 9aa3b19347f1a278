/*
 * Shows booking progress steps as a vertical flow list, with a title and subtitle per step and an
 * icon chosen by the row's place in the list. The first row gets an animation drawable that is
 * started on bind, the last row gets a bottom icon, and the rest get a center icon. Rows are
 * recycled through a holder stored as the view's tag.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.BookingFlowsBean;

import java.util.List;

public class BookingOrderFlowListAdapter extends ArrayAdapter<BookingFlowsBean> {

    private Context mContext;
    private List<BookingFlowsBean> mList;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.booking_order_flow_list_item, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);

        } else {
            itemView = (ItemView) convertView.getTag();
        }

        itemView.setData(mList.get(position), position);

        return convertView;
    }

    class ItemView {
        public ImageView imageView;
        public TextView titleTv;
        public TextView contentTv;

        public ItemView(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.booking_flow_img_list_item);
            titleTv = (TextView) convertView.findViewById(R.id.booking_flow_title_list_item);
            contentTv = (TextView) convertView.findViewById(R.id.booking_flow_content_list_item);
        }


        public void setData(BookingFlowsBean bean, int position) {
            // A one-step list takes this branch, so its only row animates and never gets the
            // bottom icon. With three steps, rows 0, 1 and 2 get the animation, center and bottom
            // icons.
            if (position == 0) {
                imageView.setBackgroundResource(R.drawable.anim_booking_status_flow_drawable);
                // The background set just above is the animation resource, so the cast holds.
                // Because every branch replaces the background, a recycled row moved away from
                // position 0 loses the animation.
                final AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
                if (drawable != null) {
                    drawable.start();
                }
            } else if (position == mList.size() - 1) {
                imageView.setBackgroundResource(R.drawable.booking_flow_bottom_icon);
            } else {
                imageView.setBackgroundResource(R.drawable.booking_flow_center_icon);
            }

            titleTv.setText(bean.getTitle());
            contentTv.setText(bean.getSubTitle());
        }
    }

    public BookingOrderFlowListAdapter(Context context, List<BookingFlowsBean> list) {
        // Resource id 0 is passed because getView is overridden and inflates its own row layout.
        super(context, 0, list);
        mContext = context;
        mList = list;
    }
}
