/*
 * Lets the user pick a shop and hands it back to the caller. The list first shows recently browsed
 * shops from ShopStorage, and submitting a search replaces them with paged results from the
 * "shop.getlist" request. The keyWord and nextPage fields carry the search state between the
 * search box, pull-to-refresh, load-more and showSearchResult, which clears the list only when the
 * page just requested was 1. Clearing the search box goes back to the recent list. Tapping a row
 * records the shop as recent, sets result code 1 with the shop under "shopBean" and finishes.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.LiveActionInnerJoinShopAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.RecentShopListBean;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.ShopStorage;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.zview.ZListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.choose_shop)
public class ChooseShopActivity extends BaseActivity {

	@ViewById
	ZListView listView;

	@ViewById
	View statusBar;

	@ViewById
	EditText searchEt;

	@ViewById
	ImageView clearBtn;

	/**
	 * Title inside the list header; it is shown over the recent-shop list and hidden once search
	 * results are shown.
	 */
	private TextView headerTitle;

	private LiveActionInnerJoinShopAdapter adapter;

	/**
	 * afterviews replaces this with the stored recent shops before the adapter is built. After
	 * that it is only cleared and refilled in place, so the adapter keeps reading the same object.
	 */
	private List<ShopStorage.RecentShop> mList = new ArrayList<ShopStorage.RecentShop>();

	/**
	 * Last submitted search text. Pull-to-refresh and load-more reuse it, and only a search
	 * submitted from the keyboard changes it.
	 */
	private String keyWord = "";

	/**
	 * Page to request next. It is set to 1 before a fresh search or refresh and replaced by the
	 * server's next-page value after each response.
	 */
	private int nextPage = 1;

	@Click
	void backBtn() {
		onBackPressed();
	}

	private void setStatusBarHeight() {
		// Below KitKat the height stays 0, which collapses the spacer view; from KitKat on it
		// matches the system status bar.
		int statusBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarHeight = DM.getStatusBarHeight();
		}

		statusBar.getLayoutParams().height = statusBarHeight;

	}

	@Click
	void clearBtn() {
		// Acts only when the box holds non-blank text, so tapping it with an empty box does not
		// reload the recent list.
		String keyWords = searchEt.getText().toString().trim();
		if (!TextUtils.isEmpty(keyWords)) {
			searchEt.setText("");
			showNearlyBroweShops(); // 显示近期浏览的店铺
		}
	}

	private void showNearlyBroweShops() {
		// Load-more is switched off and its end state reset, because the recent list is local and
		// not paged.
		headerTitle.setVisibility(View.VISIBLE);
		listView.setEnablePullLoadMore(false);
		listView.setLoadMoreEnd(false);
		mList.clear();
		List<ShopStorage.RecentShop> list = ShopStorage.getRecentShops();
		if (!ListUtils.listIsEmpty(list)) {
			mList.addAll(list);
		}
		adapter.notifyDataSetChanged();

	}

	@AfterViews
	void afterviews() {

		setStatusBarHeight();
		clearBtn.setVisibility(View.GONE);
		// Loaded before the adapter below is constructed, so the adapter is built over this list.
		mList = ShopStorage.getRecentShops();

		listView.setEnablePullRefresh(true);
		listView.setEnablePullLoadMore(false);
		listView.setOnPullListener(new OnPullListener() {

			@Override
			public void onPullRefresh() {
				// A refresh restarts at page 1 so showSearchResult clears the old rows, while
				// load-more keeps nextPage and appends. Neither of them shows the loading dialog.
				nextPage = 1;
				requestSearchShop(false);
			}

			@Override
			public void onPullLoadMore() {
				requestSearchShop(false);
			}
		});

		View headerView = View.inflate(this, R.layout.view_chose_shop_top, null);
		headerTitle = (TextView) headerView.findViewById(R.id.listTitleTv);

		listView.addHeaderView(headerView);

		adapter = new LiveActionInnerJoinShopAdapter(mList, this);
		adapter.setOnItemClickListener(new LiveActionInnerJoinShopAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ShopStorage.RecentShop shopBean) {

				// The row is marked checked for the adapter refresh and unmarked right after, so
				// the bean stored and returned carries checked false.
				shopBean.setChecked(true);
				adapter.notifyDataSetChanged();
				shopBean.setChecked(false);
				ShopStorage.addToRecentShop(shopBean.getShopId(), shopBean.getShopName(), shopBean.getBranchName());
				Intent intent = new Intent();
				intent.putExtra("shopBean", shopBean);
				setResult(1, intent);

				finish();
			}
		});

		listView.setAdapter(adapter);

		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// IME_NULL also covers the Enter key, so both it and the search action submit the
				// query. Returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
					SystemUtil.closeSoftInput(ChooseShopActivity.this);

					// Stores the raw text as keyWord and restarts at page 1. This path passes
					// true, so the loading dialog is shown.
					keyWord = searchEt.getText().toString();
					nextPage = 1;
					requestSearchShop(true);

					return true;
				}
				return false;
			}
		});

		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String keyWord = s.toString().trim();
				// The clear button is visible only while the trimmed text is non-empty. The local
				// keyWord shadows the field and leaves it unchanged.
				clearBtn.setVisibility(TextUtils.isEmpty(keyWord) ? View.GONE : View.VISIBLE);
			}
		});
	}

	private void showSearchResult(RecentShopListBean data) {

		// Example: page 1 is requested and the response reports nextPage 2, so load-more is
		// enabled and nextPage becomes 2. If page 2 is then requested and the response reports 2
		// again, load-more is disabled and the rows are appended.
		if (nextPage < data.getNextPage()) {
			listView.setEnablePullLoadMore(true);
		} else {
			listView.setEnablePullLoadMore(false);
		}

		if (nextPage == 1) { // 第一页时列表置空
			mList.clear();
		}
		nextPage = data.getNextPage();
		List<ShopStorage.RecentShop> list = data.getShops();
		if (!ListUtils.listIsEmpty(list)) {
			mList.addAll(list);
		}
		adapter.notifyDataSetChanged();
		// Search results hide the recent-shops title, and showNearlyBroweShops shows it again.
		headerTitle.setVisibility(View.GONE);
	}

	private void requestSearchShop(final boolean showLoading) {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getlist").setTag(this);
		httpRequest.addParams("page", String.valueOf(nextPage));
		httpRequest.addParams("kw", keyWord);
		httpRequest.execute(new JXEntityCallback<RecentShopListBean>() {
			@Override
			public void onStart() {
				if (showLoading) {
					// The dialog is shown only for keyboard searches. onFinished cancels it and
					// stops the pull animation whether or not data arrived.
					ChooseShopActivity.this.showLoading();
				}
			}

			@Override
			public void onSuccess(RecentShopListBean data, String msg) {
				// A null body leaves the list and nextPage unchanged.
				if (data != null) {
					showSearchResult(data);
				}
			}

			@Override
			public void onFinished() {
				ChooseShopActivity.this.cancelLoading();
				listView.finish();
			}
		});
	}

	public static void launch(Activity activity, int requsetCode) {
		Intent intent = new Intent(activity, ChooseShopActivity_.class);
		// CLEAR_TOP with SINGLE_TOP reuses an instance already on top instead of stacking another.
		// The chosen shop reaches the caller's onActivityResult with result code 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent, requsetCode);
	}

}
