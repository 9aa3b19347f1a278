/*
 * Shows one RecyclerView row per ShopDetailQueueBean.TableInfo: the table name, the diner range,
 * the wait time and the number of tables ahead, plus an optional reservation row when quick seats
 * are free. The adapter keeps its own ArrayList, which the constructor fills and refreshData
 * replaces before notifying the view. Each holder remembers the item last bound to it. Its
 * reservation click leads the user through login and then mobile binding, re-checking after each
 * successful callback, and finally opens the item's quick URL in HybridActivity.
 */
package com.fenterel.client.adapter.shopdetail;

import android.app.Activity;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.imp.OnBindMobileCallback;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.util.FormatUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UserUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 排队座位样式信息适配器
 */
public class ShopDetailQueueTableStyleAdapter extends RecyclerView.Adapter<ShopDetailQueueTableStyleAdapter.TableStyleViewHolder> {

    private Context mContext;
    /**
     * The caller's elements are copied into this list instead of the list being kept. The field is
     * never reassigned, so it is never null.
     */
    private List<ShopDetailQueueBean.TableInfo> queueInfo = new ArrayList<>();

    public ShopDetailQueueTableStyleAdapter( Context context,List<ShopDetailQueueBean.TableInfo> queueInfo ) {
        this.mContext = context;
        if ( !ListUtils.listIsEmpty(queueInfo)){
            this.queueInfo.addAll(queueInfo);
        }
    }

    /**
     * @Description: 重新设置数据
     */
    public void refreshData( List<ShopDetailQueueBean.TableInfo> queueInfo ) {
        // The list is cleared first, so an empty or null argument leaves the adapter empty rather
        // than still showing the old rows.
        this.queueInfo.clear();
        if ( !ListUtils.listIsEmpty(queueInfo)){
            this.queueInfo.addAll(queueInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public TableStyleViewHolder onCreateViewHolder( ViewGroup parent,int viewType ) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.shop_detail_queue_table_style_adapter_item,parent,false);
        TableStyleViewHolder holder = new TableStyleViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder( TableStyleViewHolder holder,int position ) {
        if ( holder != null ){
            // Skips binding when the position is past the end of the current list.
            if ( position < queueInfo.size()){
                holder.bindData(position,queueInfo.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // queueInfo is never null here, so this amounts to queueInfo.size().
        return !ListUtils.listIsEmpty(queueInfo) ? queueInfo.size() : 0;
    }

    public class TableStyleViewHolder extends RecyclerView.ViewHolder{

        /** 当前数据 **/
        private int position;
        /**
         * Holds the item from the latest bindData call that had non-null data; the click handler
         * reads it, and a null item leaves the previous one in place.
         */
        private ShopDetailQueueBean.TableInfo tableInfo;

        public TextView tv_table_type;//座位类型（小桌、中桌、大桌）
        public TextView tv_people_count;//就餐人数
        public TextView tv_queue_time;//排队时长
        public TextView tv_remain_queue_table_count;//前方还有几桌
        public TextView tv_can_yuyue_time;//可预约时间

        public RelativeLayout rlayout_can_yuyue;//可预约点击区域
        public TextView tv_remain_table_count;//仅剩几桌
        public LinearLayout layout_can_yuyue;//可预约栏目
        public LinearLayout layout_go_yuyue;//去预约父布局

        public TableStyleViewHolder( View itemView ) {
            super(itemView);
            tv_table_type = itemView.findViewById(R.id.tv_table_type);

            tv_people_count = itemView.findViewById(R.id.tv_people_count);
            tv_remain_queue_table_count =  itemView.findViewById(R.id.tv_remain_queue_table_count);
            tv_queue_time = itemView.findViewById(R.id.tv_queue_time);

            layout_can_yuyue = itemView.findViewById(R.id.layout_can_yuyue);
            rlayout_can_yuyue = itemView.findViewById(R.id.rlayout_can_yuyue);
            //监听点击事件
            rlayout_can_yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    isLoginAndBindPhone();
                    MobclickAgent.onEvent(mContext,UMEvent.EVENT_SHOP_NEW_DETAIL_QUEUE_CAN_YUYUE.key,UMEvent.EVENT_SHOP_NEW_DETAIL_QUEUE_CAN_YUYUE.name);
                }
            });
            tv_can_yuyue_time = itemView.findViewById(R.id.tv_can_yuyue_time);
            tv_remain_table_count = itemView.findViewById(R.id.tv_remain_table_count);
            layout_go_yuyue = itemView.findViewById(R.id.layout_go_yuyue);
        }

        public void bindData( int position,ShopDetailQueueBean.TableInfo tableInfo ) {
            if ( tableInfo != null ){
                this.position = position;
                this.tableInfo = tableInfo;

                tv_table_type.setText(tableInfo.getDeskName());
                tv_people_count.setText(getPeopleInterval(tableInfo));
                tv_remain_queue_table_count.setText(getRemainQueueTableCount(tableInfo));
                tv_queue_time.setText(tableInfo.getWaitTime());
                // The reservation row is shown only when getQuickIdle is positive; otherwise it is
                // hidden entirely.
                if ( tableInfo.getQuickIdle() > 0 ){
                    layout_can_yuyue.setVisibility(View.VISIBLE);
                    // getQuickTime is scaled by 1000 into milliseconds before formatting as HH:mm;
                    // the 1000L literal makes the multiplication run in long arithmetic.
                    String timeStr = FormatUtils.formatTime(tableInfo.getQuickTime()*1000L,"HH:mm");
                    tv_can_yuyue_time.setText("可预约" + timeStr);
                    // The "only N left" note appears only for 1 to 3 free tables. For example,
                    // quickIdle 2 shows (仅剩2桌), while quickIdle 5 hides the note.
                    if ( tableInfo.getQuickIdle() <= 3){
                        tv_remain_table_count.setVisibility(View.VISIBLE);
                        tv_remain_table_count.setText("(仅剩" + tableInfo.getQuickIdle() + "桌)");
                    }else {
                        tv_remain_table_count.setVisibility(View.GONE);
                    }
                }else{
                    layout_can_yuyue.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 是否登录且绑定手机
         */
        private void isLoginAndBindPhone() {
            // Does nothing when the item has no quick URL.
            if (!TextUtils.isEmpty(tableInfo.getQuickUrl())) {
                if (!UserUtil2.isLogin()) {
                    OnLoginCallback loginCallback = new OnLoginCallback() {
                        @Override
                        public void onLogined(boolean logined) {
                            if (logined){
                                // After a successful login this re-enters, so the mobile-binding
                                // check runs next; a false result ends the flow.
                                isLoginAndBindPhone();
                            }
                        }
                    };
                    UserLoginActivity.launch(mContext,loginCallback);
                } else if (!UserUtil2.isBindMobile()) {
                    OnBindMobileCallback onBindMobileCallback = new OnBindMobileCallback() {
                        @Override
                        public void onBindMobile( boolean bindSuccess ) {
                            if ( bindSuccess ){
                                // After binding succeeds this re-enters, and with both checks now
                                // passing it opens the quick URL.
                                isLoginAndBindPhone();
                            }
                        }
                    };
                    UserBindOrChangeMobileActivity.launch(mContext,
                            3, onBindMobileCallback);
                } else {
                    HybridActivity.launch(mContext,tableInfo.getQuickUrl(),false);
                }
            }
        }

        /**
         * @Description:获取就餐人数区间
         */
        public String getPeopleInterval( ShopDetailQueueBean.TableInfo tableInfo ) {
            int max = tableInfo.getMax();
            int min = tableInfo.getMin();
            // A max of 0 means there is no upper bound. For example, min 6 with max 0 gives 6人以上,
            // and min 2 with max 4 gives 2~4人.
            if ( max == 0 ){
                return min + "人以上";
            }else{
                return min + "~" + max + "人";
            }
        }

        /**
         * @Description:获取剩余排队桌数
         */
        public SpannableStringBuilder getRemainQueueTableCount( ShopDetailQueueBean.TableInfo tableInfo ) {
            // Appends 前方, then the count, then 桌, styling each segment right after it is appended
            // by passing its start and end offsets to StringUtils.format. The count gets the
            // second colour and the value 18, while the surrounding text gets 15. For waitCount 7
            // the text is 前方7桌, with ranges 0-2, 2-3 and 3-4.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("前方");
            int waitStartIndex = ssb.length();
            // The result of format is assigned back, so each later append goes onto the builder it
            // returns.
            ssb = StringUtils.format(
                    ssb,
                    ContextCompat.getColor(mContext, R.color.cor9_323232),
                    15,
                    0,
                    waitStartIndex
            );

            // Negative counts are displayed as 0.
            String waitCount = tableInfo.getWaitCount() >= 0 ? String.valueOf(tableInfo.getWaitCount()) : String.valueOf(0);
            ssb.append(waitCount);
            int waitEndIndex = ssb.length();
            ssb = StringUtils.format(
                    ssb,
                    ContextCompat.getColor(mContext, R.color.cor48_ff6d69),
                    18,
                    waitStartIndex,
                    waitEndIndex
            );

            ssb.append("桌");
            int endIndex = ssb.length();
            ssb = StringUtils.format(
                    ssb,
                    ContextCompat.getColor(mContext, R.color.cor9_323232),
                    15,
                    waitEndIndex,
                    endIndex
            );
            return ssb;
        }
    }
}
