/*
 * Handles the page's requests to shape the native top bar: the right-hand buttons, the status bar
 * style, and whether the status bar position is fixed. Style and position are applied together by
 * one StatusBarCompat call. Each status bar action therefore saves its own value in the
 * container's long-life store and reads the other's last saved value, treating an absent one as 0.
 * Both status bar actions check their parameters first, and when the host activity is MainActivity
 * they report success without changing anything.
 */
package com.fenterel.client.hybridimp.controller.navbar;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import cn.raldelor.hybrid.api.controller.navigator.NavBarContainer;
import cn.raldelor.hybrid.api.controller.navigator.SetNavBarRightParams;
import cn.raldelor.hybrid.api.controller.navigator.SetNavBarRightResult;
import cn.raldelor.hybrid.core.client.other.ITopBarClient;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.util.EmptyUtils;
import cn.raldelor.hybrid.core.util.Logger;
import cn.raldelor.hybrid.core.util.viewutil.ViewUtil;

import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.widget.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class ExtNavBarController extends Controller<NavBarContainer> {

    @ActionKey("set_nav_bar_right")
    public void setNavBarRight() {
        // Clearing the key first means a collect view stored by an earlier call does not outlive
        // this one. It is set again only when a tag 4 button gets an icon below.
        this.getContainer().putLongLife("collect_animation_view", null);
        ITopBarClient topBarClient = this.getContainer().getHybridSetting().getTopBarClient(this.getActivity());
        // A color of zero from the client takes the resource color. An opaque ARGB color is a
        // negative int (0xFF333333 < 0), so any non-zero color is used.
        int btntextColor = topBarClient.getBtnTextColor() != 0 ? topBarClient.getBtnTextColor() : getActivity().getResources().getColor(R.color.btnTextColor);
        // Sizes from the client are used only when positive. Zero or negative falls back to the
        // dimension resource, which is in pixels, matching the COMPLEX_UNIT_PX unit used for the
        // text.
        float btntextSize = topBarClient.getBtnTextSize() > 0 ? topBarClient.getBtnTextSize() : getActivity().getResources().getDimension(R.dimen.btnTextSize);
        // This list is handed to the container at the end even when empty, so a call with no
        // parameters or no buttons clears the right-hand buttons.
        List<View> topBarRightBtns = new ArrayList<>();
        final SetNavBarRightParams params = this.getParams(SetNavBarRightParams.class);
        if (params != null && !EmptyUtils.isEmpty(params.getButtons())) {
            // the button with tag 1 is moved to the end of the list
            SetNavBarRightParams.ButtonBean firstButton = null;
            // Only the first tag 1 button is moved, and the list is changed in place, so tags [1,
            // 2, 1] become [2, 1, 1].
            for (SetNavBarRightParams.ButtonBean b : params.getButtons()) {
                if (b.getTag() == 1) {
                    firstButton = b;
                    break;
                }
            }
            if (firstButton != null) {
                params.getButtons().remove(firstButton);
                params.getButtons().add(firstButton);
            }
            final List<Integer> errorTags = new ArrayList<>();
            for (SetNavBarRightParams.ButtonBean button : params.getButtons()) {
                View view = null;
                int res = topBarClient.getRightIcon(button.getTag());
                // A button is kept when the client has an icon for its tag or when it has a name.
                // A positive icon resource wins over the name, so a named button whose tag has an
                // icon shows only the icon.
                if (res != 0 || !TextUtils.isEmpty(button.getName())) {
                    if (res > 0) {
                        if (button.getTag() == 4) {
                            // The tag 4 button uses an inflated layout instead of a plain image
                            // button and is stored in the container under collect_animation_view.
                            view = View.inflate(getActivity(), R.layout.layout_hybrid_topbar_collect, null);
                            getContainer().putLongLife("collect_animation_view", view);
                        } else {
                            AppCompatImageButton imageButton = new AppCompatImageButton(getActivity());
                            imageButton.setImageResource(res);
                            view = imageButton;
                        }
                    } else if (!EmptyUtils.isEmpty(button.getName())) {
                        AppCompatTextView textView = new AppCompatTextView(getActivity());
                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxLines(1);
                        textView.setTextColor(btntextColor);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btntextSize);
                        textView.setText(button.getName());
                        view = textView;
                    }
                    if (view != null) {
                        final SetNavBarRightResult result = new SetNavBarRightResult();
                        result.setTag(button.getTag());
                        // Storing the result on the view lets the listener read back which tag was
                        // tapped. Each tap replies to the original set_nav_bar_right request with
                        // that tag.
                        view.setTag(result);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(lp);
                        ViewUtil.padding(view).setLeft(15).setRight(15).set();
                        view.setBackgroundResource(R.drawable.selector_btn_foreground);
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                SetNavBarRightResult result = (SetNavBarRightResult) v.getTag();
                                Hybrid.with(getWebView())
                                        .njResponse(getRequest())
                                        .data(result)
                                        .res();
                            }
                        });
                        topBarRightBtns.add(view);
                    }
                } else {
                    // Buttons with neither an icon nor a name are skipped, and their tags are
                    // collected for one combined error reply.
                    errorTags.add(button.getTag());
                    Logger.e(String.format("请检查下tag为%d的icon是否存在", button.getTag()));
                }
            }
            // The error is sent after the loop, and the valid buttons are still set below. For
            // tags [2, 9] where tag 9 has no icon and no name, button 2 is shown and the message
            // lists the bad tags as the JSON array [9].
            if (!errorTags.isEmpty()) {
                Hybrid.with(this.getWebView())
                        .njResponse(this.getRequest())
                        .errorCode(102)
                        .errorMsg(String.format("参数错误：tag:%s不在规定的范围内，或name为空", new Gson().toJson(errorTags)))
                        .res();
            }
        }
        this.getContainer().setTopBarRightBtns(topBarRightBtns);
    }

    @ActionKey("set_status_bar_style")
    public void setStatusBarStyle() {
        // Style must be 0 or 1. Null params and out-of-range values both answer with code 102.
        final SetStatusBarStyleParams params = this.getParams(SetStatusBarStyleParams.class);
        if (params == null) {
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(102)
                    .errorMsg("解析失败")
                    .res();
            return;
        }
        if (params.getStyle() < 0 || params.getStyle() > 1) {
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(102)
                    .errorMsg("参数错误")
                    .res();
            return;
        }

        if(this.getActivity() instanceof MainActivity){
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .resSuccess();
        }else{
            try {
                // An absent stored position counts as 0. The cast sits inside the try, so a stored
                // value of another type ends in the code 101 reply instead of escaping.
                int olderFixedPos = (Integer) (getContainer().getLongLife("fixed_status_bar_position") == null ? 0 : getContainer().getLongLife("fixed_status_bar_position"));
                // Style 0 becomes true, and a stored position of 1 becomes true. Style 1 with a
                // stored position of 1 gives setStatusBarStyle(activity, false, true).
                StatusBarCompat.setStatusBarStyle(this.getActivity(), params.getStyle() == 0, olderFixedPos == 1);
                // The style is saved only after the call succeeds, so a failing call leaves the
                // earlier stored value in place.
                this.getContainer().putLongLife("set_status_bar_style", params.getStyle());
                Hybrid.with(this.getWebView())
                        .njResponse(this.getRequest())
                        .resSuccess();
            } catch (Exception e) {
                Hybrid.with(this.getWebView())
                        .njResponse(this.getRequest())
                        .errorCode(101)
                        .errorMsg(e.getMessage())
                        .res();
            }
        }
    }

    @ActionKey("fixed_status_bar_position")
    public void fixedStatusBarPosition() {
        final FixedStatusBarPositionParams params = this.getParams(FixedStatusBarPositionParams.class);
        if (params == null) {
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(102)
                    .errorMsg("解析失败")
                    .res();
            return;
        }
        // Position must be 0 or 1, checked the same way as style.
        if (params.getPosition() < 0 || params.getPosition() > 1) {
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(102)
                    .errorMsg("参数错误")
                    .res();
            return;
        }

        if(this.getActivity() instanceof MainActivity){
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .resSuccess();
        }else{
            try {
                // The stored style is turned into the same flag as above: absent or 0 gives true,
                // and 1 gives false. With stored style 1 and position 0, the call is
                // setStatusBarStyle(activity, false, false).
                final int olderStyle = (Integer) (getContainer().getLongLife("set_status_bar_style") == null ? 0 : getContainer().getLongLife("set_status_bar_style"));
                StatusBarCompat.setStatusBarStyle(this.getActivity(), olderStyle != 1, params.getPosition() == 1);
                // As with the style, the position is saved only after the status bar call returns
                // without throwing.
                this.getContainer().putLongLife("fixed_status_bar_position", params.getPosition());
                Hybrid.with(this.getWebView())
                        .njResponse(this.getRequest())
                        .resSuccess();
            } catch (Exception e) {
                Hybrid.with(this.getWebView())
                        .njResponse(this.getRequest())
                        .errorCode(101)
                        .errorMsg(e.getMessage())
                        .res();
            }
        }
    }
}
