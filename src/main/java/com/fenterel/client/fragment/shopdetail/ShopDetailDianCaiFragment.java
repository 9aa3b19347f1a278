/*
 * Binds the ordering section of a shop's detail page: a horizontal strip of menu items, rows for
 * the menu, bill payment and off-peak info, and a booking entry. onBindData keeps the basic and
 * queue beans from the bound data and sets each row's visibility from their flags. The click
 * handlers then read the stored basicBean to open hybrid pages and log analytics events. The menu
 * link is opened from three places: the menu row, a tap on a strip item, and releasing a
 * pull-to-left gesture on the strip.
 */
package com.fenterel.client.fragment.shopdetail;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.FlashBenefitsPayActivity;
import com.fenterel.client.activity.QueueAndBookingListActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.ShopdetailDiancaiRecyclerAdapter;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.PulToLeftViewGroup;
import com.fenterel.client.widget.recyclerview.HorizontalRecyclerView;
import com.fenterel.client.widget.recyclerview.decoration.CookStyleItemDecoration;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

/**
 * 商户详情点菜layout
 */
@EFragment(R.layout.shopdetail_diancai_fragment) public class ShopDetailDianCaiFragment
    extends ShopDetailBaseFragment {

  @ViewById RelativeLayout payBillLayout;//可购买的优惠和免单的layout
  @ViewById RelativeLayout cuofengLayout;//查看错峰的layout
  @ViewById RelativeLayout menuLayout;//查看菜单的layout
  @ViewById TextView payBillTitleTv;//购买标题
  @ViewById View line;//点菜下横线
  @ViewById LinearLayout yuyueShowyLayout;
  @ViewById HorizontalRecyclerView shopdetail_diancai_recycler;
  @ViewById PulToLeftViewGroup shopdetail_pulltoview;

  private boolean isFirst = true;

  private ShopDetailBasicBean basicBean;
  private ShopDetailQueueBean queueBean;


  /**
   * Runs once the views are injected. Releasing the pull-to-left gesture first completes the pull
   * state, then opens the menu page only if data has been bound.
   */
  @AfterViews void AfterViews() {
    shopdetail_pulltoview.setOnPullToLeftListener(new PulToLeftViewGroup.OnPullToLeftListener() {
      @Override public void onReleaseFingerToUpload() {
        shopdetail_pulltoview.completeToUpload();
        if (basicBean != null) {
          HybridActivity.launch(getActivity(), basicBean.getMenuLink(), true);
          MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_ORDER_DISH_CLICK.key,
              UMEvent.EVENT_ORDER_DISH_CLICK.name);
        }
      }

      @Override public void onStartToUpload() {

      }
    });
  }

  @Override public int getContainerId() {
    return R.id.diancaiLayout;
  }

  @Override public void onBindData(ShopDetailBean shopDetailDataBean) {
    basicBean = shopDetailDataBean.basicBean;
    queueBean = shopDetailDataBean.queueBean;
    if (basicBean != null) {
      if (basicBean.getMenuInfo() != null && !ListUtils.listIsEmpty(
          basicBean.getMenuInfo().getGoodsList())) {
        // The strip is configured only when there are four or more goods; with fewer, or with no
        // menu info, it receives no layout manager or adapter here.
        if (basicBean.getMenuInfo().getGoodsList().size() >= 4) {
          LinearLayoutManager carelinearLayoutManager =
              new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
          shopdetail_diancai_recycler.setLayoutManager(carelinearLayoutManager);
          shopdetail_diancai_recycler.setNestedScrollingEnabled(false);
          // isFirst keeps the spacing decoration from being added again on later binds, while the
          // layout manager and adapter are replaced each time.
          if (isFirst) {
            shopdetail_diancai_recycler.addItemDecoration(
                new CookStyleItemDecoration(15, 10, 5));
            isFirst = false;
          }

          ShopdetailDiancaiRecyclerAdapter hotDistrictRecyclerAdapter =
              new ShopdetailDiancaiRecyclerAdapter(getActivity(), basicBean.getMenuInfo().getGoodsList());
          // The position is ignored: every item opens the same menu link as the menu row and logs
          // the same event.
          hotDistrictRecyclerAdapter.setOnItemClickListener(new ShopdetailDiancaiRecyclerAdapter.OnItemClickListener() {
            @Override public void onClick(int position) {
              if (basicBean != null) {
                HybridActivity.launch(getActivity(), basicBean.getMenuLink(), true);
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_ORDER_DISH_CLICK.key,
                    UMEvent.EVENT_ORDER_DISH_CLICK.name);
              }
            }
          });
          shopdetail_diancai_recycler.setAdapter(hotDistrictRecyclerAdapter);
        }
      }

      menuLayout.setVisibility(basicBean.hasMenu() ? View.VISIBLE : View.GONE);
      line.setVisibility(basicBean.hasMenu() ? View.VISIBLE : View.GONE);
      payBillLayout.setVisibility(basicBean.isShowPayBill() ? View.VISIBLE : View.GONE);
      payBillTitleTv.setText(basicBean.getDealTitle());
      // The title text is set first, and the view is hidden when that title is null or empty.
      payBillTitleTv.setVisibility(
          TextUtils.isEmpty(basicBean.getDealTitle()) ? View.GONE : View.VISIBLE);
      cuofengLayout.setVisibility(basicBean.isShowCuofeng() ? View.VISIBLE : View.GONE);
      // Booking visibility is updated only when queue data exists; otherwise the layout keeps its
      // previous state.
      if (queueBean != null) setYuyueShowyLayoutVisiable(queueBean.yuyueShowy());
    }
  }

  @SingleClick void yuyueShowyLayout() {
    QueueAndBookingListActivity.launch(getActivity(), "6");
    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_FASTBOOK_SHOY_LAYOUT.key,
        UMEvent.EVENT_SHOPDETAIL_FASTBOOK_SHOY_LAYOUT.name);
  }

  @SingleClick void menuLayout() {
    if (basicBean != null) {
      HybridActivity.launch(getActivity(), basicBean.getMenuLink(), true);
      MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_ORDER_DISH_CLICK.key,
          UMEvent.EVENT_ORDER_DISH_CLICK.name);
    }
  }

  /**
   * Logged-in users go straight to payment. Others go through login, and the callback starts
   * payment only when login succeeded, so a cancelled login opens nothing.
   */
  @SingleClick void payBillLayout() {
    if (UserUtil2.isLogin()) {
      startPayBillActivity();
    } else {
      OnLoginCallback loginCallback = new OnLoginCallback() {
        @Override public void onLogined(Activity activity, boolean isLogined) {
          if (isLogined) {
            startPayBillActivity();
          }
        }
      };
      UserLoginActivity.launch(getActivity(), loginCallback);
    }
  }

  @SingleClick void cuofengLayout() {
    if (basicBean != null) {
      // The share title puts the shop's full name in parentheses ahead of fixed text. The share
      // and the opened page both use the line curve URL.
      String title =
          String.format("(%s)" + "店错峰就餐免等位攻略来了！", basicBean.getShopFullName());
      String desc = "美味不用等app吃货必备神器，助你一秒吃上火爆餐厅！美味不用等，让每位不再等。";
      ShareBean shareBean = new ShareBean();
      shareBean.setTitle(title);
      shareBean.setDescription(desc);
      shareBean.setThumbResId(R.drawable.mw_share_logo);
      shareBean.setUrl(basicBean.getLineCurveURL());

      MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_PASSPEAK_CLICK.key,
          UMEvent.EVENT_PASSPEAK_CLICK.name);
      HybridActivity.launch(getActivity(), basicBean.getShopFullName(), basicBean.getLineCurveURL(),
          false, shareBean);
    }
  }

  /**
   * Shows the entry only when the shop has no booking, the fast queue is not shown and the given
   * flag is true. Any false condition, or a null basicBean, makes it GONE. queueBean must be set
   * before calling, as the check in onBindData ensures.
   */
  public void setYuyueShowyLayoutVisiable(boolean yuyueShowy) {
    boolean visiable = false;
    if (basicBean != null) {
      visiable = !basicBean.hasBook() && !queueBean.isShowFastQueue() && yuyueShowy;
    }
    yuyueShowyLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
  }

  /**
   * Reads the shop id and full name from basicBean, so it relies on a bind having stored it.
   */
  private void startPayBillActivity() {
    FlashBenefitsPayActivity.launch(getActivity(), basicBean.getShopId(), basicBean.getShopFullName(),
        null);
  }
}
