/*
 * Shows the about screen with the app version, and keeps a hidden path to ConfigActivity behind
 * the version text. Four quick taps reveal the channel and debug flag for five seconds. During
 * those five seconds a long press opens a code dialog, and the right code launches ConfigActivity.
 * MoreClick counts the taps, setVersion writes and later restores the text, and getCurrentDate
 * yields the code the dialog accepts.
 */
package com.fenterel.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.raldelor.library.track.MTrack;

import com.fenterel.client.R;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.widget.ImmTopBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutActivity extends BaseActivity {
    ImmTopBar topBar;
    TextView versionTv;
    private String versionName;
    /**
     * Created on the first tap and then kept, so its count carries over from one tap to the next.
     */
    private MoreClick fourclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        topBar = (ImmTopBar) findViewById(R.id.topBar);
        versionTv = (TextView) findViewById(R.id.versionTv);

        versionTv.setOnClickListener(view -> {
            versionTv();
        });

        afterViews();
    }

    @SuppressLint("NewApi")
    void versionTv() {
        if (fourclick == null) {
            fourclick = new MoreClick();
        }
        if (fourclick.isClickCount(4)) {
            // versionName is captured only once, from the text setVersion wrote, so a second
            // reveal does not stack the channel lines twice.
            if (TextUtils.isEmpty(versionName)) {
                versionName = versionTv.getText().toString();
            }
            // The channel is read from the UMENG_CHANNEL manifest meta-data.
            String channel = AppUtil.getAppMetaData(this, "UMENG_CHANNEL");
            boolean debugMode = PJConfig.isDebug();
            versionTv.setText(versionName + "\n渠道："+channel + "\n模式："+debugMode );
            // The long press is only armed while the extra lines are shown.
            versionTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showInputPwdDialog();
                    return false;
                }
            });
            // After 5000 ms the plain version text comes back and the long press is removed, which
            // closes the window.
            versionTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVersion();
                    versionTv.setOnLongClickListener(null);
                }
            }, 5000);
        }
    }

    void afterViews() {
        topBar.setTitle("关于");
        topBar.showBackBtn(true);
        setVersion();
    }

    private void setVersion() {
        // Builds "version <name> build <code> V67": the name and code come from AppUtil, followed
        // by the fixed V67 tag.
        String info = String.format("version %s build %d %s",
                AppUtil.getVersionName(), AppUtil.getVersionCode(),
                "V67");
        versionTv.setText(info);
        MTrack.getInstance().setIgnoreHandleFastClick(versionTv);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showInputPwdDialog() {
        View customView = View.inflate(this, R.layout.input_peoplecount_layout, null);
        EditText numberEt = ((EditText) customView.findViewById(R.id.numberEt));
        // Caps the entry at 100 characters.
        numberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        numberEt.setFocusable(true);
        PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {

            @Override
            public void onClickRightBtn(PDialog pDialog) {
                pDialog.dismiss();
                // 判断时间
                String input = numberEt.getText().toString().trim();
                // The input is trimmed before the comparison. A wrong code just closes the dialog
                // with no message.
                String current = getCurrentDate();
                if (TextUtils.equals(input, current)) {
                    ConfigActivity.launch(AboutActivity.this);
                }
            }

            @Override
            public void onClickLeftBtn(PDialog pDialog) {
                pDialog.dismiss();
            }
        }, customView, "取消", "确定");
        dialog.show();

    }


    /**
     * Returns the current hour as ten digits in the device's time zone: year, month, day and hour.
     * The accepted code therefore changes every hour.
     */
    private String getCurrentDate() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMddHH");
        Date curDateTime = new Date(currentTime);
        return formatter.format(curDateTime);
    }

    /**
     * Counts taps that each come within 500 ms of the one before. A slower tap clears both the
     * count and lastClickTime without counting itself, so the tap after it starts again at one.
     * Trace with count 4: quick taps give 1, 2, 3, then 4, and the fourth returns true and resets
     * both fields.
     */
    class MoreClick {
        private int record = 0;
        private long lastClickTime;

        public boolean isClickCount(int count) {
            long clickTime = System.currentTimeMillis();
            // A lastClickTime of 0 marks a fresh sequence, so the first tap always counts.
            if (clickTime - lastClickTime < 500 || lastClickTime == 0) {
                ++record;
            } else {
                record = 0;
                clickTime = 0;
            }
            lastClickTime = clickTime;
            boolean reached = (count == record);
            if (reached) {
                lastClickTime = 0;
                record = 0;
            }
            return reached;
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
