/*
 * Home-page section showing operation activities as images: a separator line, then one full-width
 * image, then a two-column grid. onCreate registers on EventBus, computes image sizes, adds three
 * adapters to the main adapter, shows the cached list for the current city and then requests fresh
 * data; pull-to-refresh, a city change and a restored connection request again. updateData is the
 * single path that fills the shared state, activieBeanList and firstBean, that both adapters read.
 * An odd item count moves the first item into the wide slot so the grid keeps full rows. A click
 * builds a DetailBean, opens it and reports an analytics event with a 1-based index.
 */
package com.fenterel.client.element;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.HomeViewLineAdapter;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.HomeActivieBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityElement extends HomeNewFragment.Element {

    /**
     * After updateData this holds only the grid items; the wide first item, if any, has been moved
     * to firstBean.
     */
    public List<HomeActivieBean> activieBeanList = new ArrayList<>();
    /**
     * Both helpers stay null until vlayout asks the adapters for their layout helpers, which is
     * why updateData checks them before changing padding.
     */
    public GridLayoutHelper activiesHelper;
    public LinearLayoutHelper firstHelper;
    public HomeActivieBean firstBean;
    public HomeViewLineAdapter viewLineAdapter;
    public ActivityFirstPositionAdapter firstPositionAdapter;
    public ActivityAdapter activityAdapter;


    public int firstImgWidth = 0;//第一张图片的宽度
    public int firstImgHeight = 0;//第一张图片的高度

    public int imgWidth = 0;//每一张图片的宽度
    public int imgHeight = 0;//每一张图片的高度

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // Full width minus 15dp on each side, matching firstHelper's side padding; at 1080px wide
        // with density 3 that is 1080 - 90 = 990, and the height is (int)(990 × 0.31304348) = 309.
        firstImgWidth = DM.getWidthPixels() - (int) DM.dpToPx(30);
        firstImgHeight = (int) (firstImgWidth * 0.31304348F);
        // Two columns share the width left after 30dp of side padding and the 10dp gap: (1080 - 90
        // - 30) / 2 = 480 at density 3, giving a height of (int)(480 × 0.50149256) = 240.
        imgWidth = (int) (((DM.getWidthPixels() - DM.dpToPx(30) - DM.dpToPx(10))) / 2f);
        imgHeight = (int) (imgWidth * 0.50149256F);


        //首页最上方线条分隔
        viewLineAdapter = new HomeViewLineAdapter(getActivity());
        // Adapters appear on screen in the order they are added: separator, wide first item, then
        // the grid.
        getMainAdapter().addAdapter(viewLineAdapter);

        //活动第一个放这里
        firstPositionAdapter = new ActivityFirstPositionAdapter();
        getMainAdapter().addAdapter(firstPositionAdapter);
        //其它活动
        activityAdapter = new ActivityAdapter();
        getMainAdapter().addAdapter(activityAdapter);

        // Cached data is shown first so the section is filled before the network reply, which
        // later replaces it.
        setCacheData();
        requestData();
    }

    private String getCacheKey() {
        // The city id prefixes the key, so each city keeps its own cached list.
        return CityStateUtil.getCurrentCityId() + "home_activity_element.cache";
    }

    private void setCacheData() {
        try {
            // The cast is unchecked; any failure, including a wrong stored type, is logged and
            // leaves the current list as it was. If the lookup yields null, updateData empties the
            // section.
            List<HomeActivieBean> data = (List<HomeActivieBean>) Cache.getAsObject(getCacheKey());
            updateData(data);
        } catch (Exception e) {
            Log.e("ActivityElement", "首页运营活动加载本地缓存出错");
        }
    }

    private void saveCacheData(List<HomeActivieBean> data) {
        // A null or empty list deletes the entry instead of caching an empty one.
        if (ListUtils.listIsEmpty(data)) {
            Cache.remove(getCacheKey());
        } else {
            Cache.put(getCacheKey(), data);
        }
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

    public void onEventMainThread(CityChangedEvent event) {
        requestData();
    }

    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            requestData();
        }
    }

    /**
     * Every request is bracketed by loadDataStarted and loadDataFinished; onError leaves both the
     * shown list and the cache unchanged.
     */
    private void requestData() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("app.getactivities")
                .setMethod(HttpMethod.POST)
                .setTag(this);

        httpRequest.execute(new JXEntityCallback<List<HomeActivieBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadDataStarted();
            }

            @Override
            public void onSuccess(List<HomeActivieBean> data, String msg) {
                updateData(data);
                saveCacheData(data);
            }

            @Override
            public void onFailed(Response response) {
                // Only error number 35 clears the display and the cache; any other failure keeps
                // the old list.
                if (response.getErrno() == 35) {
                    //说明无数据
                    updateData(null);//清空数据
                    saveCacheData(null);//保存缓存，清空本地缓存数据
                }
            }

            @Override
            public void onError(RequestException e) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                loadDataFinished();
            }
        });
    }

    private void updateData(List<HomeActivieBean> list) {
        // The field is public and could be set to null from outside, so it is rebuilt before use.
        if (activieBeanList == null) {
            activieBeanList = new ArrayList<>();
        }
        // firstBean is reset as well, so a stale wide item never survives a new list.
        activieBeanList.clear();
        firstBean = null;
        if (!ListUtils.listIsEmpty(list)) {
            activieBeanList.addAll(list);
        }

        if (firstHelper != null) {
            // With exactly one item that item becomes the wide image and the grid is empty, so the
            // wide slot gets a 15dp bottom padding to close the section; otherwise the grid's own
            // padding follows it.
            if (!ListUtils.listIsEmpty(list) && list.size() == 1) {
                firstHelper.setPaddingBottom((int) DM.dpToPx(15));
            } else {
                firstHelper.setPaddingBottom((int) DM.dpToPx(0));
            }
        }


        // With an odd count the first item goes to the wide slot: 5 items give 1 wide and 4 in the
        // grid (two rows), while 4 items all go to the grid.
        if (!ListUtils.listIsEmpty(activieBeanList) && activieBeanList.size() % 2 == 1) {
            firstBean = activieBeanList.get(0);
            activieBeanList.remove(0);
        }

        // The grid's top padding is 15dp when nothing sits above it and 10dp under the wide image.
        if (activiesHelper != null) {
            if (firstBean == null) {
                activiesHelper.setPaddingTop((int) DM.dpToPx(15));
            } else {
                activiesHelper.setPaddingTop((int) DM.dpToPx(10));
            }
        }

        // Neither adapter is null-checked, so updateData must run only after onCreate has created
        // them, as setCacheData and the request callbacks do.
        firstPositionAdapter.notifyDataSetChanged();
        activityAdapter.notifyDataSetChanged();

        if (viewLineAdapter != null) {
            // The separator is shown only when at least one activity exists.
            viewLineAdapter.notifyMethod(firstBean != null || !ListUtils.listIsEmpty(activieBeanList));
        }
    }

    class ActivityAdapter extends DelegateAdapter.Adapter<ActivityViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Stored in the field so updateData can change its top padding later; the 10dp top set
            // here is replaced on the next updateData.
            activiesHelper = new GridLayoutHelper(2);
            activiesHelper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            activiesHelper.setAutoExpand(false);
            activiesHelper.setHGap((int) DM.dpToPx(10));
            activiesHelper.setVGap((int) DM.dpToPx(10));
            activiesHelper.setPadding((int) DM.dpToPx(15), (int) DM.dpToPx(10), (int) DM.dpToPx(15), (int) DM.dpToPx(15));
            return activiesHelper;
        }

        @Override
        public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_activies_element_layout, null);
            ActivityViewHolder viewHolder = new ActivityViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ActivityViewHolder holder, int position) {
            // Skips positions that no longer exist if the list shrank before a rebind.
            if (holder == null || ListUtils.listIsEmpty(activieBeanList) || position >= activieBeanList.size()) {
                return;
            }
            // Kept so a click can compute the activity's overall index.
            holder.position = position;
            HomeActivieBean homeActivieBean = activieBeanList.get(position);
            holder.bindData(homeActivieBean);
        }

        @Override
        public int getItemCount() {
            if (!ListUtils.listIsEmpty(activieBeanList)) {
                return activieBeanList.size();
            }
            return 0;
        }
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public HomeActivieBean bean;
        public int position;//item对应的位置

        public ActivityViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            // The placeholder shows until bindData loads the picture.
            img.setImageResource(R.drawable.icon_default_activies);
            img.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgHeight));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        // Grid positions start at 0, so +1 makes them 1-based; when a wide item
                        // holds index 1, +2 is used, e.g. with 5 items grid position 0 reports
                        // index 2.
                        int index = position + 1;
                        if (firstBean != null) {
                            //有第一个数据
                            index = position + 2;
                        }
                        itemClick(bean, index);
                    }
                }
            });
        }

        public void bindData(HomeActivieBean homeActivieBean) {
            if (homeActivieBean != null) {
                this.bean = homeActivieBean;
                Log.e("ActivityElement", "屏幕宽度 : " + DM.getWidthPixels() + "width : " + imgWidth + "  height : " + imgHeight);
                // Grid cells use the small picture URL and show the placeholder when it is empty.
                if (TextUtils.isEmpty(bean.getSamllPicUrl())) {
                    img.setImageResource(R.drawable.icon_default_activies);
                } else {
                    PJImageLoader.loadImage(bean.getSamllPicUrl(), img, R.drawable.icon_default_activies);
                }
            }
        }
    }

    public class ActivityFirstPositionAdapter extends DelegateAdapter.Adapter<ActivityFirstPositionAdapter.ActivityFirstPositionViewHolder> {


        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Bottom padding starts at 0 and is set to 15dp by updateData when the wide item is
            // the only one.
            firstHelper = new LinearLayoutHelper();
            firstHelper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            firstHelper.setPadding((int) DM.dpToPx(15), (int) DM.dpToPx(15), (int) DM.dpToPx(15), 0);
            return firstHelper;
        }

        @Override
        public ActivityFirstPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_activies_element_layout, null);
            ActivityFirstPositionViewHolder viewHolder = new ActivityFirstPositionViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ActivityFirstPositionViewHolder holder, int position) {
            if (holder == null || firstBean == null) {
                return;
            }
            holder.bindData(firstBean);
        }

        @Override
        public int getItemCount() {
            // Yields 0 or 1, depending on whether updateData moved an item into firstBean.
            return firstBean != null ? 1 : 0;
        }

        public class ActivityFirstPositionViewHolder extends RecyclerView.ViewHolder {
            public ImageView img;
            public HomeActivieBean bean;

            public ActivityFirstPositionViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                img.setImageResource(R.drawable.icon_default_activies_top);
                img.setLayoutParams(new LinearLayout.LayoutParams(firstImgWidth, firstImgHeight));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean != null) {
                            // The wide item is always reported as index 1.
                            itemClick(bean, 1);
                        }
                    }
                });
            }

            public void bindData(HomeActivieBean homeActivieBean) {
                if (homeActivieBean != null) {
                    this.bean = homeActivieBean;
                    Log.e("ActivityElement", "屏幕宽度 : ====" + DM.getWidthPixels() + "width : " + firstImgWidth + "  height : " + firstImgHeight);
                    // The wide slot uses the full picture URL, unlike the grid's small one.
                    if (TextUtils.isEmpty(bean.getPicUrl())) {
                        img.setImageResource(R.drawable.icon_default_activies_top);
                    } else {
                        PJImageLoader.loadImage(bean.getPicUrl(), img, R.drawable.icon_default_activies_top);
                    }
                }
            }
        }
    }

    /**
     * emIndex 从1开始
     */
    private void itemClick(HomeActivieBean bean, int emIndex) {
        // Copies the activity's title, URLs, action, share fields and shop fields into a
        // DetailBean with source 103 and the given index, then hands it to ActiiHelper.action.
        DetailBean detailBean = new DetailBean();
        detailBean.setFrom(103);
        detailBean.setFromIndex(emIndex);
        detailBean.setTitle(bean.getTitle());
        detailBean.setViewUrl(bean.getViewUrl());
        detailBean.setAction(bean.getAction() + "");
        detailBean.setActUrl(bean.getActUrl());
        detailBean.setShopID(bean.getShopId());
        detailBean.setShareTitle(bean.getShareTitle());
        detailBean.setDescription(bean.getDesc());
        detailBean.setShareLink(bean.getShareLink());
        // The share image is the full picture URL even when the click came from a grid cell.
        detailBean.setShareImgUrl(bean.getPicUrl());
        detailBean.setShopName(bean.getShopName());
        detailBean.setShopID(bean.getShopId());
        detailBean.setShopIcon(bean.getShopIcon());
        ActiiHelper.action(getActivity(), detailBean);

        //通知友盟运营活动点击量
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_ACTIVIES.key + emIndex, UMEvent.EVENT_HOME_ACTIVIES.name + emIndex + "点击量");
    }
}
