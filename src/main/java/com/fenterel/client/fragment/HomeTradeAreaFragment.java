/*
 * Shows a rotating banner of nearby shopping malls on the home screen. Network reconnects, city
 * changes, valid location updates and pull-to-refresh each send a POST to "shop.nearmall". A
 * non-empty result starts a java.util.Timer whose task posts messages to a main-thread Handler.
 * Each message advances the shared index count, fills four AutoTextViews from mallInfo and rebinds
 * a click listener that opens search results for the mall on display. A failure, an error, an
 * empty list or an invalid location hides the fragment's view, and onDestroy unregisters from
 * EventBus, stops the timer and drops the handler.
 */
package com.fenterel.client.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.loc.DistanceUtil;
import com.fenterel.client.loc.LatLng;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.AutoTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.home_district_layout)
public class HomeTradeAreaFragment extends HomeFragment.HomeChildFragment {
    @ViewById
    RelativeLayout nearMallLayout;
    /**
     * Replaced on each successful response and read by index in the handler on the main thread.
     */
    ArrayList<NearMallBean.NearMallInfoBean> mallInfo;
    /**
     * These four views are looked up in the host activity, not in this fragment's own layout.
     */
    AutoTextView autoMallNameTv;
    AutoTextView autoCountTv;
    AutoTextView autoDistanceTv;
    AutoTextView autoTextViewTv;
    /**
     * Set to null by stopTimerTasker and recreated lazily in startTimerTask, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    Timer timer;
    MyTimerTask timerTask;

    @AfterViews
    void afterViews() {
        initView();
        // The guard keeps a second view setup from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view stays hidden until a request returns at least one mall.
        getView().setVisibility(View.GONE);
    }

    private void initView() {
        autoMallNameTv = (AutoTextView) getActivity().findViewById(R.id.autoMallNameTv);
        autoDistanceTv = (AutoTextView) getActivity().findViewById(R.id.autoDistanceTv);
        autoCountTv = (AutoTextView) getActivity().findViewById(R.id.autoCountTv);
        autoTextViewTv = (AutoTextView) getActivity().findViewById(R.id.view);
        autoMallNameTv.setText("");
        autoDistanceTv.setText("");
        autoCountTv.setText("");
        autoTextViewTv.setText("");
        autoMallNameTv.next();
        autoDistanceTv.next();
        autoCountTv.next();
        autoTextViewTv.next();
    }

    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            getShopNearMall();
        }
    }

    public void onEventMainThread(CityChangedEvent event) {
        // Stops the old city's rotation while the new request is in flight; a later success builds
        // a fresh Timer.
        stopTimerTasker();
        getShopNearMall();
    }

    public void onEventMainThread(LatLng latLng) {
        if (LocationClient.valid()) {
            getShopNearMall();
        } else {
            // With no valid location, no request is sent and the banner is hidden.
            getView().setVisibility(View.GONE);
        }
    }

    private void getShopNearMall() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("shop.nearmall");
        httpRequest.setMethod(HttpMethod.POST);
        httpRequest.setTag(this);
        httpRequest.execute(new JXEntityCallback<NearMallBean>() {
            @Override
            public void onSuccess(NearMallBean data, String msg) {
                // The callback can arrive after the view is destroyed, so it returns early instead
                // of touching a null view.
                if (getView() == null) {
                    return;
                }
                mallInfo = data.getMallInfo();
                getView().setVisibility(View.VISIBLE);
                if (!ListUtils.listIsEmpty(mallInfo)) {
                    startTimerTask();
                } else {
                    getView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Response response) {
                if (getView() == null) {
                    return;
                }
                getView().setVisibility(View.GONE);
            }

            @Override
            public void onError(RequestException e) {
                if (getView() == null) {
                    return;
                }
                getView().setVisibility(View.GONE);
            }
        });
    }

    private void startTimerTask() {
        if (timer == null) {
            timer = new Timer();
        }
        // Cancelling the previous task keeps a refresh during rotation from leaving two tasks
        // driving the same handler.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        // A single mall is shown once; several malls rotate every 5 seconds
        if (mallInfo.size() == 1) {
            timer.schedule(timerTask, 0);
        } else {
            timer.schedule(timerTask, 0, 5000);
        }
    }

    /**
     * The timer is cancelled and its reference dropped, so the next start creates a new Timer.
     */
    private void stopTimerTasker() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask.cancel();
        }
    }

    /**
     * Starts at -1 so the first tick increments it to 0 and shows the first mall.
     */
    private int count = -1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            count++;
            // This wraps the index. For example, with 3 malls count runs 0, 1, 2, then 3 >= 3
            // resets it to 0. It also resets when a refresh returned a shorter list.
            if (ListUtils.listIsEmpty(mallInfo) || count >= mallInfo.size()) {
                count = 0;
            }
            if (!ListUtils.listIsEmpty(mallInfo)) {
                NearMallBean.NearMallInfoBean mallInfoBean = mallInfo.get(count);
                autoMallNameTv.setText(mallInfoBean.getMallName());
                autoCountTv.setText(String.format(Locale.getDefault(), "%d家餐厅", mallInfoBean.getShopNums()));
                autoDistanceTv.setText(DistanceUtil.formateDistance(mallInfoBean.getDistance()));
                autoTextViewTv.setText("|");

                // The listener is replaced on every tick and reads count when clicked, so it opens
                // whichever mall is shown at that moment.
                nearMallLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearMallBean.NearMallInfoBean nearMallInfoBean = mallInfo.get(count);
                        ShopSearchResultActivity.launch(getActivity(), null, nearMallInfoBean.getMallid() + "", nearMallInfoBean.getMallName());
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOPMALL_CLICK.key, UMEvent.EVENT_HOME_SHOPMALL_CLICK.name);
                    }
                });
            }
        }
    };

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // handler is set to null in onDestroy, so a tick that runs after destruction sends
            // nothing.
            if (handler != null) {
                handler.sendEmptyMessage(16);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTimerTasker();
        // Clears queued ticks so no message updates views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onPullRefresh() {
        // A successful refresh restarts rotation through startTimerTask, which cancels the task
        // already running.
        getShopNearMall();
    }
}
