/*
 * Tab that hosts a ranking page: after its views are bound it places a HybridFragment, loading the
 * URL from UserCenterBean.getRankingUrl() with back navigation off, into square_framelayout. It
 * also forwards its hidden or shown changes to that child.
 */
package com.fenterel.client.fragment;

import com.fenterel.client.R;
import com.fenterel.client.base.TabFragment;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.hybrid.HybridFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.square_fragment)
public class SquareFragment extends TabFragment {
    public HybridFragment hybridFragment;

    @AfterViews
    void afterViews(){
        initFrameLayout();
    }

    private void initFrameLayout() {
        String url = UserCenterBean.getRankingUrl();
        hybridFragment = HybridFragment.newInstance("排行榜", url, true, null);
        hybridFragment.setSupportBack(false);
        showFragment(this, R.id.square_framelayout, hybridFragment);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hybridFragment stays null until afterViews has run, hence the check.
        if (hybridFragment != null) {
            hybridFragment.onHiddenChanged(hidden);
        }
    }
}
