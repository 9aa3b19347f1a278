/*
 * Shows the fast-booking section: a date picker, a horizontal list of time slots for the chosen
 * day, tip text and idle-table info, all hidden until valid data is bound. afterViews hides the
 * section and builds the list with an adapter over timeList. onBindData then fills the widgets
 * from the queue bean's quick info and calls updateTimes, which refills timeList for one day and
 * sets which parts show. Tapping a time builds a booking URL from the shop id, deposit, mode, date
 * and time and opens it in a hybrid page.
 */
package com.fenterel.client.fragment.shopdetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.ShopDetailFastQueueTimeAdapter;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.bean2.ShopDetailFastQueueBean;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.DeskIdleInfoView;
import com.fenterel.client.widget.ShopDetailBookingDateView;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.fenterel.client.widget.recyclerview.decoration.HorizontalItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopdetail_fastqueue_layout) public class ShopDetailFastQueueFragment
    extends ShopDetailBaseFragment {

  @ViewById RelativeLayout fastQueueClikLayout;
  @ViewById TextView fastQueueRightTv;
  @ViewById ShopDetailBookingDateView fastQueueDateView;
  @ViewById RecyclerView fastQueueRecyclerView;
  @ViewById TextView fastQueueTimeEmptyTv;
  @ViewById VerticalDescriptionView quickTipsTv;
  @ViewById LinearLayout quickTipsLayout;
  @ViewById DeskIdleInfoView deskIdleInfoView;
  @ViewById LinearLayout deskIdleLayout;

  private ShopDetailFastQueueBean mFastQueueBean;//快速预约详情
  /**
   * Handed to timeAdapter in initView; updateTimes clears and refills this same list before
   * notifying the adapter.
   */
  private List<String> timeList = new ArrayList<>();

  private String mShopId;

  private String qucikMoreUrl;//快速预约更多

  /**
   * Index into the quick date list. It is reset to 0 on each bind and updated when a date is
   * picked.
   */
  private int mSelectedDay = 0;

  private ShopDetailFastQueueTimeAdapter timeAdapter;

  @SingleClick void fastQueueClikLayout() {
    //快速预约更多页面
    HybridActivity.launch(getActivity(), qucikMoreUrl, true);
    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOP_DETAIL_FASTQUEUE_RIGHT.key,
        UMEvent.EVENT_SHOP_DETAIL_FASTQUEUE_RIGHT.name);
  }

  /**
   * The section starts hidden so nothing shows before a bind succeeds. initView must run before
   * onBindData, because updateTimes uses timeAdapter.
   */
  @AfterViews void afterViews() {
    setEnableVisiable(false);//先默认不可见
    initView();
  }

  private void initView() {
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    fastQueueRecyclerView.setLayoutManager(linearLayoutManager);

    // Margins of 15dp at both ends and 10dp between items, converted to pixels.
    HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration.Builder().setLeftMargin((int) DM.dpToPx(15))
        .setRightMargin((int) DM.dpToPx(15))
        .setDivider((int) DM.dpToPx(10))
        .builde();
    fastQueueRecyclerView.addItemDecoration(horizontalItemDecoration);
    timeAdapter = new ShopDetailFastQueueTimeAdapter(getActivity(), timeList);
    fastQueueRecyclerView.setAdapter(timeAdapter);
  }

  @Override public int getContainerId() {
    return R.id.fastQueueLayout;
  }

  @Override public void onBindData(ShopDetailBean shopDetailBean) {
    // The shop id is read before any check, so basicBean must be present in the bound data.
    mShopId = shopDetailBean.basicBean.getShopId();
    ShopDetailQueueBean queueBean = shopDetailBean.queueBean;
    // An unsupported queue, or missing quick info below, hides the whole section and stops,
    // leaving earlier widget contents untouched.
    if (!supportFastQueue(queueBean)) {
      setEnableVisiable(false);
      return;
    }
    mFastQueueBean = queueBean.getQuickinfo();
    qucikMoreUrl = queueBean.getQucikMoreUrl();
    if (mFastQueueBean == null) {
      setEnableVisiable(false);
      return;
    }
    // Each bind restarts from the first date, matching updateTimes(0) below.
    mSelectedDay = 0;
    //设置快速预约右标题
    fastQueueRightTv.setText(mFastQueueBean.getQuickNotice());
    //设置日期
    if (ListUtils.listIsEmpty(mFastQueueBean.getQuick())) {
      //如果没有快速预约日期，隐藏日期选择器
      fastQueueDateView.setVisibility(View.GONE);
    } else {
      fastQueueDateView.setVisibility(View.VISIBLE);
      fastQueueDateView.setFastQueueThreeDays(mFastQueueBean.getQuick());
      //设置默认选中日期
      fastQueueDateView.setSelectedDay(mSelectedDay);
      fastQueueDateView.setOnDateSelectedListener(
          new ShopDetailBookingDateView.OnDateSelectedListener() {
            // Keeps the chosen index and reloads the slots for that day.
            @Override public void onDateSelected(int selectedDay) {
              mSelectedDay = selectedDay;
              updateTimes(selectedDay);
            }

            @Override public void onMoreSelected() {
              HybridActivity.launch(getActivity(), qucikMoreUrl, true);
            }
          });
    }
    //设置tips
    List<String> tipsList = getTips(queueBean);
    if (ListUtils.listIsEmpty(tipsList)) {
      quickTipsLayout.setVisibility(View.GONE);
    } else {
      quickTipsLayout.setVisibility(View.VISIBLE);
      quickTipsTv.setDescription(tipsList);
    }

    //设置预约时间列表
    updateTimes(0);//默认选择第一项

    setEnableVisiable(true);
  }

  /**
   * Returns zero or one tip: the quick tip from the other tips, if present and not empty.
   */
  private List<String> getTips(ShopDetailQueueBean shopDetailQueueBean) {
    List<String> tips = new ArrayList<>();

    String quickTip = null;

    if (shopDetailQueueBean.getOtherTips() != null) {
      quickTip = shopDetailQueueBean.getOtherTips().getQuickTip();
    }

    if (!TextUtils.isEmpty(quickTip)) {
      tips.add(quickTip);
    }
    return tips;
  }

  //判断是否支持快速预约
  private boolean supportFastQueue(ShopDetailQueueBean queueBean) {
    if (queueBean == null) return false;
    // Only a fast queue type of 1 counts as supported; null data counts as unsupported.
    return queueBean.getFastQueueType() == 1;
  }

  //根据索引获取当前选中日期
  private ShopDetailFastQueueBean.DateBean getSelectedDate(int dayIndex) {
    List<ShopDetailFastQueueBean.DateBean> beans = mFastQueueBean.getQuick();
    // Out-of-range indexes return null, for example index 3 with three dates; updateTimes then
    // treats that day as having no slots.
    if (ListUtils.listIsEmpty(beans) || dayIndex >= beans.size()) return null;
    return beans.get(dayIndex);
  }

  //更新预约时间
  private void updateTimes(int dayIndex) {
    timeList.clear();

    List<String> idleTipList = new ArrayList<>();

    ShopDetailFastQueueBean.DateBean dateBean = getSelectedDate(dayIndex);
    if (dateBean != null) {
      // A day with slots also feeds the idle-table view; a day without slots sets the empty text
      // from its description instead.
      if (!ListUtils.listIsEmpty(dateBean.getList())) {
        timeList.addAll(dateBean.getList());

        deskIdleInfoView.setQueueDeskIdleInfoList(dateBean);
      } else {
        fastQueueTimeEmptyTv.setText(dateBean.getDesc());
      }

      if (!ListUtils.listIsEmpty(dateBean.getIdleTips())) {
        idleTipList.addAll(dateBean.getIdleTips());
      }
    }

    // With no slots, the empty text shows and the list and idle layout hide. If no date matched,
    // the empty text keeps whatever it held before.
    if (ListUtils.listIsEmpty(timeList)) {
      fastQueueTimeEmptyTv.setVisibility(View.VISIBLE);
      fastQueueRecyclerView.setVisibility(View.GONE);

      deskIdleLayout.setVisibility(View.GONE);
    } else {
      fastQueueTimeEmptyTv.setVisibility(View.GONE);
      fastQueueRecyclerView.setVisibility(View.VISIBLE);

      // The listener is replaced on each call so a tap uses this day's dateBean for the booking
      // date.
      timeAdapter.setOnClickFastQueueTimeListener(
          new ShopDetailFastQueueTimeAdapter.OnClickFastQueueTimeListener() {
            @Override public void onClickFastQueueTime(String timeValue) {
              startHybridActivity(dateBean, timeValue);
            }
          });

      // Idle info shows only when the day has slots and at least one idle tip.
      deskIdleLayout.setVisibility(ListUtils.listIsEmpty(idleTipList) ? View.GONE : View.VISIBLE);
    }

    timeAdapter.notifyDataSetChanged();

    // Scrolls back to the first slot so a newly chosen day is not shown part way along.
    fastQueueRecyclerView.scrollToPosition(0);
  }

  //处理快速预约链接地址
  private String createFastQueueUrl(String baseUrl, String currentDate, String time, String shopId,
      int quickDeposit, int quickMode) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(baseUrl);
    // Shop id, price and mode are appended only when the base URL has no query yet. For example,
    // base page with shop 12, deposit 30 and mode 2 gives page?shopid=12&price=30&quickmode=2. A
    // base that already contains ? gets only the date and time.
    if (!baseUrl.contains("?")) {
      // url 中默认没有? 号;需要添加?号
      buffer.append("?");

      buffer.append("shopid").append("=").append(shopId);
      buffer.append("&");
      buffer.append("price").append("=").append(quickDeposit);
      buffer.append("&");
      buffer.append("quickmode").append("=").append(quickMode);
    }

    // Date and time are added only when both are non-empty, appending &orderdate=D&ordertime=T.
    if (!TextUtils.isEmpty(currentDate) && !TextUtils.isEmpty(time)) {
      buffer.append("&");
      buffer.append("orderdate").append("=").append(currentDate);
      buffer.append("&");
      buffer.append("ordertime").append("=").append(time);
    }
    return buffer.toString();
  }

  //调用快速预约页面
  private void startHybridActivity(ShopDetailFastQueueBean.DateBean dateBean, String time) {
    String quickUrl = mFastQueueBean.getQuickUrl();
    // A null day gives an empty date, which makes createFastQueueUrl leave out both date and time.
    String currentDate = dateBean == null ? "" : dateBean.getDate();

    int quickDeposit = mFastQueueBean.getQuickDeposit();
    int quckMode = mFastQueueBean.getQuickMode();

    String url = createFastQueueUrl(quickUrl, currentDate, time, mShopId, quickDeposit, quckMode);

    HybridActivity.launch(getActivity(), url, true);
  }
}
