/*
 * Shows the nearby restaurant tab: afterViews sets up the top bar with a search icon and places
 * NearByShopListFragment into shopListLayout. When the tab becomes visible again, onFragmentResume
 * and onHiddenChanged both reapply the WHITE_BLACK status bar style and log the nearby shop funnel
 * event.
 */
package com.fenterel.client.fragment;

import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.SearchActivity;
import com.fenterel.client.base.TabFragment;
import com.fenterel.client.service.log.LogFile;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.queue_fragment)
public class QueueFragment extends TabFragment{

    @ViewById
    ImmTopBar topBar;

    @AfterViews
    void afterViews() {
        LogFile.dot();

        topBar.showBackBtn(false);
        topBar.setTitle("附近餐厅");
        topBar.setIconBtnIcon(R.drawable.shoplist_search_icon);
        topBar.showIconBtn(true);
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
            @Override
            public void onClickIconBtn(View view) {
                SearchActivity.launch(getActivity(), null);
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_QUEUE_SEARCH_CLICK.key, UMEvent.EVENT_QUEUE_SEARCH_CLICK.name);
            }
        });

        // The shop list itself is shown by NearByShopListFragment inside R.id.shopListLayout of
        // this fragment's layout.
        NearByShopListFragment.launch(QueueFragment.this, R.id.shopListLayout);

    }


    private void changeStatusBar() {
        StatusBarCompat.setStatusBarStyle(getActivity(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // The status bar style applies to the whole activity, so it is set again each time this
        // tab comes back.
        changeStatusBar();
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_NEAR_SHOP_LIST.key, UMEvent.EVENT_FUNNEL_NEAR_SHOP_LIST.name);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Under the Fragment API, showing a hidden fragment does not run the resume callbacks, so
        // the style and the event are repeated here when hidden turns false.
        if (!hidden){
            changeStatusBar();
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FUNNEL_NEAR_SHOP_LIST.key, UMEvent.EVENT_FUNNEL_NEAR_SHOP_LIST.name);
        }
    }
}
