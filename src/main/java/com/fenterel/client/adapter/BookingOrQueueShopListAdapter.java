/*
 * Feeds a ListView of shop rows built from ShopItemBean. A list holding one no-data bean turns
 * every row into the no-data layout with that bean's height. Otherwise setData pads the list with
 * hidden placeholders up to one screen. When near-mall data exists, a mall row is inserted at
 * position 2 and later rows shift by one. A Timer posts message 16 to a Handler, which steps count
 * through the malls and fills the four AutoTextViews in strictViewHolder. The Handler also sets
 * the click that opens the mall's shop search and logs an event chosen by listType.
 */
package com.fenterel.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.loc.DistanceUtil;
import com.fenterel.client.widget.AutoTextView;
import com.fenterel.client.widget.ShopListItemBaseView;
import com.fenterel.modelview.util.DM;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 列表适配器
 */
public class BookingOrQueueShopListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShopItemBean> mList;
    private boolean mIsShowYudingDesk;
    private int fromw;
    OnItemClickListener onItemClickListener;

    private EmptyViewClickListner emptyViewClickListner;//空视图点击监听
    public interface ListType {
    }

    /**
     * Set by setData. While true, getView ignores position and recycling and returns a fresh
     * no-data view for every row.
     */
    private boolean isNoData;
    private int emptyViewHeight;
    Context mContext;
    /**
     * Picks the analytics event on a mall click: 1, 2 and 0 each log their own event, and other
     * values log none.
     */
    int listType;

    public BookingOrQueueShopListAdapter(Context context, boolean isShowYudingDesk,
                              EmptyViewClickListner emptyViewClickListner, int fromw, int listType) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        mIsShowYudingDesk = isShowYudingDesk;
        this.emptyViewClickListner = emptyViewClickListner;
        this.fromw = fromw;
        this.mContext = context;
        this.listType = listType;
    }

    /**
     * Form the list screens use: the adapter shows the caller's own list, which setData pads with
     * placeholders up to one screen.
     */
    public BookingOrQueueShopListAdapter(Context context, List<ShopItemBean> list) {
        // Delegates with no empty-view listener, fromw 0 and listType 0, then swaps in the
        // caller's list, which setData later appends placeholders to.
        this(context, false, null, 0, 0);
        mList = list;
        // Screen height passed through DM.pxToDp, then divided by 80 with truncation, so a result
        // of 700 gives 8 rows. The five-argument constructor leaves this at 0, so setData adds no
        // placeholders there.
        amountInScreen = (int) DM.pxToDp(DM.getHeightPixels()) / 80;
    }

    /**
     * Rows that fill one screen.
     */
    private int amountInScreen;

    public int getAmountInScreen() {
        return amountInScreen;
    }

    public void setData() {
        isNoData = false;
        // A single no-data entry (ShopItemBean.getNoDataEntity) switches to the empty layout.
        if (mList.size() == 1 && mList.get(0).isNoData()) {
            isNoData = true;
            emptyViewHeight = mList.get(0).getHeight();
        } else {
            // Pads the caller's list with hidden placeholders up to one screen.
            for (int i = mList.size(); i < amountInScreen; i++) {
                ShopItemBean emptyBean = new ShopItemBean();
                emptyBean.setEmptyBean(true);
                mList.add(emptyBean);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListner emptyViewClickListner) {
        this.emptyViewClickListner = emptyViewClickListner;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setYudingDeskVisible(boolean visible) {
        mIsShowYudingDesk = visible;
    }

    public void setNearMallInfoBean(List<NearMallBean.NearMallInfoBean> nearMallInfoBeans) {
        this.nearMallInfoBeans = nearMallInfoBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the mall strip whenever at least one mall is set, so 10 shops with
        // malls present make 11 rows.
        if (nearMallInfoBeans != null && nearMallInfoBeans.size() > 0) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public ShopItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new view for every position without reusing convertView; the width of -1 is
        // MATCH_PARENT.
        if (isNoData) {
            View districtView = mInflater.inflate(R.layout.item_no_data_layout, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, emptyViewHeight);
            ((RelativeLayout) districtView.findViewById(R.id.rl_root_view)).setLayoutParams(layoutParams);
            districtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emptyViewClickListner != null) {
                        emptyViewClickListner.onClick();
                    }
                }
            });
            return districtView;
        }
        // The mall row is inflated anew on each bind and becomes both finalConvertView and
        // strictViewHolder, so the Handler always updates the latest one. The timer is stopped and
        // restarted, so rotation begins again with an immediate tick.
        if (position==2){
            if (nearMallInfoBeans!=null&& nearMallInfoBeans.size()>0){
                View districtView = mInflater.inflate(R.layout.mall_district_layout, null);
                strictViewHolder = new StrictViewHolder(districtView);
                finalConvertView = districtView;
                stopTimerTasker();
                startTimerTask();
                return districtView;
            }
        }
        ItemView itemView = null;
        // Only a recycled ShopListItemBaseView is reused; any other convert view is replaced by a
        // newly inflated shop row.
        if (convertView != null && convertView instanceof ShopListItemBaseView) {
            itemView = (ItemView) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.shoplist_item_base_view, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        }
        // 商场推荐位占用第 2 行，其后的位置需要减一
        if (nearMallInfoBeans != null && nearMallInfoBeans.size() > 0 && position > 2) {
            // With malls present, position 3 shows mList index 2, so no shop is skipped by the
            // inserted row; positions 0 and 1 map directly.
            itemView.setData(position - 1);
        } else {
            itemView.setData(position);
        }
        return convertView;
    }

    class ItemView {
        ShopListItemBaseView shopListItemView;

        public ItemView(View convertView) {
            shopListItemView = (ShopListItemBaseView) convertView;
        }

        public void setData(final int position) {
            if (position>=mList.size()) return;
            if (position < mList.size()) {
                // Placeholders are hidden with INVISIBLE rather than GONE, so they still take a
                // row's height and fill out the screen.
                if (mList.get(position).isEmptyBean()) {
                    shopListItemView.setVisibility(View.INVISIBLE);
                    return;
                }
            } else {
                return;
            }
            shopListItemView.setVisibility(View.VISIBLE);
            final ShopItemBean shopItemBean = mList.get(position);
            shopListItemView.setData(shopItemBean, mIsShowYudingDesk, fromw);
            shopListItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.itemClick(shopItemBean);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void itemClick(ShopItemBean shopItemBean);
    }

    public interface EmptyViewClickListner {
        void onClick();
    }

    /**
     * 附近商场数据集合
     */
    List<NearMallBean.NearMallInfoBean> nearMallInfoBeans;

    //消息处理者
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores ticks that arrive when there are no malls or before any mall row has been
            // built.
            if (ListUtils.listIsEmpty(nearMallInfoBeans)) return;
            if (strictViewHolder == null) return;
            // count is advanced before display and wraps at the list size. With 3 malls, ticks
            // starting from count 0 show index 1, 2, 0, 1; with one mall it stays at 0.
            count++;
            if (count >= nearMallInfoBeans.size()) {
                count = 0;
            }
            NearMallBean.NearMallInfoBean bean = nearMallInfoBeans.get(count);
            strictViewHolder.autoDistanceTv.setText(DistanceUtil.formateDistance(bean.getDistance()));
            strictViewHolder.autoCountTv.setText(bean.getShopNums() + "家餐厅");
            strictViewHolder.autoMallNameTv.setText(bean.getMallName());
            strictViewHolder.autoTextViewTv.setText("|");
            // Set again on every tick; it reads count when tapped, so a tap opens the mall shown
            // at that moment.
            finalConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearMallBean.NearMallInfoBean bean = nearMallInfoBeans.get(count);
                    //跳转到商场查店
                    ShopSearchResultActivity.launch(mContext, null, String.valueOf(bean.getMallid()), bean.getMallName());

                    if (listType == 1) {
                        MobclickAgent.onEvent(mContext, UMEvent.EVENT_QUEUE_LIST_SHOPMALL_CLICK.key,
                                UMEvent.EVENT_QUEUE_LIST_SHOPMALL_CLICK.name);//排号列表中推荐商圈点击
                    } else if (listType == 2) {
                        MobclickAgent.onEvent(mContext, UMEvent.EVENT_BOOK_LIST_SHOPMALL_CLICK.key,
                                UMEvent.EVENT_BOOK_LIST_SHOPMALL_CLICK.name);//预定列表中推荐商圈点击
                    } else if (listType == 0) {
                        MobclickAgent.onEvent(mContext, UMEvent.EVENT_NEAR_SHOP_LIST_SHOPMALL_CLICK.key,
                                UMEvent.EVENT_NEAR_SHOP_LIST_SHOPMALL_CLICK.name);//附近餐厅列表中推荐商圈点击
                    }
                }
            });

        }
    };

    /**
     * Timer 定时器
     */
    Timer timer;
    /**
     * 继承timerTask 写轮播执行的任务
     */
    MyTimerTask timerTask;

    View finalConvertView;

    //开启轮播定时任务
    public void startTimerTask() {
        // A Timer cancelled by stopTimerTasker cannot schedule again, which is why stop sets it to
        // null and this creates a new one.
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        // A single mall is shown once, right away. More malls get a first tick at once and then
        // one every 5000 ms.
        if (nearMallInfoBeans != null && nearMallInfoBeans.size() == 1) {//只有一个商场时只执行一次
            timer.schedule(timerTask, 0);
        } else {//轮播时
            timer.schedule(timerTask, 0, 5 * 1000);
        }
    }

    //关闭轮播定时任务
    public void stopTimerTasker() {
        if (handler != null) {
            // 16 is the only message MyTimerTask sends, so removing it drops ticks that are queued
            // but not yet handled.
            handler.removeMessages(16);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask.cancel();
        }
        if (strictViewHolder == null) return;
        strictViewHolder.autoMallNameTv.cancel();
        strictViewHolder.autoDistanceTv.cancel();
        strictViewHolder.autoCountTv.cancel();
        strictViewHolder.autoTextViewTv.cancel();
    }

    //轮播执行的任务，在这里发送message 通知切换商场信息
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts a message; the Handler does
            // the view work on the thread whose Looper it was created with.
            if (handler != null) {
                handler.sendEmptyMessage(16);
            }
        }
    }


    int count;


    StrictViewHolder strictViewHolder;

    /**
     * Holds the four rotating text views of one mall row; the constructor blanks each one and
     * calls next on it before the first tick fills them.
     */
    public static class StrictViewHolder {
        public AutoTextView autoMallNameTv;
        public AutoTextView autoCountTv;
        public AutoTextView autoDistanceTv;
        public AutoTextView autoTextViewTv;

        public StrictViewHolder(View view) {
            autoMallNameTv = view.findViewById(R.id.autoMallNameTv);
            autoCountTv = view.findViewById(R.id.autoCountTv);
            autoDistanceTv = view.findViewById(R.id.autoDistanceTv);
            autoTextViewTv = view.findViewById(R.id.view);
            autoMallNameTv.setText("");
            autoDistanceTv.setText("");
            autoCountTv.setText("");
            autoTextViewTv.setText("");
            autoMallNameTv.next();
            autoDistanceTv.next();
            autoCountTv.next();
            autoTextViewTv.next();

        }
    }
}
