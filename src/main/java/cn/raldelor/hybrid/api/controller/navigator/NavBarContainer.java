/*
 * Container-side hooks that NavBarController calls to replace the top bar's left, center and right
 * views and to show or hide the bar.
 */
package cn.raldelor.hybrid.api.controller.navigator;

import android.view.View;

import cn.raldelor.hybrid.api.controller.IBaseContainer;

import java.util.List;

public interface NavBarContainer extends IBaseContainer {
    void setTopBarLeftBtns(List<View> leftViews);

    void setTopBarCenter(List<View> centerViews);

    void setTopBarRightBtns(List<View> rightViews);

    void showNavBar();

    void hideNavBar();

}
