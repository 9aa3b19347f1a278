/*
 * Shows a home-page row of recommended shops for the logged-in user, built from two delegate
 * adapters added to the host element's main adapter: a line adapter followed by a single-row
 * adapter that holds a horizontal shop list. requestData runs on create, pull-to-refresh, city
 * change, reconnect and login. When the user is logged out it empties the shop list instead of
 * posting "user.recommendshops". Results pass through setData and refreshData, which replace
 * youLikeBean and notify both adapters. The row appears only when at least four shops are present;
 * the "more" header, the horizontal load-more layout and the list's own load-more callback all
 * open moreUrl in a hybrid screen and log the same analytics event.
 */
package com.fenterel.client.element;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.adapter.HomeGuessYouLikeAdapter;
import com.fenterel.client.adapter.HomeViewLineAdapter;
import com.fenterel.client.bean2.HomeGuessYouLikeBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.horizontalloadmore.HRefreshAndLoadMoreLayout;
import com.fenterel.client.widget.recyclerview.decoration.CookStyleItemDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers with EventBus in onCreate, so onDestroyed must run to unregister it; the
 * onEventMainThread methods only fire while it is registered.
 */
public class HomeGuessYouLikeElement extends HomeNewFragment.Element{
    /**
     * Its visibility flag follows the same four-shop rule as the list row, so the line and the row
     * show or hide together.
     */
    public HomeViewLineAdapter lineAdapter;
    private GuessYouLikeAdapter guessYouLikeAdapter;
    /**
     * Shared state read by getItemCount and onBindViewHolder; it is null before the first result,
     * after logout and after a failure with errno 35, and any of these hides the row.
     */
    public HomeGuessYouLikeBean youLikeBean;
    /**
     * Assigned each time onCreateLayoutHelper builds a new helper.
     */
    private LinearLayoutHelper linearLayoutHelper;
    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        lineAdapter = new HomeViewLineAdapter(getActivity(), 15);
        // The order of the addAdapter calls fixes the display order: the line item sits above the
        // shop row.
        getMainAdapter().addAdapter(lineAdapter);
        guessYouLikeAdapter = new GuessYouLikeAdapter();
        getMainAdapter().addAdapter(guessYouLikeAdapter);
        requestData();
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        requestData();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CityChangedEvent event){
        requestData();
    }

    public void onEventMainThread(NetworkStateEvent event){
        if(event.isConnected())
            requestData();
    }

    public void onEventMainThread(LoginStateEvent event){
        if(event.isLogin())
            requestData();
        else {
            // On logout the bean is dropped and both adapters are notified, with no request made.
            youLikeBean = null;
            refreshData();
        }
    }

    private void setData(HomeGuessYouLikeBean data) {
        youLikeBean = data;
        refreshData();
    }

    /**
     * When logged out, clearing the shops in place makes the size check fail, so the row and line
     * hide without a network call; otherwise the bean changes only through the callback below.
     */
    private void requestData() {
        if(!UserUtil2.isLogin()) {
            if(youLikeBean != null && !ListUtils.listIsEmpty(youLikeBean.getShops()))
                youLikeBean.getShops().clear();
            refreshData();
        } else {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setMethod(HttpMethod.POST).setUrl("user.recommendshops").setTag(this);
            httpRequest.execute(new JXEntityCallback<HomeGuessYouLikeBean>() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadDataStarted();
                }

                @Override
                public void onSuccess(HomeGuessYouLikeBean data, String msg) {
                    setData(data);
                }

                @Override
                public void onFailed(Response response) {
                    // Only errno 35 clears the data; other failures and onError keep the previous
                    // bean on screen.
                    if(response != null && response.getErrno() == 35) {
                        setData(null);
                    }
                }

                @Override
                public void onError(RequestException e) {
                    super.onError(e);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    loadDataFinished();
                }
            });
        }
    }


    /**
     * Uses the same test as getItemCount; for example, 3 shops gives the line flag false and an
     * item count of 0, while 4 shops gives true and 1.
     */
    private void refreshData() {
        if(lineAdapter != null) {
            lineAdapter.notifyMethod(youLikeBean != null && !ListUtils.listIsEmpty(youLikeBean.getShops()) && youLikeBean.getShops().size() >= 4);
        }
        if(guessYouLikeAdapter != null)
            guessYouLikeAdapter.notifyDataSetChanged();
    }

    class GuessYouLikeAdapter extends DelegateAdapter.Adapter<GuessYouLikeViewHolder> {
        @Override
        public LayoutHelper onCreateLayoutHelper() {
            linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setBgColor(ContextCompat.getColor(getActivity(), R.color.wihte));
            return linearLayoutHelper;
        }

        @Override
        public GuessYouLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_guess_you_like_layout,null);
            GuessYouLikeViewHolder holder=new GuessYouLikeViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(GuessYouLikeViewHolder holder, int position) {
            // Runs only when getItemCount returned 1, which requires a non-null bean with at least
            // four shops.
            holder.bindData(youLikeBean.getShops(), youLikeBean.getMoreUrl());
        }

        @Override
        public int getItemCount() {
            return youLikeBean != null && !ListUtils.listIsEmpty(youLikeBean.getShops()) && youLikeBean.getShops().size() >= 4 ? 1 : 0;
        }
    }

    class GuessYouLikeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_home_guess_you_like_more;
        public RecyclerView recyclerView;
        public LinearLayoutManager manager;
        public HomeGuessYouLikeAdapter adapter;
        /**
         * Passed to HomeGuessYouLikeAdapter at construction; bindData appends each incoming list
         * to it.
         */
        public List<HomeGuessYouLikeBean> shopList = new ArrayList<>();
        public HRefreshAndLoadMoreLayout layout_loadmore;
        /**
         * The click and load-more listeners read this field when they fire, so they use the most
         * recently bound URL.
         */
        public String moreUrl = "";

        public GuessYouLikeViewHolder(View itemView) {
            super(itemView);
            layout_home_guess_you_like_more = (LinearLayout) itemView.findViewById(R.id.layout_home_guess_you_like_more);
            layout_home_guess_you_like_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToGuessYouLikeList(moreUrl);
                }
            });

            recyclerView = (RecyclerView) itemView.findViewById(R.id.rview_home_guess_you_like);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // A horizontal manager makes the nested list scroll sideways inside the vertical home
            // list.
            manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new CookStyleItemDecoration(15, 10, 15));
            adapter = new HomeGuessYouLikeAdapter(getActivity(), shopList);
            adapter.setItemClickLister(new GuessYouLikeItemClickLister() {
                @Override
                public void itemClick(int position, HomeGuessYouLikeBean bean) {
                    // Opens shop detail with the id turned into a string; the analytics event is
                    // logged even when the bean is null.
                    if(bean != null)
                        ShopDetailNewActivity.launch(getActivity(), bean.getShopName(), bean.getShopId() + "", bean.getService());
                    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_GUEES_YOU_LIKE.key, UMEvent.EVENT_HOME_GUEES_YOU_LIKE.name);
                }

                @Override
                public void loadMore() {
                    jumpToGuessYouLikeList(moreUrl);
                }
            });
            recyclerView.setAdapter(adapter);

            layout_loadmore = (HRefreshAndLoadMoreLayout) itemView.findViewById(R.id.layout_loadmore);
            layout_loadmore.setOnLoadMoreLister(new HRefreshAndLoadMoreLayout.OnHorizontalLoadMoreLister() {
                @Override
                public void loadMore() {
                    jumpToGuessYouLikeList(moreUrl);
                }
            });
        }

        /**
         * A null or empty list leaves the earlier shops and moreUrl unchanged; otherwise the
         * incoming list is also handed to the inner adapter's refreshData.
         */
        public void bindData(List<HomeGuessYouLikeBean> shopList, String moreUrl) {
            if(!ListUtils.listIsEmpty(shopList)) {
                this.shopList.addAll(shopList);
                this.moreUrl = moreUrl;
                if(adapter != null)
                    adapter.refreshData(shopList);
            }
        }

    }

    /**
     * A null or empty URL skips the launch, but the analytics event is still recorded.
     */
    private void jumpToGuessYouLikeList(String moreUrl) {
        if (!TextUtils.isEmpty(moreUrl)) {
            HybridActivity.launch(getActivity(), moreUrl, false);
        }
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_GUEES_YOU_LIKE.key, UMEvent.EVENT_HOME_GUEES_YOU_LIKE.name);
    }

    /**
     * Implemented by the holder for the inner list: itemClick opens a shop and loadMore opens the
     * full list page.
     */
    public interface GuessYouLikeItemClickLister {
        void itemClick(int position, HomeGuessYouLikeBean bean);
        void loadMore();
    }

}
