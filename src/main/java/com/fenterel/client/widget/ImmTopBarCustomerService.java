/*
 * Builds a variant of the top bar that adds a customer service icon. Tapping the icon reads a
 * phone number from UserCenterBean and offers to dial it in a two-button PDialog. onFinishInflate
 * looks up the child views and styles the hosting Activity's status bar. It then shows the back
 * button and hides the icon, text and customer service buttons. Button clicks go to this class's
 * own OnClickTopBtnListener. Unlike the plain bar, hidden text and icon buttons use GONE, and the
 * back button's default only calls onBackPressed.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.SystemUtil;

public class ImmTopBarCustomerService extends LinearLayout {

    private OnClickTopBtnListener mOnClickTopBtnListener;

    private View statusBar;
    private ImageButton backBtn;
    private TextView titleTv;
    private TextView textBtn;
    private ImageButton iconBtn;
    private View topBarLine;
    private ImageView customerServiceImg;

    @SuppressLint("NewApi")
    public ImmTopBarCustomerService(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImmTopBarCustomerService(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ImmTopBarCustomerService(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        statusBar = this.findViewById(R.id.statusBar);
        backBtn = (ImageButton) this.findViewById(R.id.backBtn);
        titleTv = (TextView) this.findViewById(R.id.titleTv);
        textBtn = (TextView) this.findViewById(R.id.textBtn);
        iconBtn = (ImageButton) this.findViewById(R.id.immIconBtn);
        topBarLine = findViewById(R.id.topBarLine);
        // The customer service icon starts hidden, with its white variant, because of the
        // showIconCustomerService(false, false) call below.
        customerServiceImg = (ImageView) findViewById(R.id.immCustomerService);

        this.setImmStatusBar();

        this.showBackBtn(true);
        this.showIconBtn(false);
        this.showTextBtn(false);
        this.showIconCustomerService(false, false);
    }

    private void setImmStatusBar() {
        // Casts getContext() to Activity, as the back handler does, so an Activity context is
        // required.
        StatusBarCompat.setStatusBarStyle((Activity) this.getContext(), StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    public void setTitle(String title) {
        this.titleTv.setText(title);
    }

    public void showBackBtn(boolean visible) {
        this.backBtn.setVisibility(visible ? VISIBLE : INVISIBLE);

        this.backBtn.setOnClickListener(visible ? new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The default runs unless a listener exists and returns true from onClickBackBtn;
                // here it only calls onBackPressed, with no soft input handling.
                if (!(mOnClickTopBtnListener != null && mOnClickTopBtnListener.onClickBackBtn(v))) {
                    ((Activity) getContext()).onBackPressed();
                }

            }
        } : null);
    }

    /**
     * visible controls both the icon's visibility and its click handler. iconColor picks the
     * background: true gives customer_service and false gives customer_service_white. The
     * background is set even when the icon is hidden.
     */
    public void showIconCustomerService(boolean visible, boolean iconColor) {
        this.customerServiceImg.setVisibility(visible ? VISIBLE : INVISIBLE);
        customerServiceImg.setBackgroundResource(iconColor?R.drawable.customer_service:R.drawable.customer_service_white);
        this.customerServiceImg.setOnClickListener(visible ? new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is read on each click, not when the handler is attached, so a later
                // change in UserCenterBean is picked up; it is final so that the dialog callback
                // can use it.
                final String customerServicePhone = UserCenterBean.getCustomerServicePhone();

                // The left button only dismisses. The right button dismisses first and then passes
                // the number to SystemUtil.showDial with this bar's context.
                PDialog.OnClickDoubleBtnListener mOnClickDnListener = new PDialog.OnClickDoubleBtnListener() {

                    @Override
                    public void onClickLeftBtn(PDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRightBtn(PDialog dialog) {
                        dialog.dismiss();
                        SystemUtil.showDial(ImmTopBarCustomerService.this.getContext(), customerServicePhone);
                    }
                };
                // The four strings are a title, a message made of fixed text followed by the
                // number, and the two button labels.
                com.fenterel.client.util.PDialog dialog = PDialog.getDoubleBtnDialog(getContext(), mOnClickDnListener, "提示", "示例应用官方客服电话" + customerServicePhone,
                        "取消", "拨打电话");
                dialog.show();
            }
        } : null);
    }

    public void showTextBtn(boolean visible) {
        // GONE frees the text button's layout space while it is hidden, unlike INVISIBLE in the
        // plain bar.
        this.textBtn.setVisibility(visible ? VISIBLE : GONE);

        this.textBtn.setOnClickListener(visible ? new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnClickTopBtnListener != null) {
                    mOnClickTopBtnListener.onClickTextBtn(v);
                }
            }
        } : null);
    }

    public void setTextBtnText(String text) {
        this.textBtn.setText(text);
    }

    public void setTextBtnTextColor(int color) {
        this.textBtn.setTextColor(color);
    }

    public void setTextBtnTextColor(ColorStateList csl) {
        this.textBtn.setTextColor(csl);
    }

    public TextView getTextBtn() {
        return this.textBtn;
    }

    public ImageButton getBackBtn() {
        return backBtn;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getTopBarLine() {
        return topBarLine;
    }

    public void showIconBtn(boolean visible) {
        // Same as showTextBtn: the hidden icon button takes no space, has no handler, and when
        // visible it only reports to the listener.
        this.iconBtn.setVisibility(visible ? VISIBLE : GONE);

        this.iconBtn.setOnClickListener(visible ? new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mOnClickTopBtnListener != null) {
                    mOnClickTopBtnListener.onClickIconBtn(v);
                }
            }
        } : null);
    }

    public void setIconBtnIcon(int resId) {
        this.iconBtn.setImageResource(resId);
    }

    public void setOnClickTopBtnListener(OnClickTopBtnListener listener) {
        this.mOnClickTopBtnListener = listener;
    }

    /**
     * Same shape as ImmTopBar.OnClickTopBtnListener but a separate type, so one listener object
     * cannot be passed to both bars.
     */
    public static class OnClickTopBtnListener {
        public boolean onClickBackBtn(View v) {
            return false;
        }
        public void onClickIconBtn(View v) {
        };
        public void onClickTextBtn(View v) {
        };
    }
}
