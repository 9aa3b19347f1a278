/*
 * Shows the home page's image carousel as one list item, fetched by POST and cached per city, and
 * keeps the search bar and refresh container in step with it. onCreate adds two adapters to the
 * shared main adapter: a thin white placeholder, shown only while there are no banners, and the
 * banner row, shown only when there are. Both adapters size themselves from mData, and updateData
 * refills mData from the network response or the cache. City changes and reconnects trigger a
 * refetch, which is deferred through refreshOnVisible while the element is hidden. The banner
 * row's item-count check also clears the search layout's banner reference and resets the refresh
 * container's top margin when the list is empty.
 */
package com.fenterel.client.element;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.HomeBannerBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerElement extends HomeNewFragment.Element {

    private PlaceHolderAdapter placeHolderAdapter;
    private BannerAdapter bannerAdapter;

    /**
     * Backing list for both adapters; updateData clears and refills it in place, so it is never
     * null.
     */
    private List<HomeBannerBean> mData = new ArrayList<>();
    /**
     * Bottom padding applied to the banner row's root view in VLayoutItemView's constructor.
     */
    private static final int BANNER_BOTTOM_MARGIN = (int) DM.dpToPx(35);
    /**
     * Banner size in pixels: full screen width, and height = width / 2.08, e.g. 1080 px wide gives
     * (int) 519.23 = 519 px tall.
     */
    private int width, height;

    /**
     * The carousel currently bound, or null when there are no banners; setRefreshLayoutTopMargin
     * reads it to choose the margin.
     */
    private ConvenientBanner mBanner;

    /**
     * Set when a refresh is requested while the element is hidden; onVisibleForUser consumes it.
     */
    private boolean refreshOnVisible;

    /**
     * Page interval in milliseconds passed to startTurning.
     */
    private final long AUTO_TURNING_TIME = 5000;

    private final int[] pageIndicators = {R.drawable.recyclerpageindicator_filldrawable, R.drawable.recyclerpageindicator_pagedrawable};

    /**
     * The placeholder adapter is added before the banner adapter, so the placeholder sits above it
     * in the list. Event registration must be matched by the unregister in onDestroyed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        width = DM.getWidthPixels();
        height = (int) (DM.getWidthPixels() / 2.08f);

        placeHolderAdapter = new PlaceHolderAdapter();
        bannerAdapter = new BannerAdapter();

        getMainAdapter().addAdapter(placeHolderAdapter);
        getMainAdapter().addAdapter(bannerAdapter);

        getFragment().getRefreshLayout().setOnHeaderHeightChangeListener(new RefreshLayout.OnHeaderHeightChangeListener() {
            @Override
            public void onHeaderHeightChange(int height) {
                getFragment().getSearchLayout().onRefreshAnim(height);
            }
        });

        // Layout changes and scrolls both re-run the top-of-list check, so the search bar state is
        // right after data changes as well as after a scroll.
        getRecyclerView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                onScrolledSearchAndTopBarAnim();
            }
        });
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolledSearchAndTopBarAnim();
            }
        });

        EventBus.getDefault().register(this);

        requestBanner();
    }

    /**
     * Runs the deferred request, if any, and always clears the flag, so a hidden-time refresh
     * happens at most once.
     */
    @Override
    public void onVisibleForUser() {
        super.onVisibleForUser();
        if (refreshOnVisible) {
            requestBanner();
        }
        refreshOnVisible = false;
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        requestBanner();
    }

    /**
     * 搜索框和头部区域的动画
     */
    private void onScrolledSearchAndTopBarAnim() {
        // Casts the list's layout manager to LinearLayoutManager, so it only works while the
        // RecyclerView uses one. "At top" means adapter position 0 is the first visible item,
        // which is the placeholder or the banner.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        boolean isAtTop = linearLayoutManager.findFirstVisibleItemPosition() == 0;
        getFragment().getSearchLayout().onScrollAnim(isAtTop);
        getFragment().getSearchLayout().onScrollTopBarAlphaAnim(isAtTop);
    }

    /**
     * 设置刷新容器的上边距,没有轮播图时设置
     */
    private void setRefreshLayoutTopMargin() {
        // With no banner, the container is pushed below the status bar plus 48 dp. With a banner
        // it starts at 0 and the banner is drawn under the search bar.
        int topMargin = mBanner == null ? (int) (DM.getStatusBarHeight() + DM.dpToPx(48)) : 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getFragment().getRefreshLayout().getLayoutParams();
        // Layout params are only reassigned when the margin actually changes, because this runs
        // from getItemCount and onBindViewHolder on every layout pass.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            getFragment().getRefreshLayout().setLayoutParams(layoutParams);
        }
    }

    public void onEventMainThread(CityChangedEvent cityChangedEvent) {
        performRefreshData();
    }

    /**
     * A reconnect refetches only when nothing is shown yet, so existing banners are not reloaded
     * on every network change.
     */
    public void onEventMainThread(NetworkStateEvent networkStateEvent) {
        if (networkStateEvent.isConnected()) {
            if (mData.isEmpty()) {
                performRefreshData();
            }
        }
    }

    /**
     * Requests now if the user can see the element; otherwise sets the flag so onVisibleForUser
     * requests later.
     */
    private void performRefreshData() {
        if (isVisibleForUser()) {
            requestBanner();
        } else {
            refreshOnVisible = true;
        }
    }

    /**
     * 请求banner
     */
    private void requestBanner() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("app.mainlist").setTag(this);
        httpRequest.execute(new JXEntityCallback<List<HomeBannerBean>>() {
            @Override
            public void onStart() {
                // The cache is read only while the list is empty, so cached banners appear while
                // the request is in flight without replacing fresh data.
                loadDataStarted();
                if (mData.isEmpty()) {
                    readCache();
                }
            }

            @Override
            public void onSuccess(List<HomeBannerBean> bannerList, String msg) {
                // A null list clears the banners. Only a non-null result is written to the current
                // city's cache.
                updateData(bannerList);
                if (bannerList != null) {
                    Cache.put(CacheKey.getBannerCacheKey(), bannerList);
                }
            }

            @Override
            public void onFailed(Response response) {
                // Error number 35 clears both the shown banners and the cached copy. Any other
                // failure goes to the callback's default handling and keeps the current data.
                if (response.getErrno() == 35) {
                    updateData(null);
                    Cache.remove(CacheKey.getBannerCacheKey());
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                loadDataFinished();
            }
        });
    }

    /**
     * The stored object is cast without a type check. Any exception, including a failed cast, is
     * only printed and leaves mData unchanged, while a null result clears it.
     */
    private void readCache() {
        try {
            Object res = Cache.getAsObject(CacheKey.getBannerCacheKey());
            List<HomeBannerBean> list = (List<HomeBannerBean>) res;
            updateData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据
     *
     * @param bannerList
     */
    private void updateData(List<HomeBannerBean> bannerList) {
        // Both adapters are notified because both item counts depend on mData: 0 banners gives
        // placeholder 1 / banner 0, and 3 banners gives placeholder 0 / banner 1.
        mData.clear();
        if (bannerList != null && !bannerList.isEmpty()) {
            mData.addAll(bannerList);
        }
        bannerAdapter.notifyDataSetChanged();
        placeHolderAdapter.notifyDataSetChanged();
    }

    class PlaceHolderView extends RecyclerView.ViewHolder {

        public PlaceHolderView(View itemView) {
            super(itemView);
        }

    }

    class PlaceHolderAdapter extends DelegateAdapter.Adapter<PlaceHolderView> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new SingleLayoutHelper();
        }

        @Override
        public PlaceHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlaceHolderView(new View(getActivity()));
        }

        @Override
        public void onBindViewHolder(PlaceHolderView holder, int position) {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(8)));
        }

        @Override
        public int getItemCount() {
            // One 8 dp white strip when there are no banners, none otherwise.
            return mData.size() > 0 ? 0 : 1;
        }
    }

    class BannerAdapter extends DelegateAdapter.Adapter<VLayoutItemView> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new SingleLayoutHelper();
        }

        @Override
        public VLayoutItemView onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = View.inflate(getActivity(), R.layout.home_banner_and_search_layout, null);
            rootView.setLayoutParams(new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
            return new VLayoutItemView(rootView);
        }

        @Override
        public void onBindViewHolder(VLayoutItemView holder, int position) {
            // Turning is stopped before rebinding and started again after it, so auto-turning
            // matches the new page count.
            mBanner = holder.banner;
            setRefreshLayoutTopMargin();//设置刷新容器
            getFragment().getSearchLayout().setBanner(holder.banner);
            stopTurning(holder);
            holder.bindData(mData);
            startTurning(holder);
        }

        /**
         * Turning is stopped whenever the row is recycled or detached, and restarted on reattach,
         * so the carousel only advances while it is on screen.
         */
        @Override
        public void onViewRecycled(VLayoutItemView holder) {
            stopTurning(holder);
        }

        @Override
        public void onViewAttachedToWindow(VLayoutItemView holder) {
            startTurning(holder);
        }

        @Override
        public void onViewDetachedFromWindow(VLayoutItemView holder) {
            stopTurning(holder);
        }

        @Override
        public int getItemCount() {
            int count;
            if (mData.size() > 0) {
                count = 1;
            } else {
                // Item-count query doubles as the "no banner" signal: it drops the banner
                // reference, restores the refresh container's top margin and tells the search
                // layout there is no banner.
                mBanner = null;
                setRefreshLayoutTopMargin();//设置刷新容器
                getFragment().getSearchLayout().setBanner(null);
                count = 0;
            }
            return count;
        }

        /**
         * Auto-turning starts only with two or more pages; a single banner stays still.
         */
        private void startTurning(VLayoutItemView holder) {
            if (holder.mList.size() > 1) {
                holder.banner.startTurning(AUTO_TURNING_TIME);
            }
        }

        private void stopTurning(VLayoutItemView holder) {
            ConvenientBanner<HomeBannerBean> convenientBanner = holder.banner;
            if (convenientBanner.isTurning()) {
                convenientBanner.stopTurning();
            }
        }
    }

    class VLayoutItemView extends RecyclerView.ViewHolder implements OnItemClickListener {

        ConvenientBanner banner;
        /**
         * Page list handed to the carousel once in the constructor; bindData refills this same
         * list so the carousel's pages follow it.
         */
        private List<HomeBannerBean> mList = new ArrayList<>();
        private CBViewHolderCreator<HomeBannerImageHolderView> viewHolderCreator;

        public VLayoutItemView(View itemView) {
            super(itemView);
            banner = (ConvenientBanner<HomeBannerBean>) itemView.findViewById(R.id.banner);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            // The carousel height is forced to the computed banner height; its parent must be a
            // RelativeLayout for the cast above to hold.
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), BANNER_BOTTOM_MARGIN);
            viewHolderCreator = new CBViewHolderCreator<HomeBannerImageHolderView>() {
                @Override
                public HomeBannerImageHolderView createHolder() {
                    return new HomeBannerImageHolderView();
                }
            };
            banner.setPages(viewHolderCreator, mList)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(pageIndicators).setOnItemClickListener(this);
            // Indicator dots sit 30 dp above the carousel's bottom, inside the 35 dp bottom
            // padding set above.
            banner.getLoPageTurningPointLayoutParams().bottomMargin = (int) DM.dpToPx(30);
        }

        /**
         * Copies the shared data into this holder's list, refreshes the pages, and shows the
         * indicator dots only for two or more pages.
         */
        public void bindData(List<HomeBannerBean> data) {
            mList.clear();
            for (HomeBannerBean bean : data) {
                mList.add(bean);
            }
            banner.notifyDataSetChanged();
            banner.setPointViewVisible(mList.size() > 1);
        }

        @Override
        public void onItemClick(int position) {
            // The bounds check ignores clicks on a position beyond the current list. A valid click
            // is mapped into a DetailBean with source code 101, reusing the view URL as the share
            // link and the picture URL as the share image. The action is opened, then a click
            // event is sent to analytics.
            if (mList.size() > position) {
                HomeBannerBean detailBean = mList.get(position);
                DetailBean bean = new DetailBean();
                bean.setFrom(101);
                bean.setADID(detailBean.getId());
                bean.setAction(detailBean.getAction() + "");
                bean.setActUrl(detailBean.getActUrl());
                bean.setDescription(detailBean.getDesc());
                bean.setShopID(detailBean.getShopId());
                bean.setTitle(detailBean.getTitle());
                bean.setViewUrl(detailBean.getViewUrl());
                bean.setShareLink(detailBean.getViewUrl());
                bean.setShareImgUrl(detailBean.getPicUrl());
                ActiiHelper.action(getActivity(), bean, true);
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_BANNER.key, UMEvent.EVENT_HOME_BANNER.name);
            }
        }
    }

    /**
     * Each carousel page holder owns one ImageView created in createView. UpdateUI loads that
     * page's picture at the banner's full size, stretched to fill the view.
     */
    class HomeBannerImageHolderView implements CBPageAdapter.Holder<HomeBannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBannerBean data) {
            PJImageLoader.loadImageDefault(data.getPicUrl(), imageView, width, height);
        }
    }

    static class CacheKey {
        public static String getBannerCacheKey() {
            // The current city id is prefixed, so each city keeps its own cached banner list.
            return CityStateUtil.getCurrentCityId() + "home_banner.cache";
        }
    }
}
