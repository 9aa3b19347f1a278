/*
 * Lists reviews across the current city page by page, with pull-to-refresh and load-more.
 * getRemarks runs off the UI thread, asks for currentPage, and hands the response to showRemark on
 * the UI thread. showRemark stores the server's nextPage, enables load-more while nextPage exceeds
 * currentPage, and appends rows, clearing them first on page 1. A refresh resets both counters so
 * the next request fetches page 1 again.
 */
package com.fenterel.client.activity;

import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.RemarkListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.ReviewBean;
import com.fenterel.client.bean2.ReviewResponse;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.pullview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_remark)
public class RemarkActivity extends BaseActivity {

	@ViewById
	ImmTopBar topBar;

	@ViewById
	XListView listView;

	private List<ReviewBean> mList = new ArrayList<ReviewBean>();

	private RemarkListAdapter adapter;

	/**
	 * nextPage comes from the server; currentPage is the page last requested, 0 before the first
	 * request.
	 */
	private int nextPage = 1;
	private int currentPage;

	@AfterViews
	void afterView() {
		topBar.showBackBtn(true);
		topBar.setTitle("点评");

		TextView emptyView = new TextView(this);
		emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		emptyView.setGravity(Gravity.CENTER);
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				nextPage = 1;
				currentPage = 0;
				getRemarks(false);
			}

			@Override
			public void onLoadMore() {
				getRemarks(false);
			}
		});

		adapter = new RemarkListAdapter(this, mList);
		adapter.setOnClickViewListener(new RemarkListAdapter.OnClickViewListener() {
			@Override
			public void onClickShopInfoView(ReviewBean bean) {
				// Opens shop detail with only the review's shop id; the second argument is null.
				ShopDetailNewActivity.launch(RemarkActivity.this, null, bean.getShopId());
			}

			@Override
			public void onClickItemView(ReviewBean bean) {
				
			}
		});
		listView.setAdapter(adapter);

		getRemarks(true);
	}

	/**
	 * Example: starting at 0/1 this requests page 1; if the server replies nextPage 2, load-more
	 * then requests page 2. If nextPage equals currentPage, currentPage is not advanced and
	 * showRemark turns load-more off.
	 */
	@Background(id = "RemarkActivity")
	void getRemarks(final boolean showLoading) {
		if (currentPage < nextPage) {
			currentPage++;
		}

		HttpRequest httpRequest = new HttpRequest();
		RequestParams params = new RequestParams();
		params.put("cityid", CityStateUtil.getCurrentCityId()+"");
		params.put("page", currentPage+"");
		httpRequest.setParams(params);
		httpRequest.setMethod(HttpMethod.POST);
		httpRequest.setUrl("app.getallreviewlist");
		httpRequest.execute(new JXEntityCallback<ReviewResponse>() {
			@Override
			public void onSuccess(ReviewResponse res, String msg) {
				if (res != null) {
					showRemark(res);
				}
			}
			
			@Override
			public void onStart() {
				if (showLoading) {
					showLoading();
				}
			}
			
			// Only requests started without the loading indicator, i.e. from the list gestures,
			// stop the list's refresh and load-more indicators.
			@Override
			public void onFinished() {
				if (showLoading) {
					cancelLoading();
				} else {
					requestFinished();
				}
			}
		});
	}

	@UiThread
	void requestFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@UiThread
	void showRemark(ReviewResponse res) {
		nextPage = res.getNextPage();
		if (currentPage < nextPage) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		List<ReviewBean> list = res.getList();
		if (!ListUtils.listIsEmpty(list)) {
			// Clearing happens only when page 1 returns rows, so an empty page 1 leaves the
			// previous rows on screen.
			if (currentPage == 1) {
				mList.clear();
			}
			mList.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

}
