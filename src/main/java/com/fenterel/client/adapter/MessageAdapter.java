package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean.MessageBean;
import com.fenterel.client.bean.MessageDataBean;
import com.fenterel.client.widget.BadgeView;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    private ArrayList<MessageBean> msgList;
    private Context mContext;
    private int[] iconRes = new int[]{R.drawable.tasty_notify, R.drawable.tasty_act};
    OnClickMsgListenr clickMsgListener;

    public MessageAdapter(Context context, ArrayList<MessageBean> msgList) {
        mContext = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public Object getItem(int i) {
        return msgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = View.inflate(mContext, R.layout.view_message_list_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        final MessageBean messageBean = msgList.get(i);
        MessageDataBean msgData = messageBean.getMsgData();
        vh.msgTypeTxt.setText(messageBean.getMsgName());
        // A count of zero or less hides the badge.
        if (messageBean.getUnReadCount() > 0) {
            vh.badgeView.setVisibility(View.VISIBLE);
            vh.setMsgCount(messageBean.getUnReadCount());
        } else vh.badgeView.setVisibility(View.GONE);
        if (msgData != null) {
            vh.msgDetailTxt.setText(messageBean.getMsgData().getContent());
            vh.msgTimeTxt.setText(messageBean.getMsgData().getTime());
            // Type 1 takes iconRes[1] and type 2 takes iconRes[0]; any other type leaves the icon
            // as it was.
            if (messageBean.getMsgType() == 1) {
                vh.msgTypeImg.setImageResource(iconRes[1]);
            } else if (messageBean.getMsgType() == 2) {
                vh.msgTypeImg.setImageResource(iconRes[0]);
            }
        }
        // The listener is rebound on every call so that a recycled row reports its current
        // message. clickMsgListener is read at tap time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMsgListener != null) {
                    clickMsgListener.clickMsg(messageBean);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        TextView msgTypeTxt;
        TextView msgTimeTxt;
        TextView msgDetailTxt;
        ImageView msgTypeImg;
        BadgeView badgeView;

        public ViewHolder(View view) {
            msgTypeImg = (ImageView) view.findViewById(R.id.msgTypeImg);
            msgTypeTxt = (TextView) view.findViewById(R.id.msgTypeTxt);
            msgTimeTxt = (TextView) view.findViewById(R.id.msgTimeTxt);
            msgDetailTxt = (TextView) view.findViewById(R.id.msgDetailTxt);
            // One badge per holder, anchored to the type icon and created only when the row is
            // inflated.
            badgeView = new BadgeView(mContext, msgTypeImg);
            badgeView.setTextColor(Color.WHITE);
            // The size is in raw pixels, so it does not scale with screen density.
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
            badgeView.setBadgePosition(2);
            badgeView.setBadgeMargin(0, 0);
            badgeView.toggle();
        }

        private void setMsgCount(int count) {
            String cnt = String.valueOf(count);
            // Counts of 99 and above read "99+". E.g. 120 gives "99+" and 98 gives "98".
            if (count >= 99) {
                cnt = "99+";
            }
            badgeView.setText(cnt);
            badgeView.setBadgeBackgroundColor(Color.parseColor("#f03c3c"));
        }

    }

    public void setClickMsgListener(OnClickMsgListenr listener) {
        this.clickMsgListener = listener;
    }

    public interface OnClickMsgListenr {
        void clickMsg(MessageBean messageBean);
    }
}
