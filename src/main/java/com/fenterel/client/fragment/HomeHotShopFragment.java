/*
 * Loads a list of hot shops with a POST request to "app.hotbrands", shows them in a grid, and
 * hides the whole fragment view when the list is empty or the request fails. The request runs once
 * the views are bound, again on pull-to-refresh, and again when EventBus delivers a reconnected
 * network state or a city change. Each response replaces the contents of one shared list, which
 * feeds both the adapter and the click handler. A tap opens either a shop detail screen or a
 * branch list, chosen by the item's action, and logs an analytics event keyed by the item's
 * 1-based position.
 */
package com.fenterel.client.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopBranchListActivity;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.adapter.HomeHotAdapter;
import com.fenterel.client.bean2.HomeHotBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.home_hotshop_layout)
public class HomeHotShopFragment extends HomeFragment.HomeChildFragment{
	
	@ViewById(R.id.hot_gv)
	GridView hotGridView; 
	
	private HomeHotAdapter homeHotAdapter;
	/**
	 * Backing list for the grid. It is shared with the adapter and read by the click listener, so
	 * it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<HomeHotBean> currentHotList = new ArrayList<HomeHotBean>();

	@AfterViews
	void afterViews(){
		// Starts hidden so no empty grid is shown before the first response arrives.
		setHotShopEnable(false);
		getHotRestaurant();
		//注册事件
		EventBus.getDefault().register(this);
		hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Checks the index before reading, so a click on a position the current list no
				// longer holds is ignored.
				if(currentHotList!=null&&position<currentHotList.size()){
					itemClick(currentHotList.get(position), position);
				}
			}
		});
	}
	
	private void setHotShopData(ArrayList<HomeHotBean> hotBeanList) {
		if(currentHotList!=null){
			currentHotList.clear();
		}else{
			currentHotList = new ArrayList<HomeHotBean>();
		}
		
		// A null or empty response hides the section. The adapter is still updated so the grid
		// shows nothing stale.
		if(hotBeanList==null||hotBeanList.size()==0){
			setHotShopEnable(false);
		}else{
			setHotShopEnable(true);
			currentHotList.addAll(hotBeanList);
		}
		setHotListAdapter();
	}

	/**
	 * Builds the adapter and attaches it to the grid on the first call only. Later calls just hand
	 * the same list back to the existing adapter.
	 */
	private void setHotListAdapter() {
		if(homeHotAdapter!=null){
			homeHotAdapter.setHotList(currentHotList);
		}else{
			homeHotAdapter = new HomeHotAdapter(getActivity(),currentHotList);
			hotGridView.setAdapter(homeHotAdapter);
		}
	}

	private void itemClick(HomeHotBean homeHotBean,int position) {
		//1表示正常商家，2表示直营品牌
		if(homeHotBean.getAction()==1){
			ShopDetailNewActivity.launch(getActivity(), homeHotBean.getShopName(), String.valueOf(homeHotBean.getShopId()));
		}else if(homeHotBean.getAction()==2){
			ShopBranchListActivity.launch(getActivity(), homeHotBean.getManageShopId());
		}
		// The position is made 1-based for the event key and name: a tap on position 2 logs the
		// key with "3" appended.
		MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_HOT_SHOP.key+(position+1), UMEvent.EVENT_HOME_HOT_SHOP.name+(position+1)+UMEvent.EVENT_HOME_HOT_SHOP.suffix);
	}
	
	//热门商家是否可见
	private void setHotShopEnable(boolean isEnable){
		if(isEnable){
			getView().setVisibility(View.VISIBLE);
		}else{
			getView().setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPullRefresh() {
		//刷新数据
		getHotRestaurant();
	}
	
	@Override
	public void onDestroyView() {
		// Undoes the registration made in afterViews, so events stop reaching this fragment once
		// its view is gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
	
	public void onEventMainThread(NetworkStateEvent event){
		//网络发生变化
		if(event.isConnected()){
			getHotRestaurant();
		}
	}
	
	public void onEventMainThread(CityChangedEvent event){
		//城市更改
		getHotRestaurant();
	}

	private void getHotRestaurant() {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setUrl("app.hotbrands");
		httpRequest.setMethod(HttpMethod.POST);
		httpRequest.setTag(this);
		httpRequest.execute(new JXEntityCallback<ArrayList<HomeHotBean>>() {

			@Override
			public void onSuccess(ArrayList<HomeHotBean> data, String msg) {
				//获取热门列表
				setHotShopData(data);
			}

			@Override
			public void onFailed(Response response) {
				if(response.getErrno()!=35){
				}
				// Every failure response hides the section, whatever the error number is.
				getView().setVisibility(View.GONE);
			}

			@Override
			public void onError(RequestException ex) {
				getView().setVisibility(View.GONE);
			}
		});
	}
}
