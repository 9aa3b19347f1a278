/*
 * Hosts a hybrid web page in a pager tab and keeps it in step with the app's city. The web
 * fragment is created lazily, on the first onFragmentVisible only, inside the child fragment
 * manager. Hidden-state changes are forwarded to it. The page is registered as a city listener in
 * onActivityCreated and unregistered in onDestroyView, and each city change of type 0 is pushed to
 * it through JavaScript.
 */
package com.fenterel.client.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.raldelor.hybrid.core.starter.HybridParams;
import cn.raldelor.hybrid.core.starter.HybridStarter;

import com.fenterel.client.R;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.data.City;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.HybridWebFragment;
import com.fenterel.client.hybridimp.MWHybridSetting;
import com.fenterel.client.hybridimp.PushJsMethod;
import com.fenterel.client.util.loc.CityManager;

import org.jetbrains.annotations.NotNull;

public class GuideFragment extends BasePagerFragment implements CityManager.OnCityChangedListener {
    /**
     * Stays null until the tab first becomes visible. Null checks elsewhere cover events that
     * arrive earlier.
     */
    private HybridWebFragment webFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discovery_guide_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CityManager.Companion.get().addOnCityChangedListener(this);
    }

    private void initFrameLayout() {
        // Adds the shared web parameters to the guide URL before the page is loaded.
        String url = HybridActivity.addWebCommonParams(UserCenterBean.getDiscoveryGuideUrl());

        HybridParams hybridParams = HybridParams.createBuilder().setShowLoading(true).setShowBack(false).setShareBean(null).setTopbarVisible(false).setTag("Guide").setUrl(url).build();
        // Shows the page without a back button or top bar, tagged "Guide", inside the
        // hybirdContainer view. The cast requires startFragment to return a HybridWebFragment,
        // which setFragmentClass asks for.
        webFragment = (HybridWebFragment) HybridStarter.createBuilder().setHybridSetttingClassName(MWHybridSetting.class.getName()).createFragmentStarter(hybridParams).setManager(getChildFragmentManager()).setContainerId(R.id.hybirdContainer).setFragmentClass(HybridWebFragment.class).startFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (webFragment != null) {
            // The child web fragment is not told by the pager when its parent is hidden, so the
            // state is passed on by hand.
            webFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (webFragment == null) {
            initFrameLayout();
        }
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    public void onCityChanged(@Nullable City oldCity, @NotNull City newCity, int type) {
        // Only change type 0 reaches the page; every other type is ignored.
        if (type != 0) {
            return;
        }
        // The web view can still be null before the child fragment has built its view, so the push
        // is skipped then.
        if (webFragment != null && webFragment.getWebView() != null) {
            PushJsMethod.pushJsCityChange(webFragment.getWebView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so CityManager does not keep calling a
        // destroyed view.
        CityManager.Companion.get().removeOnCityChangedListener(this);
    }
}
