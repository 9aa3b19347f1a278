/*
 * Shows a bottom popup that lists phone numbers, each as a button that opens the dialer with that
 * number's digits. init inflates the popup and prepares a translucent backdrop; setTitle,
 * setPhoneNumber and setCallLister configure it. show adds the backdrop to the activity's decor
 * view before opening the popup. The dismiss listener removes the backdrop and tells the
 * CallInteractor whether a number was tapped, so cancel, outside taps and a finished call all
 * close through one path.
 */
package cn.raldelor.hybrid.api.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raldelor.hybrid.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallUtil {

    private Activity cActivity;
    private PopupWindow callPopupWindow;
    private View backdropView;
    private TextView tv_title;
    private LinearLayout btn_container;
    private Button btn_cancel;
    private CallInteractor callInteractor;
    /**
     * Set when a number button is tapped and read by the dismiss listener; it is reset there only
     * when an interactor is set.
     */
    private boolean isClickCall;

    /**
     * onDismiss must be implemented; onCall is optional and runs only after a dial intent was
     * started.
     */
    public abstract static class CallInteractor {
        protected abstract void onDismiss(boolean isClickCall);

        protected void onCall(String phoneNumber, int index) {
        }
    }

    public static CallUtil init(Activity cActivity) {
        return new CallUtil(cActivity);
    }

    private CallUtil(Activity activity) {
        cActivity = activity;
        initViews();
    }

    private void initViews() {
        isClickCall = false;
        View view = LayoutInflater.from(cActivity).inflate(R.layout.view_call_popupwindow, null);
        tv_title = view.findViewById(R.id.tv_title);
        btn_container = view.findViewById(R.id.btn_container);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        callPopupWindow = new PopupWindow(cActivity);
        callPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        callPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        callPopupWindow.setContentView(view);
        // With a background set and outside touch enabled, touches outside the popup close it.
        callPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        callPopupWindow.setFocusable(true);
        callPopupWindow.setOutsideTouchable(true);
        callPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //现实backdropView,需要移除掉
                if (backdropView != null && backdropView.getParent() != null && cActivity != null) {
                    ((ViewGroup) cActivity.getWindow().getDecorView()).removeView(backdropView);
                    // Clearing the field after removal makes show build a fresh backdrop the next
                    // time.
                    backdropView = null;
                }
                if (callInteractor != null) {
                    callInteractor.onDismiss(isClickCall);
                    //重置isClickCall值
                    isClickCall = false;
                }
            }
        });
        callPopupWindow.setAnimationStyle(R.style.CallPopupwindow);
        initBackdropView();

    }


    private void initBackdropView() {
        if (backdropView == null) {
            backdropView = new View(cActivity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            backdropView.setLayoutParams(layoutParams);
            // Semi-transparent black, with 0x55 alpha over full black, dims the screen behind the
            // popup.
            backdropView.setBackgroundColor(0x55000000);
        }
    }

    private void initBtn(String phoneNumber, final int index) {
        // The inflated layout root must be a Button, since it is cast directly.
        final Button tv = (Button) LayoutInflater.from(cActivity).inflate(R.layout.view_phone_number, null);
        tv.setText(phoneNumber);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickCall = true;
                call(phoneNumber, index);
            }
        });

        btn_container.addView(tv);
        //添加分割线
        View line = new View(cActivity);
        // Each number gets a 1px light-grey divider after it, the last one included.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(params);
        line.setBackgroundColor(0xffdcdcdc);
        btn_container.addView(line);
    }

    public CallUtil setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        return this;
    }

    public CallUtil setPhoneNumber(List<String> phoneNumbers) {
        // A null or empty list keeps the existing buttons; otherwise they are replaced, and each
        // number keeps its list index for onCall.
        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            btn_container.removeAllViews();
            for (int i = 0; i < phoneNumbers.size(); i++) {
                initBtn(phoneNumbers.get(i), i);
            }
        }
        return this;
    }

    public CallUtil setCallLister(CallInteractor callLister) {
        callInteractor = callLister;
        return this;
    }

    public CallUtil show(View parent) {

        // Does nothing while the popup is already showing, so the backdrop is never added twice.
        if (callPopupWindow != null && !callPopupWindow.isShowing()) {
            if (backdropView == null) {
                initBackdropView();
            }
            ((ViewGroup) cActivity.getWindow().getDecorView()).addView(backdropView);
            callPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    public void dismiss() {
        if (callPopupWindow != null && callPopupWindow.isShowing()) {
            callPopupWindow.dismiss();
        }
    }

    /**
     * A number with no digits or plus signs skips the dialer and onCall, but the popup still
     * closes.
     */
    private void call(String phoneNumber, int index) {
        String numbers = extractDigital(phoneNumber);
        if (!TextUtils.isEmpty(numbers)) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers));
            cActivity.startActivity(intent);
            if (callInteractor != null) {
                callInteractor.onCall(phoneNumber, index);
            }
        }
        dismiss();
    }

    /**
     * Keeps only digits and plus signs, e.g. "+86 (10) 1234-5678" becomes "+861012345678"; null or
     * empty input returns null.
     */
    private String extractDigital(String string) {
        String str = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                String regex = "[^0-9+]";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(string);
                str = m.replaceAll("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

}
