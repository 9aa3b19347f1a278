/*
 * Base class for the shop-detail section fragments. Subclasses receive data through onBindData and
 * report a container view id. The base adds a typed host-activity accessor and a visibility
 * toggle, and cancels this fragment's tagged HTTP requests when its view is destroyed.
 * configFragment appends the generated section classes in a fixed order.
 */
package com.fenterel.client.fragment.shopdetail;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.okhttp2.core.HttpRequest;

import java.util.List;

public abstract class ShopDetailBaseFragment extends Fragment {

    public abstract void onBindData(ShopDetailBean shopBasicInfo);

    /**
     * 返回 容器 view
     *
     * @return id
     */
    public abstract int getContainerId();

    /**
     * 获取对应的Activity
     *
     * @return activity
     */
    public final ShopDetailNewActivity getMyActivity() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        return (ShopDetailNewActivity) getActivity();
    }

    public final void setEnableVisiable(boolean val) {
        // Does nothing before the view is created or after it is destroyed.
        if (getView() != null) {
            getView().setVisibility(val ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any request tagged with this fragment, so callbacks do not touch destroyed views.
        HttpRequest.cancel(this);
    }

    /**
     * Appends eight classes without clearing the list first, so calling it twice on one list
     * duplicates every entry.
     */
    public static final void configFragment(List<Class<? extends ShopDetailBaseFragment>> configFragmentClassList) {
        //基本信息
        configFragmentClassList.add(ShopDetailBaseInfoFragment_.class);
        //队列模块
        configFragmentClassList.add(ShopDetailQueueFragment_.class);
        //快速队列
        configFragmentClassList.add(ShopDetailFastQueueFragment_.class);
        //预约
        configFragmentClassList.add(ShopDetailBookFragment_.class);
        //点菜
        configFragmentClassList.add(ShopDetailDianCaiFragment_.class);
        //优惠专区
        configFragmentClassList.add(ShopDetailCouponFragment_.class);
        //更多
        configFragmentClassList.add(ShopDetailMoreFragment_.class);
        //关注
        configFragmentClassList.add(ShopDetailCareFragment_.class);
    }
}
