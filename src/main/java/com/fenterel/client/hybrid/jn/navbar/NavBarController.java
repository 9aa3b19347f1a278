/*
 * Handles navigation-bar bridge actions by reading typed params and forwarding them to the
 * NavBarContainer. The center action replies at once with an empty result. The left action hands
 * the container either null or the current request. The right action replies only later, each time
 * one of its buttons is clicked.
 */
package com.fenterel.client.hybrid.jn.navbar;

import android.view.View;

import com.fenterel.client.hybrid.core.ActionKey;
import com.fenterel.client.hybrid.core.Controller;

import java.util.ArrayList;
import java.util.List;

public class NavBarController extends Controller<NavBarContainer>{

    @ActionKey("set_nav_bar_center")
    public void setNavBarCenter(){
        final SetNavBarCenterParams params = getParams(SetNavBarCenterParams.class);
        getContainer().setHybridTitle(params.getTitle());
        SetNavBarCenterResult result = new SetNavBarCenterResult();
        setResult(result);
    }


    @ActionKey("set_nav_bar_left")
    public void setNavBarLeft() {
        final SetNavBarLeftParams params = getParams(SetNavBarLeftParams.class);
        // When defaultAction is true the container gets null; when it is false it gets the request
        // itself. This method sends no reply of its own.
        boolean defaultAction = params.isDefaultAction();
        if (defaultAction) {
            getContainer().setBackPressedRequest(null);
        } else {
            getContainer().setBackPressedRequest(getRequest());
        }
    }

    @ActionKey("set_nav_bar_right")
    public void setNavBarRight(){
        final SetNavBarRightParams params = getParams(SetNavBarRightParams.class);


        // The loop builds one listener per button, in the same order as getButtons(), so the two
        // lists line up by index. Each listener captures its own buttonBean and replies with its
        // tag on click: with buttons tagged 0 and 5, tapping the second one replies 5. A null
        // buttons list makes the loop throw.
        List<View.OnClickListener> listeners = new ArrayList<>();
        for (final SetNavBarRightParams.ButtonBean buttonBean : params.getButtons()) {
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetNavBarRightResult result = new SetNavBarRightResult();
                    result.setTag(buttonBean.getTag());
                    setResult(result);
                }
            });
        }

        getContainer().setTopRightBtns(params.getButtons(), listeners);
    }
}
