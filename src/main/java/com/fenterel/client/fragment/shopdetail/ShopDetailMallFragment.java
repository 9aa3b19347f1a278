/*
 * Registers the mall section's container id; binding data changes nothing, since onBindData is
 * empty.
 */
package com.fenterel.client.fragment.shopdetail;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopDetailBean;

import org.androidannotations.annotations.EFragment;

@EFragment public class ShopDetailMallFragment extends ShopDetailBaseFragment {
  @Override public int getContainerId() {
    return R.id.mallLayout;
  }

  @Override public void onBindData(ShopDetailBean shopDetailDataBean) {
  }
}
