/*
 * Bundles three home page parts in one Serializable bean: a list of HomeBannerBean banners, a list
 * of HeadLineBean items under the name topline, and one HomeSceneBean. It only stores and returns
 * them. Either list may be null when never set.
 */
package com.fenterel.client.bean2.home;

import com.fenterel.client.bean2.HeadLineBean;
import com.fenterel.client.bean2.HomeBannerBean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerSceneTopLineBean implements Serializable {
    private List<HomeBannerBean> banner;
    private List<HeadLineBean> topline;
    /**
     * Typed as one HomeSceneBean, unlike the List<HomeActionBean> homeAction held by
     * UserCenterBean.
     */
    private HomeSceneBean homeAction;

    public HomeSceneBean getHomeAction() {
        return homeAction;
    }

    public void setHomeAction(HomeSceneBean homeAction) {
        this.homeAction = homeAction;
    }

    public List<HeadLineBean> getTopline() {
        return topline;
    }

    public void setTopline(List<HeadLineBean> topline) {
        this.topline = topline;
    }

    public List<HomeBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomeBannerBean> banner) {
        this.banner = banner;
    }
}
