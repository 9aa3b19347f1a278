/*
 * Defines what NavBarController needs from its container: setting the page title, holding a
 * request for the back action, and showing top-right buttons given as two parallel lists of button
 * data and click listeners.
 */
package com.fenterel.client.hybrid.jn.navbar;

import android.view.View;

import com.fenterel.client.hybrid.core.IContainer;
import com.fenterel.client.hybrid.core.JNRequest;

import java.util.List;

public interface NavBarContainer extends IContainer {
    void setHybridTitle(String title);
    void setBackPressedRequest(JNRequest request);
    void setTopRightBtns(List<SetNavBarRightParams.ButtonBean> buttonList, List<View.OnClickListener> listenerList);

}
