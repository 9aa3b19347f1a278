/*
 * Handles top-bar actions sent by a web page through the hybrid bridge. Each annotated method
 * reads typed params from the current request, builds native views from the activity and the
 * ITopBarClient in the container's hybrid setting, and hands the finished view lists to
 * NavBarContainer. Clickable views and the back-press listener keep hold of the request, so a
 * later tap or back press replies to the page through Hybrid.with(getWebView()).njResponse(...).
 * Invalid input gets an immediate reply with error code 102. Show and hide only delegate to the
 * container.
 */
package cn.raldelor.hybrid.api.controller.navigator;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.api.utils.Util;
import cn.raldelor.hybrid.core.client.other.ITopBarClient;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.JNRequest;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.util.EmptyUtils;
import cn.raldelor.hybrid.core.util.Logger;
import cn.raldelor.hybrid.core.util.viewutil.ViewUtil;
import cn.raldelor.hybrid.core.webview.OnBackPressListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部导航栏相关接口
 */
public class NavBarController extends Controller<NavBarContainer> {
    /**
     * 设置顶部左边按钮，type=-1清空左边按钮，其余type由ITopBarClient创建按钮
     */
    @ActionKey("set_nav_bar_left")
    public void setNavBarLeft() {
        // Declared final so the back-press listener below reads defaultAction when a back press
        // happens, which is after this method has returned.
        final SetNavBarLeftParams params = getParams(SetNavBarLeftParams.class);
        // Held in a final local so the listener's reply goes to this request later, not at set
        // time.
        final JNRequest request = getRequest();
        int type = params.getType();
        // Type -1 clears the left area and replies success at once. The back-press listener is
        // replaced by one that always lets the default back handling run.
        if (type == -1) {
            getContainer().setTopBarLeftBtns(new ArrayList<View>());
            getContainer().setOnBackPressListener(new OnBackPressListener() {
                @Override
                public boolean onBackPress() {
                    return false;
                }
            });
            Hybrid.with(getWebView()).njResponse(request).resSuccess();
        } else {
            // Any type other than -1 is passed to Util.createLeftBtn with the top-bar client. A
            // null result is treated as an invalid type.
            ITopBarClient topBarClient = getContainer().getHybridSetting().
                    getTopBarClient(getActivity());

            AppCompatImageButton leftButton = Util.createLeftBtn(getActivity(), topBarClient, type);
            if (leftButton == null) {
                Hybrid.with(getWebView()).njResponse(request).
                        errorCode(102).
                        errorMsg("type值无效").
                        res();
            } else {
                // The left area gets exactly this one button. No success reply is sent here; the
                // request is answered only from the back-press listener below.
                List<View> list = new ArrayList<>();
                list.add(leftButton);
                getContainer().setTopBarLeftBtns(list);
                getContainer().setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public boolean onBackPress() {
                        // If defaultAction is false and the page gave a callback, the back press
                        // is consumed (true) and the page is notified instead. Otherwise false
                        // lets default back handling run. Example: type 1 with defaultAction false
                        // sends later back presses to the page.
                        if (!params.isDefaultAction() && getRequest().hasCallback()) {
                            Hybrid.with(getWebView())
                                    .njResponse(request)
                                    .res();
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 设置顶部中间标题，可带箭头icon：icon为1正向，否则反向
     */
    @ActionKey("set_nav_bar_center")
    public void setNavBarCenter() {
        SetNavBarCenterParams params = getParams(SetNavBarCenterParams.class);
        // Only a null title is rejected; an empty string still builds a title view.
        if (params.getTitle() == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(102)
                    .errorMsg("title不能为空").res();
            return;
        }
        List<View> list = new ArrayList<>();
        ITopBarClient topBarClient = getContainer().getHybridSetting().getTopBarClient(getActivity());
        // The title view goes into the list first, so the optional arrow button sits after it in
        // the center area.
        list.add(Util.createTitleTv(getActivity(), topBarClient, params.getTitle(),
                params.getTxtColor()));

        // The arrow is added only when isAvailableIcon() is true. The icon value then only picks
        // its direction.
        if (params.isAvailableIcon()) {
            AppCompatImageButton rightBtn = new AppCompatImageButton(getActivity());
            rightBtn.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ViewUtil.padding(rightBtn).setLeft(10).setRight(10).set();
            rightBtn.setImageResource(R.drawable.selector_down_arrow_icon);
            rightBtn.setRotation(params.getIcon() == 1 ? 0 : 180);  // 图标方向：1正向，其余旋转180度反向
            // A bitmap drawable with no bitmap draws nothing, so the default button background is
            // replaced and only the arrow image shows.
            rightBtn.setBackgroundDrawable(new BitmapDrawable());
            // A tap on the arrow replies to the request with no data. Setting the title itself
            // never answers the request.
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest()).res();
                }
            });
            list.add(rightBtn);
        }
        getContainer().setTopBarCenter(list);
    }

    /**
     * 设置顶部右边按钮
     */
    @ActionKey("set_nav_bar_right")
    public void setNavBarRight() {
        List<View> list = new ArrayList<>();
        SetNavBarRightParams params = getParams(SetNavBarRightParams.class);
        ITopBarClient topBarClient = getContainer().getHybridSetting().getTopBarClient(getActivity());

        // Client values are used only when positive. Zero or less falls back to the library's
        // color and dimension resources.
        int defaltTextColor = topBarClient.getBtnTextColor() > 0 ? topBarClient.getBtnTextColor() :
                getActivity().getResources().getColor(R.color.btnTextColor);
        float defaltTextSize = topBarClient.getBtnTextSize() > 0 ? topBarClient.getBtnTextSize() :
                getActivity().getResources().getDimension(R.dimen.btnTextSize);

        // A null or empty buttons list skips the loop, and the right area is replaced with an
        // empty list, which clears it.
        if (!EmptyUtils.isEmpty(params.getButtons())) {
            List<Integer> errorTag = new ArrayList<>();
            for (SetNavBarRightParams.ButtonBean bean : params.getButtons()) {
                // A non-zero icon from the top-bar client takes priority over the name. The name
                // becomes a text button only when the icon is 0.
                int resouce = topBarClient.getRightIcon(bean.getTag());
                // A tag with neither icon nor name is collected for the error reply and skipped,
                // so the other buttons are still built. A negative icon with an empty name passes
                // this check but gets no view below, so it is dropped with no error tag.
                if (resouce == 0 && TextUtils.isEmpty(bean.getName())) {
                    errorTag.add(bean.getTag());
                    Logger.e(String.format("请检查下tag为%d的icon是否存在", bean.getTag()));
                    continue;
                }

                View view = null;
                if (resouce > 0) {
                    AppCompatImageButton button = new AppCompatImageButton(getActivity());
                    button.setImageResource(resouce);
                    view = button;
                } else {
                    if (!EmptyUtils.isEmpty(bean.getName())) {
                        int textColor = Util.parseColor(bean.getTxtColor());
                        // A parsed color of 0 falls back to the default button text color.
                        if (textColor == 0) {
                            textColor = defaltTextColor;
                        }
                        AppCompatTextView textBtn = new AppCompatTextView(getActivity());
                        textBtn.setGravity(Gravity.CENTER);
                        textBtn.setMaxLines(1);
                        textBtn.setTextColor(textColor);
                        // The size is applied in pixels because getDimension returns pixels, so a
                        // size from the top-bar client is read as pixels too.
                        textBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaltTextSize);
                        textBtn.setText(bean.getName());
                        view = textBtn;
                    }
                }
                if (view != null) {
                    // The tag travels with the view, so the click listener reads it back from the
                    // clicked view. Tapping the button with tag 2 replies with data carrying tag
                    // 2.
                    final SetNavBarRightResult rightResult = new SetNavBarRightResult();
                    rightResult.setTag(bean.getTag());
                    view.setTag(rightResult);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    ViewUtil.padding(view).setLeft(15).setRight(15).set();
                    view.setBackgroundResource(R.drawable.selector_btn_foreground);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SetNavBarRightResult data = (SetNavBarRightResult) v.getTag();
                            Hybrid.with(getWebView())
                                    .njResponse(getRequest())
                                    .data(data)
                                    .res();
                        }
                    });
                    list.add(view);
                }
            }
            // Bad tags are reported after the loop in one reply that lists them as JSON; for
            // example, tags 3 and 7 give "[3,7]". The valid buttons are still installed below.
            if (!errorTag.isEmpty()) {
                Hybrid.with(getWebView()).njResponse(getRequest())
                        .errorCode(102)
                        .errorMsg(String.format("参数错误：tag:%s不在规定的范围内，或name为空", new Gson().toJson(errorTag)))
                        .res();
            }
        }
        // Reached on every path, so each call replaces the whole right area.
        getContainer().setTopBarRightBtns(list);
    }

    /**
     * 显示顶部栏目
     */
    @ActionKey("show_nav_bar")
    public void showNavBar() {
        // Neither show nor hide sends a reply to the page.
        getContainer().showNavBar();
    }

    /**
     * 隐藏顶部栏目
     */
    @ActionKey("hide_nav_bar")
    public void hideNavBar() {
        getContainer().hideNavBar();
    }

}
