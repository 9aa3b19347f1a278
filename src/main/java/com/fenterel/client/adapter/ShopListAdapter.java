/*
 * Fills swipeable shop rows for a list. BaseSwipeAdapter calls generateView to inflate a
 * ShopListItemView row and fillValues to bind a ShopItemBean to it each time the row is displayed.
 * Binding sets the logo, the name with branch, rating, price, cuisine, distance, labels, the
 * booking and queue areas, and the mobile and discount markers, then attaches click and delete
 * handlers that capture the current bean. Flags set through the setters change how rows bind:
 * fast-booking mode reroutes item clicks, the booking-desk flag shows that layout and hides the
 * queue count, and setEnableDelete rebinds the rows at once.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.fenterel.client.R;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.widget.ShopListItemView;

import java.text.DecimalFormat;
import java.util.List;

public class ShopListAdapter extends BaseSwipeAdapter {


	private List<ShopItemBean> mList;

	private Context mContext;

	private boolean mIsFastBookingAdapter;

	private boolean mIsShowYudingDesk;

	private boolean mEnableDelete;

	private FastBookingItemClickListener fastBookingItemClickListener;

	private OnItemClickUMEventListenr mOnItemClickUMEventListenr;

	private OnClickDeleteListener mOnClickDeleteListener;

	public ShopListAdapter(Context context, List<ShopItemBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ShopItemBean getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Item ids are simply the positions, so they change when the list changes.
		return i;
	}

	public void setEnableDelete(boolean enableDelete) {
		this.mEnableDelete = enableDelete;
		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int i) {
		// Tells the swipe library which child of the inflated row is the SwipeLayout.
		return R.id.swipeLayout;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflates a blank row; all per-shop data is applied in fillValues.
		View convertView = View.inflate(mContext, R.layout.shoplist_item_layout, null);
		return convertView;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final ShopItemBean shopItemBean = this.mList.get(position);
		// service 6: booking, 1: queue, 15: fast queue
		final boolean hasBooking = shopItemBean.isService(6) && shopItemBean.getBookSummary() != null;
		ShopListItemView itemView = (ShopListItemView) convertView;
		// 关闭滑动删除
		itemView.closeSwipeLayout();

		itemView.setYuDingDeskLayoutVisible(mIsShowYudingDesk);
		if (position == mList.size() - 1) {
			itemView.setLineBottomShow(false);
		} else {
			itemView.setLineBottomShow(true);
		}
		itemView.setItemImage(shopItemBean.gettLogo());
		// The name is followed by the branch in ASCII brackets, so "Noodle House" and "East" give
		// "Noodle House(East)". The same string is passed to the detail screen on click.
		final String shopName = shopItemBean.getShopName() + "(" + shopItemBean.getBranchName() + ")";
		itemView.setItemShopName( shopName);
		itemView.setItemGrade(shopItemBean.getAvgReview());
		itemView.setItemAverg(shopItemBean.getAvgPrice());
		itemView.setItemStyle(shopItemBean.getStyleCooking());
		// Without a valid location the distance column shows "未定位" instead of a number.
		if (LocationClient.valid()) {
			itemView.setItemDistance(formatDistance(shopItemBean.getDistance()));
		} else {
			itemView.setItemDistance("未定位");
		}
		itemView.setLabelView(shopItemBean);

		itemView.showItemYuyue(hasBooking);
		itemView.setItemYuyue(shopItemBean.getBookSummary(),mIsFastBookingAdapter);

		final boolean hasQueue = shopItemBean.isService(1);
		itemView.showItemQueue( hasQueue);
		// The fast-queue details are passed together with whether service 15 is present.
		itemView.setFastQueue(shopItemBean.getFastQueueType(),shopItemBean.getFastQueueCount(),shopItemBean.getFastQueueTip(),shopItemBean.isService(15));
		// Both markers follow one flag: 0 hides them and any other value shows them.
		if (shopItemBean.getIsMobile()==0){
			itemView.showMobileQueue(false);
			itemView.showMiaopai(false);
		}else{
			itemView.showMobileQueue(true);
			itemView.showMiaopai(true);
		}

		if (shopItemBean.getHasDiscount()==0){
			itemView.showHasDiscount(false);
		}else{

			itemView.showHasDiscount(true);
		}

		// Divider line1 is shown when the shop offers booking, queueing or both.
		if (!(hasBooking || hasQueue)) {
			itemView.setLine1Visible(false);
		} else {
			itemView.setLine1Visible(true);
		}


		if (hasQueue){
			// Queue state 0, 3, 4 or 8 shows the numeric queue count, 2 shows the "无需排队" text, and
			// any other value clears the count. The queue description is set in every case.
			QueueState state = new QueueState(shopItemBean.getQueueState());
			if (state.isShowX()) {
				itemView.setItemQueueCount("" + shopItemBean.getQueueCount());
				itemView.setItemQueueState(shopItemBean.getQueueDesc());
			}else if(state.isShowNoQueue()){
				itemView.setItemQueueCountDes("无需排队");
				itemView.setItemQueueState(shopItemBean.getQueueDesc());
			} else {
				itemView.setItemQueueCount("");
				itemView.setItemQueueState(shopItemBean.getQueueDesc());
			}

			// When the booking-desk layout is visible, the queue count area is hidden.
			if (mIsShowYudingDesk){
				itemView.setCountLayoutVisible(false);
			}

		}
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// In fast-booking mode the click goes to fastBookingItemClickListener instead of
				// opening ShopDetailNewActivity. In both cases the OnItemClickUMEventListenr, if
				// set, is notified afterwards.
				if(mIsFastBookingAdapter){
					fastBookingItemClickListener.click(shopItemBean);
				} else {
					ShopDetailNewActivity.launch(mContext, shopName, shopItemBean.getShopId(), shopItemBean.getService());
				}
				if(mOnItemClickUMEventListenr != null){
					mOnItemClickUMEventListenr.umEvent() ;
				}
			}
		});

		// The delete callback captures this row's bean, so the listener receives the shop whose
		// delete control was tapped.
		itemView.setEnableDelete(mEnableDelete, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mOnClickDeleteListener != null){
					mOnClickDeleteListener.onClickDelete(shopItemBean);
				}
			}
		});

	}
	
	public void setOnClickDeleteListener(OnClickDeleteListener listener) {
		this.mOnClickDeleteListener = listener;
	}
	
	/**
	 * Maps the raw queue state code to the display choices used in fillValues.
	 */
	private class QueueState {
		private int queueState;
		private QueueState(int queueState) {
			this.queueState = queueState;
		}
		private boolean isShowX() {			
			return queueState == 0 || queueState == 3 || queueState == 4 || queueState == 8;
		}
		private boolean isShowNoQueue() { return queueState == 2;}
	}
	
	private String formatDistance(long distance) {
		DecimalFormat decimalFormat = null;
		// Distances of 1000 m and more are shown in kilometres with one decimal, so 1234 becomes
		// "1.2km". Shorter distances are shown in whole metres, so 850 becomes "850m".
		if (distance >= 1000) {
			decimalFormat = new DecimalFormat("0.0km");
			return decimalFormat.format((float)distance/1000);			
		} else {
			decimalFormat = new DecimalFormat("0m");
			return decimalFormat.format(distance);
		}		
	}


	public interface FastBookingItemClickListener{
		public void click(ShopItemBean shopItemBean);
	}

	public void setFastBookingItemClickListener(FastBookingItemClickListener fastBookingItemClickListener) {
		this.fastBookingItemClickListener = fastBookingItemClickListener;
	}

	public interface OnClickDeleteListener{
		public void onClickDelete(ShopItemBean shopItemBean);
	}

	public interface OnItemClickUMEventListenr{
		public void umEvent();
	}
	public void setOnItemClickUMEventListenr(OnItemClickUMEventListenr listenr){
		this.mOnItemClickUMEventListenr = listenr;
	}

	/**
	 * Unlike setEnableDelete, this setter and setYudingDeskVisible do not call
	 * notifyDataSetChanged, so rows already on screen keep their old binding until they are bound
	 * again.
	 */
	public void setFastBookingAdapter(boolean isFastBookingAdapter) {
		this.mIsFastBookingAdapter = isFastBookingAdapter;
	}

	public void setYudingDeskVisible(boolean ssYudingDesk) {
		this.mIsShowYudingDesk = ssYudingDesk;
	}
}
