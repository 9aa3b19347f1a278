/*
 * Lets the user switch three background notification preferences, for queue messages, promotion
 * messages and vibration, each stored through SetUtil. afterViews first sets every toggle from its
 * stored state. It then attaches a listener that writes each change back and confirms it with a
 * long Toast.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.util.SetUtil;
import com.fenterel.client.widget.ImmTopBar;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_msgset)
public class MsgSetActivity extends BaseActivity {

    @ViewById
    ImmTopBar topBar;

    @ViewById
    ToggleButton queueToggleBtn;

    @ViewById
    ToggleButton expandToggleBtn;

    @ViewById
    ToggleButton shakeToggleBtn;


    @AfterViews
    void afterViews() {
        topBar.setTitle("消息设置");
        topBar.showBackBtn(true);
        // Stored state is applied before the listener is attached, so syncing the toggle neither
        // writes back nor shows a toast.
        if (SetUtil.getQMRecieveState(this)) {
            queueToggleBtn.toggleOn();
        } else {
            queueToggleBtn.toggleOff();
        }

        queueToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Saves the new state as soon as it flips; the toast only reports it, and there is
                // no confirm step.
                SetUtil.setQMRecieveState(MsgSetActivity.this, on);
                Toast.makeText(MsgSetActivity.this, "排队消息后台提醒已" + (on ? "开启" : "关闭"), Toast.LENGTH_LONG).show();
            }
        });

        if (SetUtil.getEMRecieveState(this)) {
            expandToggleBtn.toggleOn();
        } else {
            expandToggleBtn.toggleOff();
        }

        expandToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Same write-then-toast pattern, for the promotion-message preference.
                SetUtil.setEMRecieveState(MsgSetActivity.this, on);
                Toast.makeText(MsgSetActivity.this, "推广消息后台提醒已" + (on ? "开启" : "关闭"), Toast.LENGTH_LONG).show();
            }
        });

        if (SetUtil.getSMRecieveState(this)) {
            shakeToggleBtn.toggleOn();
        } else {
            shakeToggleBtn.toggleOff();
        }

        shakeToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Same pattern, for the vibration preference.
                SetUtil.setSMRecieveState(MsgSetActivity.this, on);
                Toast.makeText(MsgSetActivity.this, "提醒振动后台已" + (on ? "开启" : "关闭"), Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void launch(Context context) {
        // Starts the generated MsgSetActivity_, whose view binding afterViews depends on.
        Intent intent = new Intent(context, MsgSetActivity_.class);
        context.startActivity(intent);
    }
}
