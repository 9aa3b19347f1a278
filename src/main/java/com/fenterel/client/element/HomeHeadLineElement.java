/*
 * Shows a single-row headline ticker on the home page. It fetches headlines for the current city
 * from "app.topline", stores them in headLineBeanList and rotates the displayed title. requestData
 * runs on create, pull-to-refresh, login change, city change and reconnect; it stops the timer
 * first, and updateData restarts it after the list is replaced. A java.util.Timer posts message 1
 * to a Handler on the looper of the thread that built the element, which steps index cyclically
 * and pushes the title into the last created view holder through refreshUI. Tapping the row opens
 * the current headline's URL and logs a position-specific event for the first five positions.
 */
package com.fenterel.client.element;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.bean2.HeadLineBean;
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
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.TextSwitcherView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers with EventBus in onCreate; onDestroyed unregisters it and stops the timer so no ticks
 * arrive after teardown.
 */
public class HomeHeadLineElement extends HomeNewFragment.Element {
    /**
     * Shared by the network callback, the Handler, onBindViewHolder and the click listener; it is
     * cleared and refilled in place by updateData.
     */
    public List<HeadLineBean> headLineBeanList = new ArrayList<>();

    private TimerTask timerTask;
    private Timer timer;
    private HeadLineAdapter adapter;
    /**
     * Stays -1 until the first tick; the handler increments it before use, so the first title
     * shown is at position 0.
     */
    private int index = -1;
    public int width = 0;
    public int height = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        Log.e("HomeHeadLineElement", "onCreate");
        width = DM.getWidthPixels();
        // Fixes the row height at 200/1500 of the screen width; for example, a 1080 px wide screen
        // gives 1080 * 0.1333 = 144 px.
        height = (int) (width * (200f / 1500));
        adapter = new HeadLineAdapter();
        getMainAdapter().addAdapter(adapter);
        requestData();
    }

    @Override
    public void onVisibleForUser() {
        super.onVisibleForUser();
        Log.e("HomeHeadLineElement", "onVisibleForUser");
    }

    @Override
    public void onInVisibleForUser() {
        super.onInVisibleForUser();
        Log.e("HomeHeadLineElement", "onInVisibleForUser");
    }

    @Override
    public void onDestroyed() {
        Log.e("HomeHeadLineElement", "onDestroyed");
        stopTimerTask();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullRefresh() {
        requestData();
    }

    public void onEventMainThread(NetworkStateEvent event){
        Log.i("HomeHeadLineElement", "NetworkStateEvent");
        if(null != event && event.isConnected()) {
            requestData();
        }
    }

    public void onEventMainThread(LoginStateEvent event){
        requestData();
    }

    public void onEventMainThread(CityChangedEvent event){
        requestData();
    }

    /**
     * Stopping first means no rotation while a request is pending; if the request fails without
     * errno 35, or errors, the timer stays stopped and the last title stays shown.
     */
    private void requestData() {
        stopTimerTask();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("app.topline").setTag(this);
        httpRequest.addParams("cityid", String.valueOf(CityStateUtil.getCurrentCityId()));
        httpRequest.execute(new JXEntityCallback<List<HeadLineBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadDataStarted();
            }

            @Override
            public void onSuccess(List<HeadLineBean> data, String msg) {
                updateData(data);
            }

            @Override
            public void onFailed(Response response) {
                // Errno 35 empties the list, which hides the row; startTimerTask then does nothing
                // because the list is empty.
                if(response != null && response.getErrno() == 35) {
                    updateData(null);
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

    /**
     * Null or empty input leaves an empty list. index is not reset, so the handler wraps it: with
     * index 4 and a new list of 3, the next tick makes it 5, which is at least 3, so it becomes 0.
     */
    private void updateData(List<HeadLineBean> tempList) {
        if(headLineBeanList == null)
            headLineBeanList = new ArrayList<>();
        headLineBeanList.clear();
        if(!ListUtils.listIsEmpty(tempList))
            headLineBeanList.addAll(tempList);

        if(adapter != null)
            adapter.notifyDataSetChanged();

        startTimerTask();
    }

    /**
     * Bound to Looper.myLooper() when the field is initialised, so messages are handled on the
     * thread that constructed the element; only what == 1 with a non-empty list is consumed.
     */
    Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && !ListUtils.listIsEmpty(headLineBeanList)) {
                // With 3 headlines, successive ticks give index 0, 1, 2, 0, and so on.
                index ++;
                if (index >= headLineBeanList.size())
                    index = 0;
                if (adapter != null)
                    adapter.refreshUI(headLineBeanList.get(index).getTitle());
                return true;
            }
            return false;
        }
    });

    /**
     * Does nothing for an empty list. It reuses or creates the Timer, cancels any earlier task and
     * purges cancelled tasks from the timer's queue before scheduling the new one.
     */
    public void startTimerTask() {
        if(!ListUtils.listIsEmpty(headLineBeanList)) {
            Log.e("HomeHeadLineElement", "startTimerTask");
            if (timer == null)
                timer = new Timer();
            if (timerTask != null)
                timerTask.cancel();

            timer.purge();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            // One headline is shown once with no delay; two or more rotate every 4000 ms at a
            // fixed rate, starting immediately.
            if(!ListUtils.listIsEmpty(headLineBeanList) && headLineBeanList.size() == 1)
                timer.schedule(timerTask, 0);
            else
                timer.scheduleAtFixedRate(timerTask, 0, 4000);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is set to null and startTimerTask
     * builds a new one.
     */
    public void stopTimerTask() {
        Log.e("HomeHeadLineElement", "stopTimerTask");
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    public class HeadLineAdapter extends DelegateAdapter.Adapter<HeadLineAdapter.HeadLineViewHolder>{
        /**
         * Holds the most recently created holder; refreshUI writes only into this one.
         */
        private HeadLineViewHolder holder;
        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setBgColor(ContextCompat.getColor(getActivity(), R.color.cor2_FFFFFF));
            return linearLayoutHelper;
        }

        @Override
        public HeadLineAdapter.HeadLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("HomeHeadLineElement", "height = " + height);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_headline_fragment, null);
            // Explicit params apply the computed height, because the view was inflated without a
            // parent.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            holder = new HeadLineAdapter.HeadLineViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final HeadLineAdapter.HeadLineViewHolder holder, final int position) {
            // Restores the current title when the row is rebound; it is skipped while index is
            // still -1 or out of range.
            if (!ListUtils.listIsEmpty(headLineBeanList) && index >= 0 && index < headLineBeanList.size()
                    && !TextUtils.isEmpty(headLineBeanList.get(index).getTitle()) && holder.textSwitcherView != null) {
                holder.textSwitcherView.setText(headLineBeanList.get(index).getTitle());
            }
        }

        @Override
        public int getItemCount() {
            // The row count is 0 or 1: one ticker row whenever any headline exists.
            return !ListUtils.listIsEmpty(headLineBeanList) ? 1 : 0;
        }

        public void refreshUI(String content) {
            if(holder != null && !TextUtils.isEmpty(content) && holder.textSwitcherView != null) {
                holder.textSwitcherView.setText(content);
            }
        }

        public class HeadLineViewHolder extends RecyclerView.ViewHolder{
            public RelativeLayout headline_layout;
            public ImageView headline_icon_img;
            public TextSwitcherView textSwitcherView;

            public HeadLineViewHolder(View itemView) {
                super(itemView);
                headline_layout = (RelativeLayout) itemView.findViewById(R.id.headline_layout);
                headline_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the current index, so a tap opens whichever headline is shown at
                        // that moment.
                        if (!ListUtils.listIsEmpty(headLineBeanList) && index < headLineBeanList.size() && !TextUtils.isEmpty(headLineBeanList.get(index).getUrl())) {
                            HybridActivity.launch(getActivity(), headLineBeanList.get(index).getUrl(), false);

                            mobclickAgent(index);
                        }

                    }
                });
                headline_icon_img = (ImageView) itemView.findViewById(R.id.headline_icon_img);
                textSwitcherView = (TextSwitcherView) itemView.findViewById(R.id.switcher_view);
                textSwitcherView.setText("");
            }

            /**
             * Positions 0 to 4 map to five separate analytics events; any other index logs
             * nothing.
             */
            public void mobclickAgent(int index) {
                switch (index) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_MW_TOP_LINE_1.key, UMEvent.EVENT_HOME_MW_TOP_LINE_1.name);
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_MW_TOP_LINE_2.key, UMEvent.EVENT_HOME_MW_TOP_LINE_2.name);
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_MW_TOP_LINE_3.key, UMEvent.EVENT_HOME_MW_TOP_LINE_3.name);
                        break;
                    case 3:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_MW_TOP_LINE_4.key, UMEvent.EVENT_HOME_MW_TOP_LINE_4.name);
                        break;
                    case 4:
                        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_MW_TOP_LINE_5.key, UMEvent.EVENT_HOME_MW_TOP_LINE_5.name);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
