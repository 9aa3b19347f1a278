/*
 * Builds a shop list row that wraps a ShopListItemBaseView inside a SwipeLayout with a delete
 * button. After inflation the row binds its children. Most setters forward directly to the base
 * view. The only logic of its own is enabling swipe-to-delete and choosing the booking-related
 * visibility in setItemYuyue. The swipe layout and delete button are public, so callers can also
 * drive them directly.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.ShopItemBookInfo;

/**
 * 商户列表项
 */
public class ShopListItemView extends LinearLayout {

    private ShopListItemBaseView shopListItemBaseView;//主内容布局
    /**
     * Public, so an adapter can open or close the swipe state itself.
     */
    public SwipeLayout swipeLayout;//滑动布局
    public Button deleteBtn;//删除按钮
    private View zhezhaoView;//遮罩View
    @SuppressLint("NewApi")
    public ShopListItemView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("NewApi")
    public ShopListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShopListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopListItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must run before any setter; every forwarding method except
        // closeSwipeLayout dereferences the fields without a null check.
        shopListItemBaseView = (ShopListItemBaseView) findViewById(R.id.shoplist_item_view);
        swipeLayout = (SwipeLayout) findViewById(R.id.swipeLayout);
        deleteBtn = (Button) findViewById(R.id.deleteBtn);
        zhezhaoView = findViewById(R.id.zhezhaoView);
    }

    /**
     * 关闭滑动删除布局
     */
    public void closeSwipeLayout() {
        // The only method here that tolerates being called before inflation.
        if (swipeLayout != null) swipeLayout.close();
    }

    /**
     * 滑动删除设置
     */
    public void setEnableDelete(boolean enableDelete, OnClickListener onClickListener) {
        // Disabling only stops swiping; a click listener set on deleteBtn by an earlier call stays
        // attached.
        swipeLayout.setSwipeEnabled(enableDelete);
        if (enableDelete) {
            deleteBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * 底部分割线是否显示
     */
    public void setLineBottomShow(boolean isShow) {
        shopListItemBaseView.setLineBottomShow(isShow);
    }

    /**
     * 设置快速排队项
     */
    public void setFastQueue(int fastQueueType, int fastQueueCount, String fastQueueTip, boolean isVisible) {
        shopListItemBaseView.setFastQueue(fastQueueType, fastQueueCount, fastQueueTip, isVisible);
    }

    public void setItemImage(String imageUrl) {
        shopListItemBaseView.setItemImage(imageUrl);
    }

    public void setItemShopName(String shopName) {
        shopListItemBaseView.setItemShopName(shopName);
    }

    public void setItemGrade(float shopGrade) {
        shopListItemBaseView.setItemGrade(shopGrade);
    }

    public void setItemAverg(String avg) {
        shopListItemBaseView.setItemAverg(avg);
    }

    public void setItemStyle(String style) {
        shopListItemBaseView.setItemStyle(style);
    }

    public void setItemDistance(String distance) {
        shopListItemBaseView.setItemDistance(distance);
    }

    public void showItemQueue(boolean isShow) {
        shopListItemBaseView.showItemQueue(isShow);
    }

    public void showMobileQueue(boolean isShow) {
        shopListItemBaseView.showMobileQueue(isShow);
    }

    public void showMiaopai(boolean isShow) {
        shopListItemBaseView.showMiaopai(isShow);
    }

    public void showHasDiscount(boolean isShow) {
        shopListItemBaseView.showHasDiscount(isShow);
    }

    public void setItemQueueState(String state) {
        shopListItemBaseView.setItemQueueState(state);
    }

    public void setItemQueueCount(String count) {
        shopListItemBaseView.setItemQueueCount(count);
    }

    public void setCountLayoutVisible(boolean isVisible) {
        shopListItemBaseView.setCountLayoutVisible(isVisible);
    }

    public void setItemQueueCountDes(String countDes) {
        shopListItemBaseView.setItemQueueCountDes(countDes);
    }

    public void showItemYuyue(boolean isShow) {
        shopListItemBaseView.showItemYuyue(isShow);
    }

    /**
     * A null bookInfo leaves all booking views as they were, so a recycled row keeps its previous
     * booking state.
     */
    public void setItemYuyue(ShopItemBookInfo bookInfo, boolean isFastBook) {
        if (bookInfo != null) {
            shopListItemBaseView.setItemYuyue(bookInfo, isFastBook);
            // The desk layout shows only for fast booking with free tables; for example, idle 3
            // shows it, while idle 0 or a non-fast booking hides it.
            if (isFastBook) shopListItemBaseView.setYuDingDeskLayoutVisible(bookInfo.getIdle() > 0);
            else shopListItemBaseView.setYuDingDeskLayoutVisible(false);
            // Any isallowSure value other than 0 calls showMiaoding(true).
            if (bookInfo.getIsallowSure() == 0) shopListItemBaseView.showMiaoding(false);
            else shopListItemBaseView.showMiaoding(true);
        }
    }

    public void setYuDingDeskLayoutVisible(boolean isShow) {
        shopListItemBaseView.setYuDingDeskLayoutVisible(isShow);
    }

    public void setLine1Visible(boolean isVisible) {
        shopListItemBaseView.setLine1Visible(isVisible);
    }

    public void setLabelView(ShopItemBean bean) {
        shopListItemBaseView.setLabelView(bean);
    }
}
