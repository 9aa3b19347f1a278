/*
 * A loading dialog with a single message line, meant to be built through getPayLoadingDialog. That
 * factory inflates the layout, sets the optional message, sizes the window to wrap its content and
 * blocks cancelling by outside touch. show does nothing when the context is null or is an Activity
 * that ActivityManager.isAliving rejects.
 */
package com.fenterel.client.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.backstack.ActivityManager;

public class PayLoadingDialog extends Dialog {

    private TextView msgTv;

    public PayLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void init(Context ctx){
        // msgTv stays null until this runs, so setMessage and getMessageTv need the factory path,
        // not the bare constructor.
        View view = View.inflate(ctx, R.layout.view_pay_loading_dialog, null);
        msgTv = view.findViewById(R.id.msgTv);
        setContentView(view);
    }

    public static PayLoadingDialog getPayLoadingDialog(Context ctx, String msg){
        PayLoadingDialog payLoadingDialog = new PayLoadingDialog(ctx, R.style.PayLoadingDialogTheme);
        payLoadingDialog.init(ctx);
        // A null or empty msg keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(msg)){
            payLoadingDialog.setMessage(msg);
        }
        payLoadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        payLoadingDialog.setCanceledOnTouchOutside(false);
        return payLoadingDialog;
    }

    public TextView getMessageTv(){
        return msgTv;
    }

    public void setMessage(String msg){
        msgTv.setText(msg);
    }

    @Override
    public void show() {
        Context context = getContext();
        if(context == null) return;
        if(context instanceof Activity){
            if(!ActivityManager.isAliving((Activity) context)) return;
        }
        super.show();
    }
}
