/*
 * A small square dialog showing a success or failure icon with a message, built only through
 * makeSuccessAlert, that cancels itself 700 ms after show. The delayed cancel is posted on the
 * icon view and removed again on cancel and on dismiss. Dismiss listeners set by callers are
 * chained behind an internal one.
 */
package com.fenterel.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

/**
 * 警告框
 */
public class SuccessAlert extends Dialog {

    private class DelayCancelAction implements Runnable {

        @Override
        public void run() {
            SuccessAlert.this.cancel();
        }
    }

    private class OnDismiss implements OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            removeAction();
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(SuccessAlert.this);
            }
        }
    }

    /**
     * 170 dp is used for both the width and the height in createDialog.
     */
    private final int mDialogWidth = (int) DM.dpToPx(170);
    private ImageView icon;
    private TextView msgTv;
    private final DelayCancelAction delayCancelAction;

    private OnDismissListener mOnDismissListener;

    private OnDismissListener mOnDismiss;

    private SuccessAlert(Context context, int themeResId) {
        super(context, themeResId);
        createDialog();
        delayCancelAction = new DelayCancelAction();
    }

    private void createDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_success_alert, null);
        icon = view.findViewById(R.id.icon);
        msgTv = view.findViewById(R.id.msgTv);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(mDialogWidth, mDialogWidth);
    }

    private void contentFailed(String msg) {
        icon.setImageResource(R.drawable.successalert_fail);
        msgTv.setText(msg);
    }

    private void contentSuccess(String msg) {
        icon.setImageResource(R.drawable.successalert_success);
        msgTv.setText(msg);
    }

    @Override
    public void show() {
        try {
            // The callback is posted before super.show(); exceptions from showing are printed, not
            // rethrown.
            icon.postDelayed(delayCancelAction, 700);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            removeAction();
            super.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // The first listener is registered with Dialog; later ones are only stored and then called
        // by OnDismiss. makeSuccessAlert registers OnDismiss first, so a caller's listener becomes
        // the forwarded one, and any further call replaces it.
        if (mOnDismiss == null) {
            mOnDismiss = listener;
            super.setOnDismissListener(listener);
        } else {
            mOnDismissListener = listener;
        }
    }

    private void removeAction() {
        icon.removeCallbacks(delayCancelAction);
    }

    private OnDismissListener getOnDismiss() {
        return new OnDismiss();
    }

    // type: 0 = success, 1 = failure
    public static SuccessAlert makeSuccessAlert(Context context, String msg, final int type) {
        SuccessAlert successAlert = new SuccessAlert(context, R.style.DialogTheme);
        // type 0 sets the success icon, 1 the failure icon; any other value leaves the icon and
        // text as inflated.
        if (type == 0) {
            successAlert.contentSuccess(msg);
        } else if (type == 1) {
            successAlert.contentFailed(msg);
        }
        successAlert.setOnDismissListener(successAlert.getOnDismiss());
        return successAlert;
    }

}
