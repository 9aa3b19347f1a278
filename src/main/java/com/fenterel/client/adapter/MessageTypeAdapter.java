/*
 * Fills a swipeable message list in which each row shows a message's title, content, time and type
 * icon, plus an action button and a row click. generateView inflates a row and stores an ItemView
 * holder in its tag. fillValues reads that holder back and binds the message at the given
 * position. The icon is chosen from viewType and the message type, and clicks are forwarded to the
 * listener set through setOnClickItemListener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.fenterel.client.R;
import com.fenterel.client.bean.MessageDataBean;
import com.fenterel.client.util.glide.GlideApp;

import java.util.ArrayList;

public class MessageTypeAdapter extends BaseSwipeAdapter {
    private final Context context;
    private final ArrayList<MessageDataBean> messages;
    private final int[] iconResIds;
    // 1: 统一使用活动图标; 2: 按消息类型选择图标
    private final int viewType;
    /**
     * Optional; clicks are dropped while it is null.
     */
    OnClickItemListener itemListener;

    public MessageTypeAdapter(Context context, ArrayList<MessageDataBean> messages, int viewType) {
        iconResIds = new int[]{
                R.drawable.system_info,
                R.drawable.system_info,
                R.drawable.coupon,
                R.drawable.tasty_run,
                R.drawable.queue_up,
                R.drawable.number_remind,
                R.drawable.order_info,
                R.drawable.tasty_run,
                R.drawable.order_info,
                R.drawable.quick_pay,
                R.drawable.point
        };
        this.context = context;
        this.messages = messages;
        this.viewType = viewType;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the same SwipeLayout id, which the base adapter uses to find the swipe
        // container in the inflated row.
        return R.id.msgItemLayout;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Relies on generateView having stored the holder as the view's tag.
        ItemView itemView = (ItemView) convertView.getTag();
        itemView.bind(messages.get(position));
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = View.inflate(context, R.layout.view_msg_type_item, null);
        // One holder is created per inflated row and is reused each time fillValues rebinds that
        // row.
        ItemView itemView = new ItemView(view);
        view.setTag(itemView);
        return view;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when messages are inserted or removed.
        return i;
    }

    public interface OnClickItemListener {
        void onActionClick(MessageDataBean bean);

        void onItemClick(MessageDataBean bean);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.itemListener = onClickItemListener;
    }

    class ItemView {
        BGABadgeImageView typeImage;
        TextView titleText;
        TextView timeText;
        TextView contentText;
        Button actionButton;
        private final SwipeLayout swipeLayout;
        private final RelativeLayout itemLayout;

        public ItemView(View view) {
            typeImage = view.findViewById(R.id.msgTypeImg);
            titleText = view.findViewById(R.id.msgTitleTxt);
            timeText = view.findViewById(R.id.msgTimeTxt);
            contentText = view.findViewById(R.id.msgContentTxt);
            actionButton = view.findViewById(R.id.action_bt);
            swipeLayout = view.findViewById(R.id.msgItemLayout);
            itemLayout = view.findViewById(R.id.rlayout_msg);
        }

        public void bind(MessageDataBean bean) {
            // Rows are recycled, so the swipe is closed first to avoid showing a row left open for
            // a previous message.
            swipeLayout.close();
            contentText.setText(bean.getContent());
            titleText.setText(bean.getTitle());
            timeText.setText(bean.getTime());

            // With a viewType other than 1 or 2, this resource id stays 0.
            int iconResId = 0;
            if (viewType == 1) {
                iconResId = R.drawable.tasty_act;
            } else if (viewType == 2) {
                iconResId = iconForType(bean.getMsgType());
            }
            // Type 18 skips the remote icon and shows the bundled logo from iconForType.
            if (bean.getMsgType() == 18) {
                typeImage.setImageResource(iconForType(bean.getMsgType()));
            } else {
                // Any other type loads the URL, using the chosen resource as placeholder, error
                // image and fallback for a null URL; dontAnimate turns off the transition.
                GlideApp.with(context)
                        .load(bean.getIconUrl())
                        .placeholder(iconResId)
                        .error(iconResId)
                        .fallback(iconResId)
                        .dontAnimate()
                        .into(typeImage);
            }

            // Listeners are replaced on every bind, so each click reports the message currently
            // bound rather than the one the row first showed.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onActionClick(bean);
                    }
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(bean);
                    }
                }
            });
        }

        /**
         * Maps a message type to a bundled icon: 3 and 7 both give tasty_run, 4 and 17 give
         * queue_up, and 18 and 20 give the share logo. Unlisted types, such as 6, get point.
         */
        private int iconForType(int type) {
            switch (type) {
                case 1:
                    return R.drawable.system_info;
                case 2:
                    return R.drawable.coupon;
                case 3:
                case 7:
                    return R.drawable.tasty_run;
                case 4:
                case 17:
                    return R.drawable.queue_up;
                case 5:
                    return R.drawable.number_remind;
                case 9:
                    return R.drawable.quick_pay;
                case 8:
                    return R.drawable.order_info;
                case 20:
                case 18:
                    return R.drawable.rx_icon_share_logo;
                default:
                    return R.drawable.point;
            }
        }
    }
}
