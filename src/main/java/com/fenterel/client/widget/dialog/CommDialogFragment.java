/*
 * Builds a general-purpose dialog from a single layout. Callers chain setters to store the title,
 * message, buttons and callbacks, then show it, and those stored values reach the inflated views
 * only in onViewCreated. The dialog width is computed once in onCreate and applied on every
 * onResume. Button clicks hand the fragment itself to the caller's OnClickListener, and onDismiss
 * drops all stored callbacks. Showing goes through the WeakDialogFragment base, whose dialog wraps
 * its own lifecycle listeners in weak references.
 */
package com.fenterel.client.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

import java.util.Random;

/**
 * 满足一般通用dialog的各种场景需求
 */
public class CommDialogFragment extends WeakDialogFragment {
    // dialog(根布局)最大宽度
    private static final int DIALOG_MAX_WIDHT = (int) DM.dpToPx(290);

    private TextView titleTv;
    private LinearLayout doubleBtnLayout;
    private View contentView;
    private LinearLayout container;


    /**
     * Title, message and button texts are read only in onViewCreated, so setting them once the
     * view exists has no visible effect.
     */
    private CharSequence title;
    private CharSequence message;

    private OnClickListener leftListener;
    private OnClickListener rightListener;
    private Button leftBtn;
    private Button rightBtn;
    private TextView messageTv;
    private CharSequence leftBtnText;
    private CharSequence rightBtnText;
    private CharSequence singleBtnText;
    private Button singleBtn;
    private View line;


    // 控制是否出现点击外部取消dialog(默认false)
    private boolean canceledOnTouchOutside;

    // 控制按钮是否隐藏
    private boolean hiddenBtn = false;

    private OnViewCreatedListener viewCreatedListener;

    private OnClickListener singleListener;

    /**
     * Zero means unset, and onViewCreated then uses left and vertically centered.
     * Gravity.NO_GRAVITY (also 0) therefore cannot be chosen explicitly.
     */
    private int messageGravity;

    public CommDialogFragment() {
        // Non-cancelable by default; callers may enable it through supportCancelable.
        setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme returns this style when the base class builds the dialog, so it must be set
        // before onCreateDialog runs.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        dialogWidth = calculateWidth();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's XML layout params are ignored.
        // setDialogWidth sets the window size instead.
        View view = inflater.inflate(R.layout.dialog_double_btn,null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.container);
        titleTv = view.findViewById(R.id.titleTv);
        doubleBtnLayout = view.findViewById(R.id.doubleBtnLayout);
        leftBtn = view.findViewById(R.id.leftBtn);
        rightBtn = view.findViewById(R.id.rightBtn);
        singleBtn = view.findViewById(R.id.singleBtn);
        messageTv = view.findViewById(R.id.messageTv);
        line = view.findViewById(R.id.line);

        // title
        if(TextUtils.isEmpty(title)) {
            // A null or empty title removes the title row entirely rather than leaving it blank.
            titleTv.setVisibility(View.GONE);
        }else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }

        // message
        if(TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.GONE);
        }else {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
            if (messageGravity == 0) {
                messageGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
            messageTv.setGravity(messageGravity);
        }

        showSingleBtn(true);

        // buttons
        if(!TextUtils.isEmpty(leftBtnText) && leftListener != null) {
            // A button is wired only when both its text and its listener are present. Otherwise it
            // keeps the layout's text and gets no click handler.
            leftBtn.setText(leftBtnText);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment itself is passed, so the callback decides whether to dismiss.
                    leftListener.onClick(CommDialogFragment.this);
                }
            });
        }

        if(!TextUtils.isEmpty(rightBtnText) && rightListener != null) {
            rightBtn.setText(rightBtnText);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightListener.onClick(CommDialogFragment.this);
                }
            });
        }

        // Single-button mode wins when its text and listener are both set: the single button shows
        // and the left/right row is hidden. Otherwise the row shows instead.
        if(!TextUtils.isEmpty(singleBtnText) && singleListener != null) {
            singleBtn.setText(singleBtnText);
            singleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleListener.onClick(CommDialogFragment.this);
                }
            });

            showSingleBtn(true);
        }else {
            showSingleBtn(false);
        }

        if(contentView != null) {
            // The custom view goes into container, and showMessageTv(false) hides the message text
            // while making container visible.
            container.addView(contentView);
            showMessageTv(false);
        }

        if(hiddenBtn) {
            // This runs after the single/double choice, so hiding overrides it for both button
            // areas and the divider.
            setBtnsHidden(true);
        }

        // Runs last, once every view is configured, so the callback can still adjust views, for
        // example through getLeftBtn.
        if(viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(CommDialogFragment.this);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The base class creates a WeakDailog with this fragment's theme.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The touch-outside flag is applied here. Cancelability keeps the fragment's setting,
        // which is false unless the caller enabled it.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume: the width from onCreate is used as is and the height wraps
        // content.
        setDialogWidth();
    }

    public void setDialogWidth() {
        // Needs the dialog and its window to exist, so it cannot run before onCreateDialog.
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CommDialogFragment setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CommDialogFragment setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommDialogFragment setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    public CommDialogFragment setLeftBtn(CharSequence text, OnClickListener listener) {
        this.leftBtnText = text;
        this.leftListener = listener;
        return this;
    }

    public CommDialogFragment setRightBtn(CharSequence text, OnClickListener listener) {
        this.rightBtnText = text;
        this.rightListener = listener;
        return this;
    }

    public CommDialogFragment setSingleBtn(String text, OnClickListener listener) {
        this.singleBtnText = text;
        this.singleListener = listener;
        return this;
    }


    public CommDialogFragment setOnViewCreatedListener(OnViewCreatedListener viewCreatedListener) {
        this.viewCreatedListener = viewCreatedListener;
        return this;
    }

    /**
     * 点击外部时，是否可取消dialog
     * @param canceledOnTouchOutside true:可取消， false(default):不可取消
     * @return
     */
    public CommDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Read only in onCreateDialog, so it must be set before show.
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CommDialogFragment supportCancelable(boolean supported) {
        // Passes straight to DialogFragment's cancelable flag, which the constructor sets to
        // false.
        setCancelable(supported);
        return this;
    }

    public Button getLeftBtn() {
        // Null until onViewCreated has run.
        return leftBtn;
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public LinearLayout getDoubleBtnLayout() {
        return doubleBtnLayout;
    }

    public TextView getMessageTv() {
        return messageTv;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the callbacks releases the caller's objects once the dialog closes. A reused
        // instance needs its listeners set again.
        super.onDismiss(dialog);
        leftListener = null;
        rightListener = null;
        singleListener = null;
        viewCreatedListener = null;
    }

    private void setBtnsHidden(boolean hidden) {
        if(hidden) {
            doubleBtnLayout.setVisibility(View.GONE);
            singleBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            doubleBtnLayout.setVisibility(View.VISIBLE);
            singleBtn.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    private void showSingleBtn(boolean isShow) {
        // true shows the single button and hides the two-button row; false does the reverse. The
        // divider line is left untouched.
        doubleBtnLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        singleBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showMessageTv(boolean isShow) {
        // The flag is inverted: false makes container visible and hides messageTv.
        container.setVisibility(isShow ? View.GONE : View.VISIBLE);
        messageTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private int calculateWidth() {
        // Screen width minus twice a 25 dp margin, capped at DIALOG_MAX_WIDHT. For example, if
        // getWidthPixels gives 1080 and dpToPx(25) gives 75, width is 930, and a cap of 870 makes
        // the result 870. On a 600-pixel screen the same margin gives 450, which is below the cap.
        int width = DM.getWidthPixels()-((int)DM.dpToPx(25))*2;
        return width<DIALOG_MAX_WIDHT?width:DIALOG_MAX_WIDHT;
    }

    /**
     * Zero until onCreate runs calculateWidth.
     */
    private int dialogWidth;

    public void show(FragmentManager manager) {
        // The tag is built from the current time and a random long so that successive shows get
        // different tags.
        show(manager, String.valueOf(System.currentTimeMillis()) + new Random().nextLong());
    }

    public interface OnClickListener {
        void onClick(CommDialogFragment dialog);
    }

    public interface OnViewCreatedListener {
        void onViewCreated(CommDialogFragment dialog);
    }
}
