/*
 * Shows a paged list of scene posts for the current city, or for one shop when a shop id arrives
 * in the intent, and lets the user pick a photo to start a new post. afterViews reads the shop id
 * and wires up the list, then makes the first request. requestScene sends the current page number,
 * and showLiveAction merges each response into mList, the list that the adapter shares. The camera
 * button hands its result through PicUtil to setPicPath, which opens LiveActionAddActivity.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.adapter.LiveActionAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.SceneBean;
import com.fenterel.client.bean2.SceneListBean;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.PicUtil;
import com.fenterel.client.util.UriToPath;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.TakePhotoPopuWindow;
import com.fenterel.modelview.waterFallExt.XListView;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.ShowHideOnScroll;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.view.OnSingleClickListener;

@EActivity(value = R.layout.live_action)
public class LiveActionActivity extends BaseActivity {
	@ViewById
	ImmTopBar topBar;
	@ViewById
	XListView listView;
	@ViewById
	FloatingActionButton takePhotoBtn;
	/**
	 * Owned here and shared with the adapter, so showLiveAction changes this list in place and
	 * then calls notifyDataSetChanged instead of replacing it.
	 */
	private List<SceneBean> mList = new ArrayList<SceneBean>();
	private LiveActionAdapter adapter;
	private String mShopId;// 非空，从商户详情进入到实景列表
	/**
	 * Page number sent with the next request; it starts at 1, is reset to 1 on pull-refresh and is
	 * replaced by each response's next page.
	 */
	private int nextPage = 1;
	//照片拍照路径
	private Uri inputUri;
	@AfterViews
	void afterViews() {
		if (getIntent() != null) {
			mShopId = getIntent().getStringExtra("shopId");
		}
		String title;
		if (isShopScene()) {
			title = "商户实景";
		} else {
			title = "实景";
		}
		topBar.setTitle(title);
		topBar.showBackBtn(true);
		// The upload button is hidden in shop mode, so openTakePhotoView can only run from the
		// city-wide list.
		if (isShopScene()) {
			takePhotoBtn.setVisibility(View.GONE);
		} else {
			takePhotoBtn.setColor(Color.parseColor("#00000000"));
			takePhotoBtn.initBackground();
			takePhotoBtn.setOnClickListener(new OnSingleClickListener() {
				
				@Override
				public void onSingleClick(View v) {
					openTakePhotoView();
				}
			});
			listView.setOnTouchListener(new ShowHideOnScroll(takePhotoBtn));
		}

		// Load-more stays off until a response shows that another page exists.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes showLiveAction clear the old items before adding the
				// fresh first page.
				nextPage = 1;
				requestScene(false);
			}

			@Override
			public void onLoadMore() {
				requestScene(false);
			}
		});
		adapter = new LiveActionAdapter(this, mList);
		listView.setAdapter(adapter);
		// Only this first load uses the blocking loading dialog; refresh and load-more use the
		// list's own indicators.
		requestScene(true);
	}

	private boolean isShopScene() {
		return !TextUtils.isEmpty(mShopId);
	}

	private void requestScene(final boolean showLoading) {
		HttpRequest request = new HttpRequest();
		request.setMethod(HttpMethod.POST).setUrl("app.getscenelist").setTag(this);
		// City id and page are always sent, and shopid is added only in shop mode, so the same
		// endpoint serves both lists.
		request.addParams("cityid", "" + CityStateUtil.getCurrentCityId());
		request.addParams("page", "" + nextPage);
		if (isShopScene()) {
			request.addParams("shopid", mShopId);
		}

		request.execute(new JXEntityCallback<SceneListBean>() {
			@Override
			public void onStart() {
				if (showLoading) {
					LiveActionActivity.this.showLoading();
				}
			}

			@Override
			public void onSuccess(SceneListBean data, String msg) {
				if (data != null) {
					showLiveAction(data);
				}
			}

			@Override
			public void onFinished() {
				// Ends whichever progress UI was started: the dialog for the first load, or the
				// list's refresh and load-more indicators otherwise.
				if (showLoading) {
					cancelLoading();
				} else {
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}

		});
	}

	private void showLiveAction(SceneListBean data) {
		// If the server returns the page just requested as the next page, there are no more pages;
		// e.g. requesting 1 and getting 2 enables load-more, then requesting 2 and getting 2
		// disables it.
		if (nextPage == data.getNextPage()) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		// Checked before nextPage is overwritten, so only a page-1 response clears the items
		// already shown.
		if (nextPage == 1) {
			mList.clear();
		}
		nextPage = data.getNextPage();
		List<SceneBean> list = data.getList();
		if (!ListUtils.listIsEmpty(list)) {
			mList.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	private void openTakePhotoView() {
		TakePhotoPopuWindow.OnClickBtnListener listener = new TakePhotoPopuWindow.OnClickBtnListener() {

			@Override
			public void onClickCamera() {
				// The camera option (1) returns a Uri that must be kept for the result, while the
				// album option (2) returns nothing that is stored.
				inputUri = PicUtil.start(LiveActionActivity.this, 1);
			}

			@Override
			public void onClickAlbum() {
				PicUtil.start(LiveActionActivity.this, 2);
			}
		};
		TakePhotoPopuWindow takePhotoPopuWindow = new TakePhotoPopuWindow(this, "上传实景", listener );
		takePhotoPopuWindow.show(topBar);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to PicUtil first, which calls setPicPath through the callback
		// when it yields a picture Uri.
		PicUtil.onReuslt(this, new PicUtil.PicCallBack() {

			@Override
			public void onCallBack(Uri uri) {
				setPicPath(uri);
			}
		}, inputUri, requestCode, resultCode, data);

		if (requestCode == 10000 && resultCode == 1) {
			// 如果发送状态，刷新列表
			requestScene(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setPicPath(Uri uri) {
		if (uri != null) {
			
			String strImageURI = UriToPath.getPath(this, uri);
			if (!TextUtils.isEmpty(strImageURI)) {
				// mShopId is empty here because the camera button only exists outside shop mode,
				// so the add screen opens with its shop picker visible.
				LiveActionAddActivity.launch(this, mShopId, strImageURI);
			} else {
				Toast.makeText(this, "照片获取失败，请重试", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "照片获取失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}


	public static void launch(Context context, String shopId) {
		Intent intent = new Intent(context, LiveActionActivity_.class);
		// Leaving the extra out when it is empty makes getStringExtra return null, which puts the
		// screen in city-wide mode.
		if (!TextUtils.isEmpty(shopId)) {
			intent.putExtra("shopId", shopId);
		}
		context.startActivity(intent);
	}

}
