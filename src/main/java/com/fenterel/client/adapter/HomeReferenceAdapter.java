/*
 * Backs a ListView of shop items and draws every row in one of three display modes chosen by type.
 * All three row widgets live in one inflated layout. getView inflates or reuses the row and its
 * HomeShiftViewHolder. The holder's initData shows the widget for the current type, hides the
 * other two, and fills the visible one from the item at that position. Picture and mixed rows send
 * taps through clickPic to ActiiHelper, while text rows open the shop detail screen and log an
 * analytics event numbered by row. setType and setShowTopTag do not notify the list, so their
 * values take effect only when rows are next bound.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.loc.DistanceUtil;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.widget.ShopListItemBaseView;
import com.fenterel.client.widget.SiftShopMixPicModeIView;
import com.fenterel.client.widget.SiftShopPicModelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeReferenceAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list, held by reference; it may be null, which getCount treats as an empty
	 * list.
	 */
	private ArrayList<ShopItemBean> shopItemList;
	private int type;//1 图片，2 文本，3  混合
	/**
	 * Read at bind time and passed only to the picture-mode widget.
	 */
	private int showTopTag;



	public HomeReferenceAdapter(Context context, ArrayList<ShopItemBean> mList, int type){
		mContext = context;
		this.type = type;
		shopItemList = mList;
	}

	public void setShowTopTag(int showTopTag) {
		this.showTopTag = showTopTag;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem is never asked for a position.
		return shopItemList == null ? 0 : shopItemList.size();
	}

	@Override
	public ShopItemBean getItem(int position) {
		// There is no bounds check; callers must pass a position below getCount.
		return shopItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeShiftViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_sift_shop_view, null);
			holder = new HomeShiftViewHolder(convertView);

			// The holder rides in the view tag, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (HomeShiftViewHolder) convertView.getTag();
		}

		// Every bind resets visibility, data and listeners, because a recycled row may still carry
		// another mode or item.
		holder.initData(position);

		return convertView;
	}


	/**
	 * Copies item fields into a DetailBean for ActiiHelper. The numeric id and action become
	 * strings by concatenation, and the view URL doubles as the share link.
	 */
	private void clickPic(ShopItemBean shopItemBean){
		DetailBean detail = new DetailBean();
		detail.setADID(shopItemBean.getId() + "");
		detail.setAction(shopItemBean.getAction() + "");
		detail.setActUrl(shopItemBean.getActUrl());
		detail.setShopID(shopItemBean.getShopId());
		detail.setDescription(shopItemBean.getDesc());
		detail.setTitle(shopItemBean.getTitle());
		detail.setViewUrl(shopItemBean.getViewUrl());
		detail.setShareLink(shopItemBean.getViewUrl());
		ActiiHelper.action(mContext, detail, true);
	}


	/**
	 * Holds all three mode widgets of one row; initData leaves exactly one visible when type is 1,
	 * 2 or 3.
	 */
	class HomeShiftViewHolder {
		SiftShopPicModelView siftShopPicModelView;
		ShopListItemBaseView shopListItemView;
		SiftShopMixPicModeIView mSiftShopMixPicModeIView;


		private HomeShiftViewHolder(View convertView){
			siftShopPicModelView = (SiftShopPicModelView) convertView.findViewById(R.id.siftShopPicLayout);
			shopListItemView = (ShopListItemBaseView) convertView.findViewById(R.id.siftShopLayout);
			mSiftShopMixPicModeIView = (SiftShopMixPicModeIView) convertView.findViewById(R.id.bigOrSmallLayout);
		}

		public void initData(int position){
			final ShopItemBean shopItemBean = getItem(position);

			if (type == 1){
				siftShopPicModelView.setVisibility(View.VISIBLE);
				shopListItemView.setVisibility(View.GONE);
				mSiftShopMixPicModeIView.setVisibility(View.GONE);

				siftShopPicModelView.initData(shopItemBean, position, showTopTag);
				// The listener is replaced on each bind; the widget hands back the item to open,
				// which goes to clickPic.
				siftShopPicModelView.setOnClickListener(new SiftShopPicModelView.OnPicClickListener() {
					@Override
					public void onClickPic(ShopItemBean shopItemBean) {
						clickPic(shopItemBean);
					}
				});
			} else if (type == 2){
				siftShopPicModelView.setVisibility(View.GONE);
				mSiftShopMixPicModeIView.setVisibility(View.GONE);
				shopListItemView.setVisibility(View.VISIBLE);

				// Only the last row hides its bottom divider. For example, with 5 items, position
				// 4 hides it and positions 0–3 show it.
				if (position == shopItemList.size() - 1){
					shopListItemView.setLineBottomShow(false);
				} else {
					shopListItemView.setLineBottomShow(true);
				}


				shopListItemView.setItemImage(shopItemBean.gettLogo());
				String shopName = shopItemBean.getShopName() + "(" + shopItemBean.getBranchName() + ")";
				shopListItemView.setItemShopName(shopName);
				shopListItemView.setItemGrade(shopItemBean.getAvgReview());
				shopListItemView.setItemAverg(shopItemBean.getAvgPrice());
				shopListItemView.setItemStyle(shopItemBean.getStyleCooking());
				// A distance is formatted only while LocationClient reports a valid fix; otherwise
				// the fixed not-located label is shown.
				if (LocationClient.valid()) {
					shopListItemView.setItemDistance(DistanceUtil.formatDistance(shopItemBean.getDistance()));
				}else{
					shopListItemView.setItemDistance("未定位");
				}
				shopListItemView.setLabelView(shopItemBean);

				boolean hasYuyue = false;
				// Booking shows only when service 6 is present and a summary exists. setItemYuyue
				// still receives the summary, even when it is null.
				if (shopItemBean.isService(6) && shopItemBean.getBookSummary() != null){
					hasYuyue = true;
				}
				shopListItemView.showItemYuyue(hasYuyue);
				shopListItemView.setItemYuyue(shopItemBean.getBookSummary(), false);

				boolean hasQueue = shopItemBean.isService(1);
				shopListItemView.showItemQueue(hasQueue);
				shopListItemView.setFastQueue(shopItemBean.getFastQueueType(), shopItemBean.getFastQueueCount(), shopItemBean.getFastQueueTip(), shopItemBean.isService(15));
				// An isMobile value of 0 hides the mobile queue; any other value shows it.
				if (shopItemBean.getIsMobile() == 0){ //不支持
					shopListItemView.showMobileQueue(false);
				} else {
					shopListItemView.showMobileQueue(true);
				}
				// The first info line is hidden only when the row has neither booking nor queue.
				if (!hasYuyue && !hasQueue){
					shopListItemView.setLine1Visible(false);
				} else {
					shopListItemView.setLine1Visible(true);
				}


				// Queue count and description are set only for items with service 1.
				if (hasQueue){
					QueueState queueState = new QueueState(shopItemBean.getQueueState());

					if (queueState.isShowX()) { // 显示 x
						shopListItemView.setItemQueueCount(shopItemBean.getQueueCount() + "");
						shopListItemView.setItemQueueState(shopItemBean.getQueueDesc());
					} else if (queueState.isShowNoQueue()){ //显示无需排队
						shopListItemView.setItemQueueCountDes("无需排队");
						shopListItemView.setItemQueueState(shopItemBean.getQueueDesc());
					} else { //显示 空
						shopListItemView.setItemQueueCount("");
						shopListItemView.setItemQueueState(shopItemBean.getQueueDesc());
					}
				}


				shopListItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShopDetailNewActivity.launch(mContext, null, shopItemBean.getShopId());
						// Event key and name get a 1-based row suffix, so position 0 logs key +
						// "1".
						MobclickAgent.onEvent(mContext, UMEvent.EVENT_HOME_SHOP_CLICK.key + (position + 1),  UMEvent.EVENT_HOME_SHOP_CLICK.name + (position + 1) + UMEvent.EVENT_HOME_SHOP_CLICK.suffix);
					}
				});
			} else if (type == 3){
				// Mixed mode mirrors picture mode but does not pass showTopTag. A type outside 1–3
				// matches no branch and leaves the row as it was last bound.
				mSiftShopMixPicModeIView.setVisibility(View.VISIBLE);
				shopListItemView.setVisibility(View.GONE);
				siftShopPicModelView.setVisibility(View.GONE);

				mSiftShopMixPicModeIView.initData(shopItemBean, position);
				mSiftShopMixPicModeIView.setOnClickPicListener(new SiftShopMixPicModeIView.OnClickPicListener() {
					@Override
					public void onClickPic(ShopItemBean shopItemBean) {
						clickPic(shopItemBean);
					}
				});
			}
		}


	}


	/**
	 * Maps a raw queue state code to a display choice. Codes 0, 3, 4 and 8 show the count, 2 shows
	 * the no-queue text, and any other code shows a blank count.
	 */
	private class QueueState {
		private int queueState;

		private QueueState(int queueState){
			this.queueState = queueState;
		}

		private boolean isShowX(){
			return queueState == 0 || queueState == 3 || queueState == 4 || queueState == 8;
		}

		private boolean isShowNoQueue(){
			return queueState == 2;
		}
	}


}
