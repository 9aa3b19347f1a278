/*
 * Shows a city's weekly ranking of shops and lets the user share it to WeiXin. The ranking can be
 * narrowed by an area/business-circle pick and a cuisine pick. On view setup it requests the
 * filter categories and the ranking together; the categories reveal the filter bar, whose pickers
 * write areaId, bcId and cookId and re-run the ranking request. Each ranking response replaces
 * mList wholesale and refreshes the adapter. The two startup requests share loadingControl so the
 * loading indicator closes only after both have finished, and the first ranking response fixes
 * topCount for the share title.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.adapter.RankingAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean.FilterResponse;
import com.fenterel.client.bean.StyleBean;
import com.fenterel.client.bean2.RankingResponseBean;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.WeiXin;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SimpleAnimatorListener;
import com.fenterel.client.widget.FilterBar;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.RankingFilterView;
import com.fenterel.modelview.pullview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ranking)
public class RankingActivity extends BaseActivity {

    @ViewById
    ImmTopBar topBar;

    @ViewById
    XListView listView;

    @ViewById
    LinearLayout emptyView;

    @ViewById
    TextView emptyMsgTv;

    @ViewById
    FilterBar filterBar;

    /**
     * Dimming overlay faded in while a filter picker is open.
     */
    @ViewById
    View translLayer;

    /**
     * Rows rendered by the adapter; showRank changes this list in place and it is never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    private List<RankingResponseBean> mList = new ArrayList<RankingResponseBean>();

    private RankingAdapter adapter;

    /**
     * Filter ids sent with every ranking request; 0 is the value sent before any pick, and a pick
     * persists until another pick replaces it.
     */
    private int areaId = 0;
    private int bcId = 0;
    private int cookId = 0;

    private int NextCursor = 0;

    /**
     * Counts finished startup requests, capped at 2: getArea and the first getRank each add one,
     * and loading is cancelled only once the count exceeds 1.
     */
    private int loadingControl;

    /**
     * Filter categories from getArea; null until that request succeeds, which is also the only
     * point where the filter bar can become visible.
     */
    private FilterResponse filterRes;

    /**
     * Number shown in the share title, set once by the first ranking response (guarded by
     * firstFlag) and capped at 20.
     */
    private int topCount;
    private boolean firstFlag = true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs once the injected views are bound; wires the share action, filter bar, pull-to-refresh
     * list and adapter, then fires both startup requests.
     */
    @AfterViews
    void afterView() {
        topBar.showBackBtn(true);
        topBar.setTitle("周排行");
        topBar.showIconBtn(true);
        topBar.setIconBtnIcon(R.drawable.icon_share_red);
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
            @Override
            public void onClickIconBtn(View view) {

                SharePanel sharePanel = new SharePanel(RankingActivity.this, topBar);
                sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
                    @Override
                    public void onSelected(final Platform platform) {
                        // Example: if the first response held 35 shops, topCount is 20 and the
                        // title ends "TOP20"; with 12 shops it ends "TOP12".
                        String title = String.format("%s本周最佳人气餐厅TOP%d出炉啦！快戳!", CityStateUtil.getCurrentCityName(), topCount);
                        ShareBean shareBean = new ShareBean();
                        shareBean.setUrl(WebUrl.getRankingShareUrl(CityStateUtil.getCurrentCityId() + ""));
                        String content = "美味不用等app吃货必备神器，助你一秒吃上火爆餐厅！美味不用等，让每位不再等。";
                        shareBean.setTitle(title);
                        shareBean.setDescription(content);
                        shareBean.setThumbResId(R.drawable.mw_share_logo);
                        WeiXin weiXin = new WeiXin(RankingActivity.this);
                        weiXin.setOnWeiXinShareListener(new WeiXin.OnWeiXinShareListener() {
                            // Success is logged by the platform reported back in the callback,
                            // while the failure listener below uses the platform picked in the
                            // panel.
                            @Override
                            public void onShareResult(Platform mPlatform, ShareBean bean) {
                                if (mPlatform == Platform.WX_FRIEND) {
                                    MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_SHARE_RANKING_FRIEND_SUCCESS.key, UMEvent.EVENT_SHARE_RANKING_FRIEND_SUCCESS.name);
                                } else {
                                    MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_SHARE_RANKING_CIRCLE_SUCCESS.key, UMEvent.EVENT_SHARE_RANKING_CIRCLE_SUCCESS.name);
                                }
                            }

                        });

                        weiXin.setOnWeiXinShareFailedListener(new WeiXin.OnWeiXinShareFailedListener() {
                            @Override
                            public void onShareFailed() {
                                if (platform == Platform.WX_FRIEND) {
                                    MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_SHARE_RANKING_FRIEND_CANCEL.key, UMEvent.EVENT_SHARE_RANKING_FRIEND_CANCEL.name);
                                } else {
                                    MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_SHARE_RANKING_CIRCLE_CANCEL.key, UMEvent.EVENT_SHARE_RANKING_CIRCLE_CANCEL.name);
                                }
                            }
                        });
                        weiXin.share(platform, shareBean);

                        // These events record the chosen platform right after share() is called,
                        // before any result arrives.
                        if (platform == Platform.WX_FRIEND) {
                            MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_SHARE_RANKING_FRIEND.key, UMEvent.EVENT_SHARE_RANKING_FRIEND.name);
                        } else {
                            MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_SHARE_RANKING_CIRCLE.key, UMEvent.EVENT_SHARE_RANKING_CIRCLE.name);
                        }
                    }
                });
                sharePanel.show(topBar);

                // Logged when the panel opens, whether or not a platform is then chosen.
                MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_SHARE_RANKING.key, UMEvent.EVENT_SHARE_RANKING.name);

            }
        });

        // Hidden until getArea returns a non-empty area list, so the pickers, which read
        // filterRes, cannot open before it is set.
        filterBar.setVisibility(View.GONE);
        filterBar.setFilterLeftText("区域");
        filterBar.setFilterRightText("菜系");
        filterBar.setOnClickFilterListener(new FilterBar.OnClickFilterListener() {
            @Override
            public void onClickRight(View view) {
                choseDishStyle();
            }

            @Override
            public void onClickLeft(View view) {
                choseArea();
            }
        });

        emptyView.setVisibility(View.GONE);

        // Only pull-to-refresh is enabled; a refresh reloads the whole ranking without the loading
        // dialog.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                NextCursor = 0;
                getRank(false);
            }

            @Override
            public void onLoadMore() {
                //不需要分页
                getRank(false);
            }
        });

        adapter = new RankingAdapter(this, mList);
        adapter.setOnClickItemListener(new RankingAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(RankingResponseBean rankBean) {
                // Opens the branch list for the tapped row's shop id.
                ShopBranchListActivity.launch(RankingActivity.this,rankBean.getShopId());
            }
        });
        listView.setAdapter(adapter);

        // Both requests start together; their onFinished callbacks share loadingControl to close
        // the single loading indicator.
        getArea();

        getRank(true);
    }

    /**
     * Opens a RankingFilterView over filterRes with a mode argument of 0 (choseDishStyle passes
     * 1). A pick stores both the area and business-circle ids, shows the circle's name on the left
     * label and reloads with the loading indicator.
     */
    private void choseArea() {
        RankingFilterView filterView = new RankingFilterView(this, filterRes, 0);
        filterView.setOnSelectedAreaListener(new RankingFilterView.OnSelectedAreaListener() {
            @Override
            public void onSelectedArea(AreaBean area, BCBean b) {
                filterBar.setFilterLeftText(b.getName());
                areaId = area.getId();
                bcId = b.getId();
                getRank(true);

                MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_RANKING_FILTER_AREA.key, UMEvent.EVENT_RANKING_FILTER_AREA.name);
            }

            @Override
            public void onDismiss() {
                // Resets the left filter tab's state whenever the picker closes, whether or not
                // something was picked.
                filterBar.setFilteLeftState(false);
            }

            @Override
            public void onColorChanged(String color) {
            }

            @Override
            public void onShowStateChange(boolean isShow) {
                showTranslLayer(isShow);
            }
        });

        filterView.show(filterBar);
    }

    /**
     * Same flow as choseArea, but for cuisine: the chosen style's id becomes cookId and its name
     * becomes the right label. Area and circle ids are kept, so both filters apply together.
     */
    private void choseDishStyle() {
        RankingFilterView filterView = new RankingFilterView(this, filterRes, 1);
        filterView.setOnSelectedDishListener(new RankingFilterView.OnSelectedDishListener() {
            @Override
            public void onSelectedDish(StyleBean style) {
                filterBar.setFilterRightText(style.getName());
                cookId = style.getId();
                getRank(true);

                MobclickAgent.onEvent(RankingActivity.this, UMEvent.EVENT_RANKING_FILTER_STYLE.key, UMEvent.EVENT_RANKING_FILTER_STYLE.name);
            }

            @Override
            public void onDismiss() {
                filterBar.setFilterRightState(false);
            }

            @Override
            public void onColorChanged(String color) {
            }

            @Override
            public void onShowStateChange(boolean isShow) {
                showTranslLayer(isShow);
            }
        });

        filterView.show(filterBar);
    }

    /**
     * Fades the overlay's alpha between 0 and 0.3 over 150 ms. When showing, the overlay is made
     * visible before the fade starts. When hiding, it stays visible until the fade-out ends and
     * only then goes GONE, so the fade can be seen.
     */
    private void showTranslLayer(boolean showFlag) {
        if (showFlag) {
            translLayer.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(translLayer, "alpha", 0.0f, 0.3f);
            animator.setDuration(150);
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    translLayer.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(translLayer, "alpha", 0.3f, 0.0f);
            animator.setDuration(150);
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    translLayer.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    /**
     * Requests the ranking for the current city and the stored filter ids, each sent as a decimal
     * string (e.g. areaid "0" before any pick); the request is tagged with this activity.
     * showLoading decides whether the loading indicator appears; pull gestures pass false.
     */
    void getRank(final boolean showLoading) {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams params = new RequestParams();
        params.put("cityid", CityStateUtil.getCurrentCityId() + "");
        params.put("areaid", areaId + "");
        params.put("bcid", bcId + "");
        params.put("cookid", cookId + "");

        httpRequest.setParams(params);
        httpRequest.setUrl("app.getqueuetop");
        httpRequest.setMethod(HttpMethod.GET).setTag(this);
        httpRequest.execute(new JXEntityCallback<List<RankingResponseBean>>() {
            @Override
            public void onSuccess(List<RankingResponseBean> data, String msg) {
                // showRank runs first so the rows are replaced even when the response has none,
                // then the empty message is toggled on the same data.
                showRank(data);
                if (data == null || data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyMsgTv.setText("暂时没有符合条件的记录");
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onFinished() {
                // Example: getArea finishes first, so the counter becomes 1 and nothing is
                // cancelled; then getRank finishes, the counter becomes 2 and loading is
                // cancelled. The counter then stays at 2, so every later getRank(true) cancels its
                // own indicator on finish.
                if (loadingControl <= 1) {
                    loadingControl++;
                }
                if (showLoading && loadingControl > 1) {
                    cancelLoading();
                }
                // Ends any pull-to-refresh gesture once the request has finished.
                listView.stopRefresh();
            }
        });
    }

    /**
     * Replaces the rows rather than appending, because each response is treated as the full
     * ranking.
     */
    void showRank(List<RankingResponseBean> responseList) {
        mList.clear();
        if (!ListUtils.listIsEmpty(responseList)) {
            mList.addAll(responseList);
        }
        adapter.notifyDataSetChanged();

        int size = mList.size();
        // Only the first response sets topCount, so later filtered results do not change the share
        // title.
        if (firstFlag) {
            firstFlag = false;
            if (size > 20) {
                topCount = 20;
            } else {
                topCount = size;
            }
        }
    }

    /**
     * Stores the categories and prepares areas and styles before the filter bar is shown, since
     * the pickers read them from filterRes.
     */
    private void initFilter(FilterResponse data) {
        filterRes = data;
        filterRes.initAreas();
        filterRes.initStyles();
        setFilterHeaderVisiable();
    }

    /**
     * Fetches the filter categories by POST with no parameters. It always shows the loading
     * indicator and dismisses it only through the shared counter.
     */
    void getArea() {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams params = new RequestParams();

        httpRequest.setUrl("app.getcategory");
        httpRequest.setParams(params);
        httpRequest.setMethod(HttpMethod.POST).setTag(this);
        httpRequest.execute(new JXEntityCallback<FilterResponse>() {
            @Override
            public void onSuccess(FilterResponse data, String msg) {
                initFilter(data);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinished() {
                if (loadingControl <= 1) {
                    loadingControl++;
                }
                if (loadingControl > 1) {
                    cancelLoading();
                }
            }
        });
    }

    /**
     * Shows the filter bar only when at least one area exists; otherwise the bar stays hidden and
     * no picker can open.
     */
    private void setFilterHeaderVisiable() {
        if (filterRes.getAreas() != null && filterRes.getAreas().size() > 0) {
            Log.e("areas", "" + filterRes.getAreas().size());
            filterBar.setVisibility(View.VISIBLE);
        } else {
            filterBar.setVisibility(View.GONE);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RankingActivity_.class);
        context.startActivity(intent);
    }

}
