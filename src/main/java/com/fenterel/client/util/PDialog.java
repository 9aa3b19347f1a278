/*
 * Builds a themed, 290 dp wide dialog from one inflated layout. The layout holds a title, a
 * message text, a container for a caller's view, and either a two-button row or a single button.
 * The public static factories pass their argument combinations to two private builders. Each
 * builder sets the title and message, chooses between the message and the custom view, wires
 * button clicks to a listener, sizes the window and allows cancelling by an outside touch. Each of
 * the two abstract listener classes makes the callbacks its dialog does not show final no-ops, so
 * callers override only the buttons they see. show quietly skips dialogs whose context is gone or
 * whose activity has ended.
 */
package com.fenterel.client.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;

public class PDialog extends Dialog {

    /**
     * Inflated root layout. Both setContentView overrides hand this view to the Dialog; the
     * caller's view only goes inside container.
     */
    private View contentView;
    /**
     * Holds the caller's custom view. showMessageTv hides it whenever the message text is shown.
     */
    private LinearLayout container;

    private TextView titleTv;
    private LinearLayout doubleBtnLayout;
    private Button leftBtn;
    private Button rightBtn;
    private Button singleBtn;
    private TextView messageTv;
    private View line;

    /**
     * 双按钮点击监听
     */
    public static abstract class OnClickDoubleBtnListener implements OnClickPDialogListener {

        /**
         * Final no-op: double-button dialogs hide the single button, so their listeners cannot
         * override this callback.
         */
        public final void onClickSingleBtn(PDialog pDialog) {
        }
    }

    /**
     * title自动隐藏
     */
    public static PDialog getDoubleBtnDialog(Context context, OnClickDoubleBtnListener listener,
                                             View contentView, String leftBtnText, String rightBtnText) {
        return getDoubleBtnDialog(context, null, null, contentView, leftBtnText,
                rightBtnText, listener);
    }

    /**
     * title自动隐藏
     */
    public static PDialog getDoubleBtnDialog(Context context, OnClickDoubleBtnListener listener,
                                             String title, View contentView, String leftBtnText, String rightBtnText) {
        return getDoubleBtnDialog(context, title, null, contentView, leftBtnText,
                rightBtnText, listener);
    }

    /**
     * title自动隐藏
     */
    public static PDialog getDoubleBtnDialog(Context context, OnClickDoubleBtnListener listener,
                                             String title, String message, String leftBtnText, String rightBtnText) {
        return getDoubleBtnDialog(context, title, message, null, leftBtnText,
                rightBtnText, listener);
    }

    /**
     * 传入默认提示文字
     */
    public static PDialog getDoubleBtnDialog(Context context, OnClickDoubleBtnListener listener,
                                             String message, String leftBtnText, String rightBtnText) {
        // With only a message, both title and custom view are null, so the title is hidden and the
        // message text is shown.
        return getDoubleBtnDialog(context, null, message, null, leftBtnText,
                rightBtnText, listener);
    }

    private static PDialog getDoubleBtnDialog(Context context, String title, String message,
                                              View contentView, String leftBtnText, String rightBtnText, OnClickDoubleBtnListener
                                                      listener) {
        // The theme goes through the constructor, which inflates the layout before any setter
        // below uses the view fields.
        PDialog dialog = new PDialog(context, R.style.DialogTheme);
        dialog.setTitle(title);
        // The message is applied before the custom view. When both are given, showMessageTv(true)
        // runs first and showMessageTv(false) second, so the custom view wins and the message text
        // is hidden.
        dialog.setMessage(message);
        if (!TextUtils.isEmpty(message)) {
            dialog.showMessageTv(true);
        }
        // Called even with a null view so that the root layout is still installed as the dialog's
        // content.
        dialog.setContentView(contentView);
        if (contentView != null) {
            dialog.showMessageTv(false);
        }
        // Both buttons report to the same listener, and each call switches the layout to the
        // two-button row.
        dialog.showLeftBtn(leftBtnText, listener);
        dialog.showRightBtn(rightBtnText, listener);
        // Runs after the content is set; the window becomes 290 dp wide and wraps its height.
        dialog.setDialogWidth();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 单按钮点击监听
     */
    public static abstract class OnClickSingleBtnListener implements OnClickPDialogListener {
        /**
         * Final no-ops: single-button dialogs hide the two-button row, so these callbacks cannot
         * be overridden.
         */
        public final void onClickLeftBtn(PDialog pDialog) {
        }

        public final void onClickRightBtn(PDialog pDialog) {
        }
    }

    /**
     * title自动隐藏
     */
    public static PDialog getSingleBtnDialog(Context context, OnClickSingleBtnListener listener,
                                             String title, View contentView, String btnText) {
        return getSingleBtnDialog(context, title, null, contentView, btnText, listener);
    }

    /**
     * title自动隐藏
     */
    public static PDialog getSingleBtnDialog(Context context, OnClickSingleBtnListener listener,
                                             String title, String message, String btnText) {
        return getSingleBtnDialog(context, title, message, null, btnText, listener);
    }

    /**
     * 无标题，内容为contentView
     */
    public static PDialog getSingleBtnDialog(Context context, OnClickSingleBtnListener listener,
                                             View contentView, String btnText) {
        return getSingleBtnDialog(context, null, null, contentView, btnText, listener);
    }

    /**
     * 传入默认提示文字
     */
    public static PDialog getSingleBtnDialog(Context context, OnClickSingleBtnListener listener,
                                             String message, String btnText) {
        return getSingleBtnDialog(context, null, message, null, btnText, listener);
    }

    /**
     * Same steps as the double-button builder, except that it wires only the single button and
     * makes it the visible button area.
     */
    private static PDialog getSingleBtnDialog(Context context, String title, String message, View contentView,
                                              String btnText, OnClickSingleBtnListener listener) {
        PDialog dialog = new PDialog(context, R.style.DialogTheme);
        dialog.setTitle(title);
        dialog.setMessage(message);
        if (!TextUtils.isEmpty(message)) {
            dialog.showMessageTv(true);
        }
        dialog.setContentView(contentView);
        if (contentView != null) {
            dialog.showMessageTv(false);
        }
        dialog.showSingleBtn(btnText, listener);
        dialog.setDialogWidth();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public PDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        // Inflated once per dialog with no parent; the views found below stay bound to this
        // instance.
        contentView = View.inflate(context, R.layout.dialog_double_btn, null);
        container = contentView.findViewById(R.id.container);
        titleTv = contentView.findViewById(R.id.titleTv);
        doubleBtnLayout = contentView.findViewById(R.id.doubleBtnLayout);
        leftBtn = contentView.findViewById(R.id.leftBtn);
        rightBtn = contentView.findViewById(R.id.rightBtn);
        singleBtn = contentView.findViewById(R.id.singleBtn);
        messageTv = contentView.findViewById(R.id.messageTv);
        line = contentView.findViewById(R.id.line);
    }

    /**
     * Each non-null call appends another child to container. The root layout is set as content
     * every time.
     */
    @Override
    public void setContentView(View view) {
        if (view != null) {
            container.addView(view);
        }
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // The caller's view is added only when both arguments are non-null; otherwise only the
        // root layout is installed.
        if (view != null && layoutParams != null) {
            container.addView(view, layoutParams);
        }
        super.setContentView(contentView);
    }

    /**
     * Returns the same 290 dp width, converted to pixels, that setDialogWidth applies. It is
     * static, so it needs no dialog instance.
     */
    public static int getDialogWidth() {
        return (int) DM.dpToPx(290f);
    }

    public void setDialogWidth() {
        // The window exists once the Dialog constructor has run, so this can be called straight
        // after construction.
        getWindow().setLayout((int) DM.dpToPx(290f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shared callback contract for all three buttons; the two public abstract classes each
     * implement it and finalize the callbacks that do not apply.
     */
    private interface OnClickPDialogListener {
        void onClickLeftBtn(PDialog pDialog);

        void onClickRightBtn(PDialog pDialog);

        void onClickSingleBtn(PDialog pDialog);
    }

    /**
     * Sets the text, routes clicks to the listener with this dialog, then shows the two-button row
     * and hides the single button.
     */
    private void showLeftBtn(String text, final OnClickPDialogListener listener) {
        leftBtn.setText(text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickLeftBtn(PDialog.this);
            }
        });
        showSingleBtn(false);
    }

    private void showRightBtn(String text, OnClickPDialogListener listener) {
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickRightBtn(PDialog.this);
            }
        });
        showSingleBtn(false);
    }

    /**
     * Overloads the boolean showSingleBtn; this one wires the single button and then makes it the
     * only visible button area.
     */
    private void showSingleBtn(String text, final OnClickPDialogListener listener) {
        singleBtn.setText(text);
        singleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSingleBtn(PDialog.this);
            }
        });
        showSingleBtn(true);
    }

    public void setTitle(String title) {
        boolean isEmpty = TextUtils.isEmpty(title);
        titleTv.setText(title);
        // A null or empty title uses GONE, so the hidden title takes no space.
        titleTv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Changes only the text. Whether the message or the container is visible is set separately by
     * showMessageTv.
     */
    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public Button getSingleBtn() {
        return singleBtn;
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    /**
     * 是否显示单按钮
     */
    private void showSingleBtn(boolean single) {
        // Exactly one of the two button areas is visible after this call.
        doubleBtnLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        singleBtn.setVisibility(single ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示提示
     */
    private void showMessageTv(boolean show) {
        // The message text and the custom-view container are never visible together after this
        // call.
        container.setVisibility(show ? View.GONE : View.VISIBLE);
        messageTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // For an activity context, the dialog is skipped once the activity reports both finishing
        // and destroyed.
        if (context instanceof Activity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.isFinishing() && baseActivity.isDestroyed()) {
                return;
            }
        }
        // Exceptions from Dialog.show, such as a window token that is no longer valid, are printed
        // instead of reaching the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
