/*
 * Lets a signed-in user bind a mobile number to the account or replace the bound one, chosen by
 * the "fromw" intent extra (3 binds, 2 changes, 3 when absent). Requesting an SMS code first opens
 * a human-verification screen for a result, then calls the check-code endpoint when the page
 * resumes; that reply may instead demand a picture code, which must be verified before the SMS
 * code is sent. Submitting sends the mobile and SMS code to the bind or change endpoint, and
 * offers a forced retry when the server answers with error 22. The inner StateManager holds the
 * shared flags (picture code shown, picture code verified, countdown seconds). The text watchers,
 * the countdown timer and the request callbacks all read those flags to enable buttons and choose
 * the next step.
 */
package com.fenterel.client.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.raldelor.client.lib.al.ActivityLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean.CheckCodeResponse;
import com.fenterel.client.bean2.ChangeMobileBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.imp.OnBindMobileCallback;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.CountDownTimer;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.bottomfragment.ChangeBindDialogFragment;
import com.fenterel.client.widget.dialog.AlertDialogFragment;
import com.fenterel.client.xmpp.umeng.UMPushManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;

/**
 * Comment: 绑定手机号、更换手机号
 */

public class UserBindOrChangeMobileActivity extends BaseActivity  {
    /**
     * Set to true once the user confirms the forced-bind dialog, and never reset on this page, so
     * every later bind request from this page sends force=1.
     */
    private boolean mForce;
    private StateManager mStateManager;
    EditText phoneEt;
    EditText codeEt;
    Button getCodeBtn;
    Button bindBtn;
    TextView hint_msg_tv;

    LinearLayout back_layout;    // titlebar 返回按钮
    ImageView clear_img; // 清楚电话号码按钮
    LinearLayout picture_code_layout; // 图片验证码布局
    EditText picture_code_et; // 图片验证码
    ImageView picture_code_img; // 显示图片验证码
    ImageView iv_clear_pictrue_code; // 清楚图片验证码按钮
    ImageView iv_clear_message_code; // 清楚短信验证码按钮
    View picture_code_line_view; // 图片验证码下面的线
    TextView tv_title;

    /**
     * Timer for the SMS resend wait. A new one is created for each successful send, and onDestroy
     * cancels it.
     */
    private CountDown mCountDown;

    /**
     * Last complete 11-character number seen by the phone watcher. The picture-code area is hidden
     * only when a different complete number is entered.
     */
    private String oldPhoneNumber; //记录之前的手机号

    //更换绑定
    private String forceChangeMobile = "0";
    private ConstraintLayout mClChangePhoneTip;


    public class FromW {
    }

    /**
     * Read from the "source" extra in afterViews, defaulting to 1 when the launcher did not set
     * it.
     */
    private int rxSource = 1; //手机号转移来源

    /**
     * A value other than 2 or 3 keeps the layout's default title, and the submit path then sends
     * no bind or change request, because its switches have no default branch.
     */
    private int fromw;  // 从哪里跳转过来的：2=更换手机号，3=绑定手机号
    /**
     * Captcha prefix and scene id cached by preloadCaptchaConfig. They stay null until that
     * request succeeds; the captcha screen then receives null, and the check-code request leaves
     * out sceneId.
     */
    private String cachedCaptchaPrefix = null;
    private String cachedCaptchaSceneId = null;
    /**
     * Token returned by the captcha screen. Once set it is never cleared, so every later
     * check-code request carries it, picture refreshes included.
     */
    private String captchaVerifyParam = null;
    /**
     * These two fields carry an SMS request across the captcha screen. The mobile is stored before
     * the screen starts, onActivityResult raises the flag on success, and onResume consumes and
     * clears both.
     */
    private String pendingMobile = null;
    private boolean pendingSendSmsCode = false;

    /**
     * Views are looked up and click handlers attached before afterViews runs, because afterViews
     * installs watchers and changes the visibility of these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_bindmobile_activity);

        phoneEt = (EditText)findViewById(R.id.phoneEt);
        codeEt = (EditText)findViewById(R.id.codeEt);
        getCodeBtn = (Button)findViewById(R.id.getCodeBtn);
        bindBtn = (Button)findViewById(R.id.bindBtn);
        hint_msg_tv = (TextView)findViewById(R.id.hint_msg_tv);
        clear_img = (ImageView)findViewById(R.id.clear_img);
        picture_code_layout = (LinearLayout)findViewById(R.id.picture_code_layout);
        picture_code_et = (EditText)findViewById(R.id.picture_code_et);
        picture_code_img = (ImageView)findViewById(R.id.picture_code_img);
        picture_code_line_view = findViewById(R.id.picture_code_line_view);
        tv_title = (TextView)findViewById(R.id.tv_title);


        iv_clear_pictrue_code = (ImageView)findViewById(R.id.iv_clear_pictrue_code);
        iv_clear_message_code = (ImageView)findViewById(R.id.iv_clear_message_code);
        back_layout = (LinearLayout)findViewById(R.id.back_layout);

        // 换绑提示
        mClChangePhoneTip = findViewById(R.id.mClChangePhoneTip);

        back_layout.setOnClickListener(v -> { back(); });
        iv_clear_pictrue_code.setOnClickListener(v -> { clearPictureCode(); });
        iv_clear_message_code.setOnClickListener(v -> { clearMessageCode(); });
        getCodeBtn.setOnClickListener(v -> { getCodeBtn(); });
        bindBtn.setOnClickListener(v -> { bindBtn(); });
        picture_code_img.setOnClickListener(v -> { refreshPictureCodeImg(); });
        clear_img.setOnClickListener(v -> { clearMsg(); });

        afterViews();
    }

    /**
     * The StateManager is created after the watchers are added but before any text changes; this
     * order matters because every watcher callback dereferences it. The picture-code area starts
     * hidden and every clear button starts invisible. The captcha config is requested up front so
     * its values can be cached before the first code request.
     */
    void afterViews() {
        rxSource = getIntent().getIntExtra("source", 1);
        fromw = getIntent().getIntExtra("fromw", 3); // 默认为3
        setWatcher();
        isShowClearPhoneNumberBtn(false);
        picture_code_layout.setVisibility(View.GONE);
        picture_code_line_view.setVisibility(View.GONE);
        isShowClearPictrueCodeBtn(false);
        isShowClearMessageCodeBtn(false);
        setTopBarTitle(fromw);
        mStateManager = new StateManager(phoneEt, codeEt, picture_code_et);
        isShowHintView(false);
        setStatusBar();
        preloadCaptchaConfig();
    }

    /**
     * Hides the keyboard, then goes through onBackPressed, which sets result code 403 before
     * closing.
     */
    void back() {
        SystemUtil.forceCloseSoftInput(this);
        onBackPressed();
    }

    void clearPictureCode() {
        picture_code_et.setText("");
        picture_code_et.requestFocus();
    }

    void clearMessageCode() {
        codeEt.setText("");
        codeEt.requestFocus();
    }

    /**
     * Only a length below 11 is rejected here, so a longer input passes. If the number equals the
     * one already bound, a dialog is shown and no request is made. The picture code is checked
     * only while its area is visible.
     */
    void getCodeBtn() {
        final String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            ToastMaster.show(this, "请输入手机号");
            phoneEt.requestFocus();
            return;
        }

        if (mobile.length()<11) {
            ToastMaster.show(this, "手机号不够11位");
            phoneEt.requestFocus();
            return;
        }

        // 判断是不是之前的手机号
        if (mobile.equals(UserUtil2.getMobile())) {
            showSamePhoneDialog();
            return;
        }

        // 显示图片验证码时，判断图片验证码是否输入且够4位
        if (mStateManager.isVisiblePictureCode()) {
            final String pictureCode = picture_code_et.getText().toString().trim();
            if (TextUtils.isEmpty(pictureCode)) {
                ToastMaster.show(this, "请输入图片验证码");
                picture_code_et.requestFocus();
                return;
            }

            if (pictureCode.length()<4) {
                ToastMaster.show(this, "图片验证码不够4位");
                picture_code_et.requestFocus();
                return;
            }
        }

        // 验证图片验证码是否正确，正确才去获取短信验证码
        isVerifyPictureCode(mobile);
    }

    /**
     * Runs the same phone and picture-code checks as getCodeBtn, without the same-number check. It
     * then requires an SMS code of at least 4 characters; longer codes are accepted.
     */
    void bindBtn() {
        final String mobile = phoneEt.getText().toString().trim();

        // 1、先判断手机号是否输入
        if (TextUtils.isEmpty(mobile)){
            ToastMaster.show(this, "请输入手机号");
            phoneEt.requestFocus();
            return;
        }
        // 2、手机号是否够11位
        if (mobile.length()<11) {
            ToastMaster.show(this, "手机号不够11位");
            phoneEt.requestFocus();
            return;
        }

        // 3.1、看看图片验证码显示没有
        // 3.2、看看图片验证码有没有输入
        // 3.3、判断图片验证码是不是够4位
        if (mStateManager.isVisiblePictureCode()) {
            final String pictureCode = picture_code_et.getText().toString().trim();
            if (TextUtils.isEmpty(pictureCode)) {
                ToastMaster.show(this, "请输入图片验证码");
                picture_code_et.requestFocus();
                return;
            }

            if (pictureCode.length()<4) {
                ToastMaster.show(this, "图片验证码不够4位");
                picture_code_et.requestFocus();
                return;
            }
        }

        // 4、验证码是否输入
        // 验证码现在是4位
        final String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            ToastMaster.show(this, "请输入验证码");
            codeEt.requestFocus();
            return;
        }
        if (code.length()<4) {
            ToastMaster.show(this, "验证码不够4位");
            codeEt.requestFocus();
            return;
        }

        SystemUtil.forceCloseSoftInput(this);

        // 5、提交绑定或更换
        requestBindOrChangeMobile(mobile, code);
    }

    /**
     * Refreshing uses check-code type 2, which shows no loading dialog and only replaces the
     * picture, or hides the area when the reply has no picture URL.
     */
    void refreshPictureCodeImg() {
        final String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            ToastMaster.show(this, "请输入手机号");
            phoneEt.requestFocus();
            return;
        }

        if (mobile.length()<11) {
            ToastMaster.show(this, "手机号不够11位");
            phoneEt.requestFocus();
            return;
        }
        requestCheckCode(mobile, fromw, 2);
    }

    /**
     * setText fires the phone watcher, which hides the clear button and recomputes both button
     * states.
     */
    void clearMsg() {
        phoneEt.setText("");
    }

    private void setStatusBar() {
        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    private void isShowClearPhoneNumberBtn(boolean isShow) {
        clear_img.setVisibility(isShow? View.VISIBLE : View.INVISIBLE);
    }

    private void isShowClearPictrueCodeBtn(boolean isShow) {
        iv_clear_pictrue_code.setVisibility(isShow? View.VISIBLE : View.INVISIBLE);
    }

    private void isShowClearMessageCodeBtn(boolean isShow) {
        iv_clear_message_code.setVisibility(isShow? View.VISIBLE : View.INVISIBLE);
    }

    private void isShowHintView(boolean isShow) {
        hint_msg_tv.setVisibility(isShow? View.VISIBLE : View.GONE);
    }

    /**
     * Change mode also shows the change-number tip, and bind mode hides it.
     */
    private void setTopBarTitle(int fromw) {
        switch (fromw) {
            case 3: // 绑定手机号
                tv_title.setText("绑定手机号");
                bindBtn.setText("绑定");
                mClChangePhoneTip.setVisibility(View.GONE);
                break;
            case 2: // 更换手机号
                tv_title.setText("更换手机号码");
                bindBtn.setText("更换");
                mClChangePhoneTip.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * All three watchers finish by recomputing the get-code and bind buttons from StateManager.
     * The buttons therefore track every edit, and nothing else has to poll the fields.
     */
    private void setWatcher() {
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again instead of using s, and trims it, so whitespace does not
                // count toward the 11-character length.
                String mobile = phoneEt.getText().toString().trim();
                isShowClearPhoneNumberBtn(!TextUtils.isEmpty(mobile));

                // Only a complete number that differs from the last complete one hides the picture
                // area. Editing a number away and back to the same digits keeps a picture code
                // that is already shown. Example: enter number A (11 chars), delete one digit (10
                // chars, ignored), type number B; B differs from A, so the area is hidden.
                if (mobile.length()==11) {
                    if (!TextUtils.equals(mobile, oldPhoneNumber)) {
                        isShowPictureLayout(false);
                    }
                    oldPhoneNumber = mobile;
                }

                // The hint shows only while the picture area is visible and 1 to 3 characters are
                // entered; an empty picture field hides it here.
                String pictureCode = picture_code_et.getText().toString().trim();
                if (mStateManager.isVisiblePictureCode() && !TextUtils.isEmpty(pictureCode) && pictureCode.length() < 4) {
                    setHintMsg(1);
                } else {
                    isShowHintView(false);
                }

                changeGetCodeBtnState();
                changeBindBtnState();
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The SMS code only toggles its clear button and refreshes the buttons; it never
                // changes the hint.
                String code = codeEt.getText().toString().trim();
                isShowClearMessageCodeBtn(!TextUtils.isEmpty(code));
                changeGetCodeBtnState();
                changeBindBtnState();
            }
        });

        picture_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone watcher, an empty picture field also shows the hint. A full 4
                // characters hide the hint only when no countdown is running.
                String code = picture_code_et.getText().toString().trim();
                if (TextUtils.isEmpty(code) || code.length() < 4) {
                    setHintMsg(1);
                } else {
                    // 不处于倒计时并且图片验证码够4位，才去把提示文字藏住
                    if (!mStateManager.isCounting()) {
                        isShowHintView(false);
                    }
                }
                changeGetCodeBtnState();
                changeBindBtnState();
                // The clear button follows the trimmed text, so a field that holds only spaces
                // shows no clear button.
                isShowClearPictrueCodeBtn(!TextUtils.isEmpty(code));
            }
        });
    }

    /**
     * The visibility flag in StateManager is what the validation and button rules read. Hiding the
     * views through this method also drops the picture-code requirement. The verified flag is left
     * as it is.
     */
    private void isShowPictureLayout(boolean isShow) {
        picture_code_layout.setVisibility(isShow? View.VISIBLE : View.GONE);
        picture_code_line_view.setVisibility(isShow? View.VISIBLE : View.GONE);
        mStateManager.setVisiblePictureCode(isShow);
    }

    /**
     * When no picture code is required, or it has already passed, the SMS request waits for the
     * captcha screen (request code 102). The mobile is parked in pendingMobile so that onResume
     * can send the request after a successful result.
     */
    private void isVerifyPictureCode(String mobile) {
        // 图片验证码未显示或已验证通过，先进行人机验证，再获取短信验证码
        if (!mStateManager.isVisiblePictureCode() || mStateManager.isVerifySuccess()) {
            SystemUtil.forceCloseSoftInput(this);
            pendingMobile = mobile;
            CaptchaVerifyActivity.start(this, 102, cachedCaptchaPrefix, cachedCaptchaSceneId);
            return;
        }
        
        // 图片验证码显示且未验证，先验证图片验证码
        Log.e("BindOrChange", "获取短信验证码之前--->验证码图片验证码");
        // The picture code is verified with isBind false, so on success the SMS code is requested
        // directly, without the captcha screen.
        final String code = picture_code_et.getText().toString().trim();
        verifyPictureCode(mobile, fromw, code, false);
    }

    /**
     * After a successful check, the picture field and its clear button are disabled so the
     * verified code cannot be edited. Passing false re-enables them.
     */
    private void setVerifyResult(boolean isSuccess) {
        mStateManager.setVerifySuccess(isSuccess);
        picture_code_et.setEnabled(!isSuccess);
        iv_clear_pictrue_code.setEnabled(!isSuccess);
    }

    /**
     * isBind selects what follows a correct code: true submits the bind or change with the SMS
     * code currently in codeEt, and false requests an SMS code (type 1). A null response changes
     * nothing.
     */
    private void verifyPictureCode(final String mobile, final int fromw, String code, final boolean isBind) {

        Map<String ,Object> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("fromw", fromw);
        params.put("code", code);

        Rest.api().setVerifyImgCode(params).continueWith(new RestContinuation<CheckCodeResponse>(this) {
            @Override
            public void onSuccess(CheckCodeResponse checkCodeResponse, String s) {
                if (checkCodeResponse != null) {
                    if (checkCodeResponse.isVerifyStatus()) {
                        // 验证正确
                        setVerifyResult(true);

                        // Reaching this branch requires a correct picture code, and the verified
                        // flag is already set. Later submissions therefore skip the picture check
                        // until a new picture is shown.
                        if (isBind) {
                            switch (fromw){
                                case 3:
                                    requestBindMobile(mForce, mobile, codeEt.getText().toString().trim());
                                    break;
                                case 2:
                                    changeMobile(mobile,codeEt.getText().toString().trim());
                                    break;
                            }
                        } else {
                            // Goes to the check-code endpoint without the captcha screen, but
                            // still sends captchaVerifyParam if an earlier captcha pass set it.
                            requestCheckCode(mobile, fromw, 1);
                        }
                    } else {
                        // 验证错误
                        setVerifyResult(false);
                        // 退回显示最新的图片验证码
                        if (!TextUtils.isEmpty(checkCodeResponse.getPicUrl())) {
                            // The error toast and the new picture appear only when the reply
                            // carries a URL; otherwise the wrong code stays in a re-enabled field.
                            ToastMaster.show(UserBindOrChangeMobileActivity.this, "图片验证码错误");
                            showPictureLayout(checkCodeResponse.getPicUrl());
                        }
                        changeGetCodeBtnState();
                        changeGetCodeBtnState();
                    }
                }
            }

            @Override
            public void onFailed(Response errno) {
                // Failures, errors and completion keep the default RestContinuation handling; no
                // loading dialog is shown for this call.
                super.onFailed(errno);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        });
    }

    /**
     * 显示图片验证码
     */
    private void showPictureLayout(String url) {
        // On the first call the area is revealed and the SMS code is cleared, because a code typed
        // before the picture requirement is not kept. Each call loads the new picture and clears
        // the picture entry.
        setHintMsg(1);

        // 图片验证码还未显示过
        if (!mStateManager.isVisiblePictureCode()) {
            // 显示内容
            isShowPictureLayout(true);
            // 短信验证码需要清空
            codeEt.setText("");
        }

        resetPictureCode(url);

        changeGetCodeBtnState();
        changeBindBtnState();
    }

    /**
     * 重置图片验证码
     * @param url
     */
    private void resetPictureCode(String url) {
        // Clearing the text fires the picture watcher, which shows the hint again because the
        // field is now empty.
        picture_code_et.setText("");
        picture_code_et.requestFocus();

        if (!TextUtils.isEmpty(url)) {
            // An exception thrown while starting the Glide load is caught and ignored, so a bad
            // URL does not stop the page.
            try {
                GlideApp.with(this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(picture_code_img);
            } catch (Exception e) {

            }
        }
    }

    /**
     *
     * @param type 1、提示先输入图片验证码再获取验证码
     */
    private void setHintMsg(int type) {
        // Type 1 is the only message defined. Any type still makes the hint visible and
        // non-clickable.
        isShowHintView(true);
        hint_msg_tv.setClickable(false);

        switch (type) {
            case 1:
                hint_msg_tv.setText("请先输入图片验证码再获取验证码");
                break;
        }
    }

    /**
     * Reuses a picture code that has already been verified. Otherwise it verifies first with
     * isBind true, and that callback performs the bind or change on success.
     */
    private void requestBindOrChangeMobile(String mobile, String code) {
        if (!mStateManager.isVisiblePictureCode() || mStateManager.isVerifySuccess()) {
            // 不需要校验图片验证码，直接绑定

            switch (this.fromw){
                case 3:
                    requestBindMobile(mForce, mobile, code);
                    break;
                case 2:
                    changeMobile(mobile,code);
                    break;
            }
        } else {
            final String pictureCode = picture_code_et.getText().toString().trim();
            verifyPictureCode(mobile, fromw, pictureCode,true);
        }
    }

    /**
     * 绑定手机号码
     */
    private void requestBindMobile(boolean force, String mobile,String bindCode) {
        // Bind type 1 is the only type this page sends.
        requestBind(1, force, mobile, bindCode);
    }



    /**
     * The server receives the mobile as "uid" and the SMS code as "bindtoken". uid is also reused
     * to refresh the picture when the server rejects the picture code.
     */
    private void requestBind(int bindType, boolean force, final String uid, final String bindCode) {

        Map<String ,Object> params = new HashMap<>();
        params.put("bindtype", bindType);
        params.put("uid", uid);
        params.put("bindtoken", bindCode);
        // "fromw" is always 1 in the bind request, whatever mode the page was opened in.
        params.put("fromw", 1);
        // "force" is sent only when true, so a normal bind request has no force key.
        if (force) {
            params.put("force", "1");
        }
        params.put("fromtype", UserUtil2.getLoginType());
        params.put("getuiToken", UMPushManager.Companion.getClientId());

        Rest.api().getUserBind(params).continueWith(new RestContinuation<UserBean>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading("执行绑定中");
            }

            @Override
            public void onSuccess(UserBean userBean, String s) {
                bindSuccess(userBean);
            }

            @Override
            public void onFailed(Response errno) {
                // Error 22 opens a confirmation dialog with the server's message instead of the
                // default failure handling; continuing there resends with force.
                if(errno.getErrno()==22){
                    showForceDialog(errno.getErrmsg());
                }else if(errno.getErrno() == 4001){//图形验证码错误
                    // Error 4001 shows the default failure, then fetches a new picture with type
                    // 2. That shows the picture area and marks it unverified when the reply has a
                    // URL.
                    super.onFailed(errno);
                    requestCheckCode(uid, fromw, 2);
                }else{
                    super.onFailed(errno);
                }
            }

            // Dismisses the loading dialog opened in onStart, on success and on failure alike.
            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }


    /**
     * type 1 asks for an SMS code and type 2 only refreshes the picture. The reply decides the
     * result: a picture URL means a picture code is required first, and no URL on type 1 means the
     * SMS was sent.
     */
    private void requestCheckCode(final String phoneNumber, final int fromw, final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);    //手机号
        params.put("fromw", fromw);
        params.put("type", type);    //类型，2为刷新图片验证码

        // Empty strings are treated like null here, so neither key is sent with an empty value.
        if(captchaVerifyParam != null && !captchaVerifyParam.isEmpty()){
            params.put("captchaVerifyParam", captchaVerifyParam);
        }

        if (cachedCaptchaSceneId != null && !cachedCaptchaSceneId.isEmpty()) {
            params.put("sceneId", cachedCaptchaSceneId);
        }

        Rest.api().getCheckCode(params)
                .continueWith(new RestContinuation<CheckCodeResponse>(this){
                    @Override
                    public void onStart() {
                        super.onStart();

                        // Picture refreshes run silently; the matching check in onFinished keeps
                        // the dialog calls paired.
                        if (type != 2) {
                            showLoading("获取验证码中...");
                        }
                    }

                    @Override
                    public void onSuccess(CheckCodeResponse checkCodeResponse, String s) {
                        // 点击刷新图片验证码
                        if (type == 2) {
                            // For a refresh, a missing URL hides the picture area, which also
                            // removes the picture requirement from validation.
                            if (checkCodeResponse == null || TextUtils.isEmpty(checkCodeResponse.getPicUrl())) {
                                // 没有返回图片验证码url，则不显示图片验证码布局
                                isShowPictureLayout(false);
                            } else {
                                // 退回显示最新的验证码
                                setVerifyResult(false);
                                // 但还是要显示图片验证码布局
                                showPictureLayout(checkCodeResponse.getPicUrl());
                            }

                            changeGetCodeBtnState();
                            changeBindBtnState();
                        } else if (checkCodeResponse != null) {
                            // On an SMS request, a URL in the reply means the server wants a
                            // picture code first. The verified flag is cleared and the new picture
                            // is shown, and no countdown starts.
                            if (!TextUtils.isEmpty(checkCodeResponse.getPicUrl())) {
                                // 退回显示最新的验证码
                                setVerifyResult(false);
                                // 需要显示图片正确才能获得短信验证码
                                showPictureLayout(checkCodeResponse.getPicUrl());
                            } else {
                                // 获取验证码成功，开始倒计时
                                ToastMaster.show(UserBindOrChangeMobileActivity.this, checkCodeResponse.getMsg());

                                // effectiveTime is in seconds, and 0 falls back to 120. Example:
                                // 60 gives new CountDown(60000, 1000); 0 gives 120000 ms.
                                int time = checkCodeResponse.getEffectiveTime();
                                if (time == 0) {
                                    time = 120;
                                }

                                mCountDown = new CountDown(time * 1000, 1000);
                                mCountDown.start();
                                changeGetCodeBtnState();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Response errno) {
                        // For error 18 the button states are refreshed before the default failure
                        // handling.
                        if (errno.getErrno() == 18) {
                            changeGetCodeBtnState();
                            changeBindBtnState();
                        }
                        super.onFailed(errno);
                    }

                    @Override
                    public void onFinished() {
                        // super.onFinished is not called here; only the loading dialog from
                        // onStart is dismissed, and only for non-refresh types.
                        if (type != 2) {
                            cancelLoading();
                        }
                    }
                });
    }


    /**
     * The right button, labelled continue, retries with force; the left button only closes the
     * dialog.
     */
    private void showForceDialog(String message){
        PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                //确定更换绑定
                mForce = true;
                // Mobile and code are read from the fields at tap time, not captured from the
                // failed request, so edits made while the dialog was open are sent.
                requestBindMobile(mForce
                        , mStateManager.getMobile()
                        , mStateManager.getCode());
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
                //放弃
            }
        }, message, "放弃", "继续");
        // Left-aligns the server message in the dialog.
        dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * A null body leaves the page open with nothing stored. Otherwise the account status and bound
     * mobile from the reply replace the locally stored user state before the page closes.
     */
    private void bindSuccess(final UserBean userBean){
        if (userBean == null) {
            return;
        }

        //手机号绑定成功，接口返回中有accountStatus，所以重新赋值
        UserUtil2.bindMobile(userBean.getAccountStatus(), userBean.getMobileBind());

        // Reports a "user_register" analytics event for each successful bind.
        MobclickAgent.onEvent(this, "user_register");

        finish();
    }

    /**
     * Selected state styles the button as active, and clickable gates taps. The phone field is
     * re-enabled first and locked again only during a countdown, so the number cannot change while
     * a sent code is pending.
     */
    private void changeGetCodeBtnState() {
        if (mStateManager.enableGetCodeBtn()) {
            getCodeBtn.setSelected(true);
            getCodeBtn.setClickable(true);
        } else {
            getCodeBtn.setSelected(false);
            getCodeBtn.setClickable(false);
        }
        setPhoneEtEnable(true);
        int type = mStateManager.getCheckCodeBtnTextType();
        switch (type) {
            case 0:
                getCodeBtn.setText("获取验证码");
                break;
            case 1: //倒计时
                setPhoneEtEnable(false);
                // During a countdown the label is the remaining whole seconds taken from
                // StateManager.
                getCodeBtn.setText(mStateManager.getCountTime() + "");
                break;
            case 2:
                getCodeBtn.setText("重新获取");
                break;
        }


    }

    /**
     * The clear icon is disabled together with the field, so the number cannot be cleared during a
     * countdown.
     */
    private void setPhoneEtEnable(boolean isEnable) {
        phoneEt.setEnabled(isEnable);
        clear_img.setEnabled(isEnable);
    }

    private void changeBindBtnState() {
        if (mStateManager.enableBindBtn()) {
            bindBtn.setSelected(true);
            bindBtn.setClickable(true);
        } else {
            bindBtn.setSelected(false);
            bindBtn.setClickable(false);
        }
    }

    /**
     * Opens the page for a result with no callback.
     */
    public static void launch(Context activity, int fromw) {
        launch(activity, fromw, (OnBindMobileCallback) null);
    }

    /**
     * The callback passed here goes to ActivityLauncher together with the result request.
     */
    public static void launch(Context activity, int fromw, final OnBindMobileCallback callback) {
        Intent intent = new Intent(activity, UserBindOrChangeMobileActivity.class);
        intent.putExtra("fromw", fromw);
        ActivityLauncher.with(activity).startActivityForResult(intent, callback);
    }

    /**
     * The older callback watches the activity lifecycle and reports when this page is destroyed.
     */
    public static void launch(Context activity, int fromw, com.fenterel.client.mc.callback.OnBindMobileCallback callback) {
        // The lifecycle callback is registered on the Application, so it observes activity
        // lifecycles app-wide; the page itself is launched without a result callback.
        ApplicationHelper.registerActivityLifecycleCallbacks(
                (Application) activity.getApplicationContext(), callback);
        launch(activity, fromw, (OnBindMobileCallback) null);
    }

    /**
     * Same as the callback launch, plus the "source" extra read into rxSource.
     */
    public static void launch(Context activity,int rxSource, int fromw, final OnBindMobileCallback callback) {
        Intent intent = new Intent(activity, UserBindOrChangeMobileActivity.class);
        intent.putExtra("fromw", fromw);
        intent.putExtra("source", rxSource);
        ActivityLauncher.with(activity).startActivityForResult(intent, callback);
    }

    /**
     * Keeps StateManager's countTime in step with the timer and redraws both buttons on each tick
     * and at the end.
     */
    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119500 ms remaining stores 119.
            long time = millisUntilFinished / 1000;
            mStateManager.setCountTime((int) time);
            changeGetCodeBtnState();
            changeBindBtnState();
        }
        @Override
        public void onFinished() {
            // 倒计时结束
            mStateManager.setCountFinished(true);
            // At the end, the hint returns only if the picture area is visible and its code is
            // incomplete, mirroring the picture watcher.
            String code = picture_code_et.getText().toString().trim();
            if(mStateManager.isVisiblePictureCode() && (TextUtils.isEmpty(code) || code.length() < 4)) {
                setHintMsg(1);
            } else {
                isShowHintView(false);
            }
            changeGetCodeBtnState();
            changeBindBtnState();
        }
    }

    /**
     * Shared state for the page: countTime > 0 means a countdown is running, and the two flags
     * record whether a picture code is shown and whether it passed. The enable rules read the
     * three EditTexts directly instead of caching their text.
     */
    class StateManager {
        private int countTime;
        public boolean isVisiblePictureCode = false;
        public boolean isVerifySuccess = false;

        private final EditText phoneEt;
        private final EditText codeEt;
        private final EditText pictureCodeEt;

        private StateManager(EditText phoneEt, EditText codeEt, EditText pictureCodeEt) {
            this.phoneEt = phoneEt;
            this.codeEt = codeEt;
            this.pictureCodeEt = pictureCodeEt;
        }

        private void setCountTime(int countTime) {
            this.countTime = countTime;
        }
        /**
         * 设置图片验证码显示状态
         *
         * @param isVisiblePictureCode true为显示状态
         */
        public void setVisiblePictureCode(boolean isVisiblePictureCode) {
            this.isVisiblePictureCode = isVisiblePictureCode;
        }

        public boolean isVisiblePictureCode() {
            return isVisiblePictureCode;
        }

        private int getCountTime() {
            return countTime;
        }

        public String getMobile() {
            return phoneEt.getText().toString().trim();
        }

        public String getCode() {
            return codeEt.getText().toString().trim();
        }

        public void setVerifySuccess(boolean verifySuccess) {
            isVerifySuccess = verifySuccess;
        }

        public boolean isVerifySuccess() {
            return isVerifySuccess;
        }
        /**
         * Setting countTime to 0 is what makes isCounting false and the button label return to its
         * default.
         */
        private void setCountFinished(boolean isTrue) {
            countTime = 0;
        }
        public boolean isCounting() {
            return countTime > 0;
        }
        /**
         * Requires exactly 11 phone characters, exactly 4 picture characters when the area is
         * shown, and an SMS code of at least 4. Example: 11-digit phone, picture "abcd", SMS
         * "12345" gives true; picture "abc" gives false.
         */
        public boolean enableBindBtn() {
            String phoneNumber = phoneEt.getText().toString().trim();
            String code = codeEt.getText().toString().trim();

            if (isVisiblePictureCode()) { // 图片验证码显示时，还要判定图片验证码
                String pictureCode = pictureCodeEt.getText().toString().trim();
                return phoneNumber.length() == 11 && pictureCode.length() == 4 && code.length() >= 4;
            } else { // 如果不需要验证，直接判定手机号和验证码
                return phoneNumber.length() == 11 && code.length() >= 4;
            }
        }
        /**
         * Same phone and picture rule as enableBindBtn, but it ignores the SMS code and is false
         * for the whole countdown.
         */
        private boolean enableGetCodeBtn() {
            String phoneNumber = phoneEt.getText().toString().trim();

            if (isVisiblePictureCode()) { // 图片验证码显示时，还要判定图片验证码
                String pictureCode = picture_code_et.getText().toString().trim();
                return phoneNumber.length() == 11 && pictureCode.length() == 4 && !isCounting();
            } else {
                return phoneNumber.length() == 11 && !isCounting();
            }
        }

        /**
         * 获取验证码按钮文本显示状态
         * @return 0默认，1倒计时
         */
        private int getCheckCodeBtnTextType() {
            return isCounting() ? 1 : 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 403 is set on every back press, including the titlebar back button, and
        // matches the code set after a successful number change.
        setResult(403);
        super.onBackPressed();
    }

    /**
     * The request has no parameters and runs on an IO thread with results delivered on the main
     * thread. A failure is only logged, which leaves both cached values null.
     */
    private void preloadCaptchaConfig() {
        Map<String, Object> params = new HashMap<>();
        Rest.api().getAliyunCaptchaConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Both values are cached only when the response reports success and carries
                    // data.
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        cachedCaptchaPrefix = response.getData().getPrefix();
                        cachedCaptchaSceneId = response.getData().getSceneId();
                    }
                }, throwable -> {
                    Log.e("BindOrChange", "预请求验证码配置失败", throwable);
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // When returning from the captcha screen, onActivityResult runs before onResume, so the
        // flag is already set here. It is cleared before the request so that a later resume does
        // not send a second SMS.
        if (pendingSendSmsCode && pendingMobile != null) {
            pendingSendSmsCode = false;
            String mobile = pendingMobile;
            pendingMobile = null;
            requestCheckCode(mobile, fromw, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only result code 200 with data counts as a pass. A cancel or failure leaves the flag
        // false, so nothing is sent; the user must tap get-code again.
        if (requestCode == 102) {
            if (resultCode == 200 && data != null) {
                captchaVerifyParam = data.getStringExtra("captchaVerifyParam");
                Log.d("BindOrChange", "人机验证通过: " + captchaVerifyParam);
                pendingSendSmsCode = true;
            } else {
                Log.d("BindOrChange", "人机验证取消或失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer update this page's views after it is
        // destroyed.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    /**
     * Unlike requestBind, this sends the SMS code under "code" and the force flag as the string
     * "0" or "1" from forceChangeMobile.
     */
    private void changeMobile(final String mobile, final String code){

        Map<String ,Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("force", forceChangeMobile);
        params.put("getuiToken", UMPushManager.Companion.getClientId());

        Rest.api().getUserChangemob(params).continueWith(new RestContinuation<ChangeMobileBean>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading("更换中...");
            }

            @Override
            public void onSuccess(ChangeMobileBean changeMobileBean, String s) {
                // A null body leaves the page open. Otherwise the new token and bound mobile from
                // the reply are stored, and the page closes with result 403.
                if (changeMobileBean != null) {
                    //重新赋值
                    UserUtil2.changeMobile(changeMobileBean.getToken(), changeMobileBean.getMobileBind());
                    ToastMaster.show(UserBindOrChangeMobileActivity.this, "更换手机号成功");
                    setResult(403);
                    finish();
                }
            }

            @Override
            public void onFailed(Response errno) {
                // Error 22 opens the change-bind dialog, whose confirmation resends with force
                // set. Error 4001 shows the default failure and then refreshes the picture with
                // type 2.
                if (errno.getErrno() == 22) {
                    showChangBindDialog(mobile, code);
                } else if(errno.getErrno() == 4001){
                    super.onFailed(errno);
                    requestCheckCode(mobile, fromw, 2);
                } else {
                    super.onFailed(errno);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }

    /**
     * Single-button notice for a number equal to the one already bound; tapping the button only
     * dismisses it.
     */
    private void showSamePhoneDialog() {
        AlertDialogFragment authorizationDialog = AlertDialogFragment.Companion.newInstance(null, "更换手机号与现在绑定的相同\n请更换手机号重试",
                dialog -> {
                    dialog.dismiss();
                    return null;
                });
        // Hides the negative button so the dialog has only the dismiss action.
        authorizationDialog.setNegativeVisibility(false);
        authorizationDialog.setButtonStyle(1);
        authorizationDialog.setDescriptionBold(true);
        authorizationDialog.show(getSupportFragmentManager(), "simple_alert_dialog");
    }

    /**
     * Unlike showForceDialog, this retries with the mobile and code captured from the failed
     * request. forceChangeMobile stays "1" for any later change request on this page.
     */
    private void showChangBindDialog(String mobile, String code) {
        ChangeBindDialogFragment.Companion.newInstance(
                () -> {
                    forceChangeMobile = "1";
                    changeMobile(mobile, code);
                    return null;
                }
        ).show(getSupportFragmentManager(), "change_bind_dialog");
    }


}
