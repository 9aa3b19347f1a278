/*
 * Lets a user rate a shop with one to five hearts, write a review of 10 to 144 characters and post
 * both to the server. onCreate binds the views and wires each heart to doGrade with its own index.
 * afterViews collects the hearts in order into gradeViews, sets up the top bar's send button to
 * run check, and reads the shop id from the intent. check validates the grade and text, sends a
 * signed-out user to login and otherwise calls commit, which closes the page on a non-null result.
 * The grade is recounted from the hearts' selected state rather than stored per tap.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.ImmTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DianpingNewActivity extends BaseActivity {

    ImmTopBar topBar;
    EditText editext;
    ImageView hert_1, hert_2, hert_3, hert_4, hert_5;
    TextView countTv;

    /**
     * Hearts in left-to-right order, filled by afterViews; doGrade relies on index i being the
     * heart whose click passes i.
     */
    private final List<View> gradeViews = new ArrayList<>();

    private String shopId;
    private String content;
    /**
     * Count of selected hearts, 0 to 5, rewritten by getGrade and sent as "whole".
     */
    private int grade;
    /**
     * When it is 1, each tap on send also logs an analytics event.
     */
    private int fromType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dianping_new);
        topBar = findViewById(R.id.topBar);
        editext = findViewById(R.id.editext);
        hert_1 = findViewById(R.id.hert_1);
        hert_2 = findViewById(R.id.hert_2);
        hert_3 = findViewById(R.id.hert_3);
        hert_4 = findViewById(R.id.hert_4);
        hert_5 = findViewById(R.id.hert_5);
        countTv = findViewById(R.id.countTv);
        hert_1.setOnClickListener(v -> hert_1());
        hert_2.setOnClickListener(v -> hert_2());
        hert_3.setOnClickListener(v -> hert_3());
        hert_4.setOnClickListener(v -> hert_4());
        hert_5.setOnClickListener(v -> hert_5());
        afterViews();
    }
    
    void hert_1() {
        doGrade(0);
    }

    void hert_2() {
        doGrade(1);
    }

    void hert_3() {
        doGrade(2);
    }

    void hert_4() {
        doGrade(3);
    }

    void hert_5() {
        doGrade(4);
    }

    /**
     * Selects every heart before the tapped index, clears every heart after it and toggles the
     * tapped one. Example: with two hearts selected, tapping the third (index 2) gives three;
     * tapping it again gives two; tapping the fifth with none selected gives five.
     */
    private void doGrade(int grade) {
        for (int i = 0; i < gradeViews.size(); i++) {
            if (i < grade) {
                gradeViews.get(i).setSelected(true);
            } else if (i == grade) {
                if (gradeViews.get(grade).isSelected()) {
                    gradeViews.get(grade).setSelected(false);
                } else {
                    gradeViews.get(i).setSelected(true);
                }
            } else {
                gradeViews.get(i).setSelected(false);
            }
        }
        getGrade();
    }

    /**
     * Recounts the selected hearts into the grade field, the value check tests and commit sends.
     */
    private float getGrade() {
        grade = 0;
        for (View view : gradeViews) {
            if (view.isSelected()) {
                grade++;
            }
        }
        return grade;
    }

    void afterViews() {
        fromType = getIntent().getIntExtra("fromType", 0);
        gradeViews.add(hert_1);
        gradeViews.add(hert_2);
        gradeViews.add(hert_3);
        gradeViews.add(hert_4);
        gradeViews.add(hert_5);
        topBar.setTitle("我要吐槽");
        topBar.showBackBtn(true);
        topBar.showTextBtn(true);
        topBar.setTextBtnText("发送");
        topBar.setTextBtnTextColor(Color.parseColor("#F03D3D"));
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {

            @Override
            public void onClickTextBtn(View v) {
                // The event is logged on each tap when fromType is 1, whether or not check passed
                // its validation.
                check();
                if(fromType == 1) {
                    MobclickAgent.onEvent(DianpingNewActivity.this, UMEvent.EVENT_SHOPDETAIL_TUCAO_SEND_CLICK.key, UMEvent.EVENT_SHOPDETAIL_TUCAO_SEND_CLICK.name);
                }
            }
        });
        editext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 144, e.g. 20 typed characters display 124字; the
                // LengthFilter below caps the text at 144, so the count stays at 0 or above.
                int count= 144- s.toString().length();
                countTv.setText(String.format(Locale.getDefault(),"%d字", count));

            }
        });
        editext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(144)});

        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
        }
    }

    // 点击发送按钮
    private void check() {
        // Recount first so validation sees the hearts as they are now.
        getGrade();
        if (grade <= 0) {
            ToastCompat.makeText(this, "请您给商家打分", Toast.LENGTH_SHORT).show();
            return;
        }
        content = "";
        // Trimming means surrounding spaces don't count toward the 10-character minimum; "  great
        // " counts as 5 and is rejected.
        content = editext.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastCompat.makeText(this, "请您填写点评内容", Toast.LENGTH_SHORT).show();
            return;
        } else if (content.length() < 10) {
            ToastCompat.makeText(this, "亲，评语不能少于10个字哦！凑齐30个字，将有机会显示在广场中！谢谢~", Toast.LENGTH_SHORT).show();
            return;
        }
        // A signed-out user is sent to login and nothing is posted; send must be tapped again
        // after signing in.
        if (!UserUtil2.isLogin()) {
            UserLoginActivity.launch(this);
        } else {
            commit();
        }
    }

    // 与后台交互  发送
    private void commit() {
        Map<String, Object> params = new HashMap<>();
        params.put("detail", content);
        // shopId must be a decimal integer string; Integer.valueOf throws on null or any other
        // text.
        params.put("shopid", Integer.valueOf(shopId));
        params.put("whole", grade);

        Rest.api()
                .addshopreview(params)
                .continueWith(new RestContinuation<Object>(this) {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The page closes only on a non-null result; otherwise it stays open with
                        // the text still entered.
                        if (result != null) {
                            ToastCompat.makeText(DianpingNewActivity.this, "点评提交成功", Toast.LENGTH_SHORT).show();
                            SystemUtil.closeSoftInput(DianpingNewActivity.this);
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Dismisses the loading indicator shown in onStart.
                        cancelLoading();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden both when leaving by back and when the page is destroyed.
        SystemUtil.closeSoftInput(DianpingNewActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemUtil.closeSoftInput(DianpingNewActivity.this);
    }

    public static void launch(Context context, String shopId,int fromType){
        Intent intent = new Intent(context,DianpingNewActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance of this page already in the task, dropping
        // pages above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fromType",fromType);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }

    public interface FromType {
    }
}
