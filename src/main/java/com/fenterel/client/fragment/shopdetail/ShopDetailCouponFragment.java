/*
 * Shows a shop's discount list and its purchasable coupons inside the container returned by
 * getContainerId. onBindData reads the basic model from the bound bean and sets which sections and
 * divider lines are visible, while discountBtnLayout expands the discount list on tap. basicBean,
 * discountAdapter and isFirst persist across binds, so the first bind sets up the discount adapter
 * and line3, and later binds reuse that state.
 */
package com.fenterel.client.fragment.shopdetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenterel.client.R;
import com.fenterel.client.adapter.ShopDetailDiscountAdapter;
import com.fenterel.client.adapter.ShopdetailCouponAdapter;
import com.fenterel.client.bean2.ShopDetailBasicModel;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.UnwrapListView;
import com.fenterel.client.widget.recyclerview.decoration.RecyclerDecoration;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopdetail_coupon_fragment) public class ShopDetailCouponFragment
    extends ShopDetailBaseFragment {

  @ViewById LinearLayout shopdetailCouponLinear;
  @ViewById LinearLayout shopdetailHuiLinear;
  @ViewById UnwrapListView discountListView;
  @ViewById LinearLayout discountBtnLayout;
  @ViewById RecyclerView recyclerView;
  @ViewById View line;
  @ViewById View line2;
  @ViewById View line3;
  private ShopDetailBasicModel basicBean;
  private ShopDetailDiscountAdapter discountAdapter;
  private boolean isFirst = true;


  @Override public int getContainerId() {
    return R.id.couponLayout;
  }

  /**
   * Flips the model's expand flag and rebuilds the discount adapter from the same list. Once
   * expanded, the button is hidden, and nothing here shows it again, since onBindData sets its
   * visibility only while discountAdapter is still null.
   */
  @SingleClick void discountBtnLayout() {
    if (basicBean != null) {
      line3.setVisibility(View.VISIBLE);
      basicBean.setExpandDiscount(!basicBean.isExpandDiscount());
      discountAdapter = new ShopDetailDiscountAdapter(getActivity(), basicBean.getDiscountList());
      discountListView.setAdapter(discountAdapter);
      discountAdapter.notifyDataSetChanged();
      if (basicBean.isExpandDiscount()) {
        discountBtnLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onBindData(ShopDetailBean shopDetailDataBean) {
    basicBean = (ShopDetailBasicModel) shopDetailDataBean.basicBean;
    if (basicBean != null) {
      if (basicBean.isShowDiscount()) {
        // Each bind starts collapsed, but the adapter and more-button visibility are set only
        // while discountAdapter is null, so later binds keep the first discount list.
        basicBean.setExpandDiscount(false);
        if (discountAdapter == null) {
          discountAdapter = new ShopDetailDiscountAdapter(getActivity(), basicBean.getDiscountList());
          discountListView.setAdapter(discountAdapter);
          discountAdapter.notifyDataSetChanged();
          discountBtnLayout.setVisibility(basicBean.isShowDiscountMoreBtn() ? View.VISIBLE : View.GONE);
        }
      }
      shopdetailHuiLinear.setVisibility(basicBean.isShowDiscount() ? View.VISIBLE : View.GONE);
      line.setVisibility(basicBean.isShowDiscount() ? View.VISIBLE : View.GONE);
      if (isFirst) {
        // Set only on the first bind: hidden when the more button is shown or discounts are
        // hidden. For example, discounts shown with no more button gives VISIBLE.
        line3.setVisibility(
            basicBean.isShowDiscountMoreBtn() || !basicBean.isShowDiscount() ? View.GONE
                : View.VISIBLE);
        isFirst = false;
      }
      // This runs after line was set from the discount flag, so an empty coupon list hides line
      // even when discounts are shown.
      if (ListUtils.listIsEmpty(basicBean.getBuyCoupons())) {
        shopdetailCouponLinear.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
      }
      ShopdetailCouponAdapter couponAdapter = new ShopdetailCouponAdapter(getActivity(), basicBean.getBuyCoupons());
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      // The guard keeps a single divider decoration even if onBindData is called more than once;
      // the layout manager and adapter are simply replaced.
      if (recyclerView.getItemDecorationCount() == 0) {
        recyclerView.addItemDecoration(new RecyclerDecoration(getActivity(), 1));
      }
      recyclerView.setAdapter(couponAdapter);
      couponAdapter.notifyDataSetChanged();

      couponAdapter
          .setShopdetailCouponItemClickListener(new ShopdetailCouponAdapter.ShopdetailCouponItemClickListener() {
            @Override public void click(String baseUrl) {
              HybridActivity.launch(getActivity(), baseUrl, true);
            }
          });
      // line2 is hidden only when both coupons and discounts are empty, and it is not made visible
      // again here.
      if (ListUtils.listIsEmpty(basicBean.getBuyCoupons()) && ListUtils.listIsEmpty(
          basicBean.getDiscountList())) {
        line2.setVisibility(View.GONE);
      }
    }
  }
}
