/*
 * Shows a shop's fast-queue section from a model the caller passes to setFastQueueModel. The model
 * fills the notice text, a three-day date strip and, for the selected date, time slots and idle
 * desk info. Tapping a slot first checks that its start time is still in the future. A current
 * slot opens the hybrid fast-queue page with that time, after login and mobile binding gates. An
 * expired slot shows a toast and asks the target ShopDetailQueueFragment to reload. The header and
 * "more" open the page without a time.
 */
package com.fenterel.client.fragment;

import android.app.Activity;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.ShopDetailFastQueueTimeAdapter;
import com.fenterel.client.base.PatchFragment;
import com.fenterel.client.bean2.ShopDetailFastQueueBean;
import com.fenterel.client.bean2.ShopDetailFastQueueModel;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnBindMobileCallback;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.DeskIdleInfoView;
import com.fenterel.client.widget.ShopDetailBookingDateView;
import com.fenterel.client.widget.recyclerview.decoration.VerticalDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

/**
 * The expired-slot path casts getTargetFragment() to ShopDetailQueueFragment, so that target must
 * be set.
 */
@Deprecated
@EFragment(R.layout.shopdetail_fastqueue_layout)
public class ShopDetailFastQueueFragment extends PatchFragment{
    
    @ViewById
    ShopDetailBookingDateView fastQueueDateView;
    @ViewById
    RecyclerView fastQueueRecyclerView;
    @ViewById
    RelativeLayout fastQueueClikLayout;//点击时候的布局
    @ViewById
    TextView fastQueueRightTv;//右侧提示文字
    @ViewById
    TextView fastQueueTimeEmptyTv;//当前没有时间可以选择的时候显示的文字
    @ViewById
    DeskIdleInfoView deskIdleInfoView;//桌子空闲数量信息
    @ViewById
    LinearLayout deskIdleLayout;
    
    /**
     * Supplied only through setFastQueueModel; null hides the section.
     */
    private ShopDetailFastQueueModel fastQueueModel;
    private ShopDetailFastQueueTimeAdapter timeAdapter;
    /**
     * The same list instance is handed to the adapter, so setTimes clears and refills it in place
     * before notifying.
     */
    private List<String> timeList = new ArrayList<>();
    
    /**
     * Limits the exposure analytics event to the first non-null model per fragment instance.
     */
    private boolean first = true;

    @SingleClick
    void fastQueueClikLayout(){
        // The header opens the fast-queue page with no preset time.
        toFastQueueAddPage(null);
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOP_DETAIL_FASTQUEUE_RIGHT.key, UMEvent.EVENT_SHOP_DETAIL_FASTQUEUE_RIGHT.name);
    }

    @AfterViews
    void afterViews(){
        // Hidden until a model arrives. The slot list uses 10dp transparent gaps and 15dp end
        // margins.
        setBlank(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fastQueueRecyclerView.setLayoutManager(linearLayoutManager);
        
        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(getActivity());
        builder.color(Color.TRANSPARENT).size((int)DM.dpToPx(10));
        builder.startMarginProvider((int)DM.dpToPx(15));
        builder.endMarginProvider((int)DM.dpToPx(15));
        fastQueueRecyclerView.addItemDecoration(builder.build());
    }
    
    /**
     * setBlank calls getView(), so this must be called while the fragment's view exists.
     */
    public void setFastQueueModel(ShopDetailFastQueueModel fastQueueModel) {
        this.fastQueueModel = fastQueueModel;
        updateFastQueueInfo();
    }
    
    /**
     * 按排队数据填充日期布局和时间布局，无数据时隐藏
     */
    private void updateFastQueueInfo() {
        if(fastQueueModel == null) {
            setBlank(true);
            return;
        }
        
        if(first){
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FASTQUEUE_SHOPDETAIL.key, UMEvent.EVENT_FASTQUEUE_SHOPDETAIL.name);
            first= false;
        }
        
        //设置右侧文字
        fastQueueRightTv.setText(fastQueueModel.getQuickNotice());
        
        //设置日期
        fastQueueDateView.setFastQueueThreeDays(fastQueueModel.getQuick());
        // After setting the listener, the first date is rendered explicitly through setTimes(0).
        fastQueueDateView.setSelectedDay(0);
        fastQueueDateView.setOnDateSelectedListener(new ShopDetailBookingDateView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int position) {
                setTimes(position);
            }
            
            @Override
            public void onMoreSelected() {
                toFastQueueAddPage(null);
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOP_DETAIL_FASTQUEUE_MORE.key, UMEvent.EVENT_SHOP_DETAIL_FASTQUEUE_MORE.name);
            }
        });
        
        //设置时间
        setTimes(0);
        
        setBlank(false);
    }
    
    private void setTimes(final int dateIndex) {
        // The model records the date, and hasTimes and getSelectedDateTimeList then read it.
        fastQueueModel.selectedDate(dateIndex);
        if(fastQueueModel.hasTimes()) {
            fastQueueTimeEmptyTv.setVisibility(View.GONE);
            fastQueueRecyclerView.setVisibility(View.VISIBLE);
            
            timeList.clear();
            timeList.addAll(fastQueueModel.getSelectedDateTimeList());
            if(timeAdapter == null) {
                timeAdapter = new ShopDetailFastQueueTimeAdapter(getActivity(), timeList);
                fastQueueRecyclerView.setAdapter(timeAdapter);
            } else {
                timeAdapter.notifyDataSetChanged();
            }
            // The listener is set again on each call, so its captured dateIndex always matches the
            // date being shown.
            timeAdapter.setOnClickFastQueueTimeListener(new ShopDetailFastQueueTimeAdapter.OnClickFastQueueTimeListener() {
                @Override
                public void onClickFastQueueTime(String time) {
                    
                    // The analytics event is sent whether the slot was valid or expired.
                    if (isValidTime(dateIndex, time)){
                        toFastQueueAddPage(time);
                    } else {
                        Toast.makeText(getActivity(), "您选择的时间已过期" , Toast.LENGTH_SHORT).show();
                        ShopDetailQueueFragment targetFragment = (ShopDetailQueueFragment) getTargetFragment();
                        // Passes false to the parent's reload, so a refreshed model comes back
                        // through setFastQueueModel.
                        targetFragment.requestQueueInfo(false);
                    }
                    
                    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_FAST_QUEUE_TIMES.key, UMEvent.EVENT_SHOPDETAIL_FAST_QUEUE_TIMES.name);
                }
            });
            fastQueueRecyclerView.getLayoutManager().scrollToPosition(0);
            
            // The idle desk row is shown only when that date's tips list is non-empty.
            ShopDetailFastQueueBean.DateBean deskIdelReulst = fastQueueModel.getDeskIdleInfo(dateIndex);
            deskIdleInfoView.setQueueDeskIdleInfoList(deskIdelReulst);
            deskIdleLayout.setVisibility(!ListUtils.listIsEmpty(deskIdelReulst.getIdleTips()) ? View.VISIBLE : View.GONE);
        } else {
            fastQueueTimeEmptyTv.setVisibility(View.VISIBLE);
            fastQueueRecyclerView.setVisibility(View.GONE);
            deskIdleLayout.setVisibility(View.GONE);
            fastQueueTimeEmptyTv.setText(fastQueueModel.getTimeEmptyStr());
        }
    }
    

    private void startHybridActivity(String time) {
        HybridActivity.launch(getActivity(), fastQueueModel.getFastQueueUrl(time), true);
    }
    
    private void setBlank(boolean isBank) {
        // Hides or shows the fragment's whole root view.
        getView().setVisibility(isBank ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Joins the date bean's date with the first five characters of the slot, such as "18:30" from
     * "18:30-19:00". It parses the result as "yy-MM-dd HH:mm" in the default locale, and the slot
     * is valid only if strictly after now. A parse failure counts as valid, so the user can still
     * proceed.
     */
    private boolean isValidTime(int dateIndex, String time){
        boolean vaildTime;
        
        try{
            ShopDetailFastQueueBean.DateBean dateBean = fastQueueModel.getQuick().get(dateIndex);
            String dateStr = dateBean.getDate() + " " + time.substring(0,5);
            
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
            Date date = format.parse(dateStr);
            Date today = new Date(System.currentTimeMillis());
            
            Log.d("", "dateStr=" + dateStr + "; date=" + date.getTime() + "; today=" + today.getTime() + "; dateIndex=" + dateIndex);
            
            vaildTime = date.after(today);
        } catch (ParseException e){
            e.printStackTrace();
            vaildTime = true;
        }
        
        return vaildTime;
    }
    
    private void toFastQueueAddPage(final String time){
        // Gates run in order: login, then mobile binding (mode 3). Each success callback opens the
        // page directly, so after a fresh login the binding check is not repeated.
        if(!(UserUtil2.isLogin())) {
            OnLoginCallback mcLoginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean isLogined) {
                    if(isLogined) {
                        startHybridActivity(time);//登录成功后直接进入快速排队页
                    }
                }
            };
            
            UserLoginActivity.launch(getActivity(), mcLoginCallback);
            return;
        }

        //跳到手机验证页面
        if(!UserUtil2.isBindMobile()) {
            OnBindMobileCallback callback = new OnBindMobileCallback() {
                @Override
                public void onBindMobile(boolean isBinded) {
                    if(isBinded) {
                        startHybridActivity(time);//绑定手机后直接进入快速排队页
                    }
                }
            };
            UserBindOrChangeMobileActivity.launch(getActivity(), 3, callback);
            return;
        }
        startHybridActivity(time);//已绑定手机直接进入快速排队页
    }
    
    
    /**
     * Returns the instance because the caller needs it for setFastQueueModel and for setting the
     * target fragment.
     */
    public static ShopDetailFastQueueFragment launch(Fragment parentFragment, int containerId) {
        ShopDetailFastQueueFragment fragment = GeneratedClassUtils.getInstance(ShopDetailFastQueueFragment.class);
        showFragment(parentFragment, containerId, fragment);
        return fragment;
    }
}
