/*
 * Runs a login screen with two routes: a mobile number plus an SMS code, or a WeChat token. The
 * Get Code tap stores the number in pendingMobile and opens a captcha activity. On success,
 * onActivityResult saves captchaVerifyParam and sets pendingSendSmsCode, and onResume uses that
 * flag to call requestVerify, which requests the SMS code. The server may answer a code or login
 * request with a picture URL, which reveals a 4-character picture-code row that must be verified
 * before the SMS code or login goes through. StateManager holds the shared flags and countdown
 * seconds, and the text watchers read them to set each button's selected and clickable state. A
 * successful requestLogin stores the user, sets result 100 and finishes the activity.
 */
package com.fenterel.client.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldelor.client.lib.al.ActivityLauncher;
import cn.raldelor.hybrid.core.client.social.WxTokenBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.CheckCodeResponse;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.client.IMwSocialClient;
import com.fenterel.client.hybridimp.client.SocialClient;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.CountDownTimer;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.util.ToastUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.track.MTrackUtil;
import com.fenterel.client.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseActivity {


    /**
     * Read from the "source" extra in onCreate, defaulting to 1, and sent as "fromw" only by
     * requestLogin. The picture-code and SMS-code requests always send fromw 1.
     */
    private int rxSource = 1;

    /**
     * The view fields below are bound by findViewById in onCreate and are null before it runs, so
     * every handler and watcher depends on onCreate having finished binding.
     */
    EditText phoneEt;
    EditText codeEt;
    Button getCodeBtn;
    Button loginBtn;
    ImageView deleteIcon;
    TextView messageCodeTips;
    LinearLayout picture_code_layout;
    EditText picture_code_et;
    ImageView picture_code_img;
    View picture_code_line_view;
    LinearLayout back_layout;
    ImageView iv_clear_pictrue_code;
    ImageView iv_clear_message_code;
    CheckBox protocolCheckBox;
    TextView userProtocolTv;
    TextView privacyPolicyTv;
    TextView wxLoginBtn;


    /**
     * Prefers the agreement URL from UserCenterBean when that bean exists and its URL is
     * non-empty; otherwise it appends a fixed path to the current environment's web base URL.
     */
    void showUserAgreement() {
        String defalutUrl = AppEnvironmentManager.getCurrent().
                getBaseWebNewUrl() + "c_normalweb/c_privacyagreement/now/ua";
        HybridActivity.launch(this, (UserCenterBean.get() != null
                && !TextUtils.isEmpty(UserCenterBean.get().getUserAgreementUrl())) ?
                UserCenterBean.get().getUserAgreementUrl() : defalutUrl, false);
    }

    /**
     * Same fallback rule as showUserAgreement, using the privacy URL from UserCenterBean and a
     * different fixed path.
     */
    void showPrivacyPolicy() {
        String defalutUrl = AppEnvironmentManager.getCurrent().
                getBaseWebNewUrl() + "c_normalweb/c_privacyagreement/now/index";
        HybridActivity.launch(this, (UserCenterBean.get() != null
                && !TextUtils.isEmpty(UserCenterBean.get().getPrivacyAgreementUrl())) ?
                UserCenterBean.get().getPrivacyAgreementUrl() : defalutUrl, false);
    }

    void clearPhoneNumber() {
        phoneEt.setText("");
    }

    /**
     * Emptying the field fires the picture-code watcher, which shows the hint tip and hides this
     * clear icon again.
     */
    void clearPictureCode() {
        picture_code_et.setText("");
        picture_code_et.requestFocus();
    }

    void clearMessageCode() {
        codeEt.setText("");
        codeEt.requestFocus();
    }

    /**
     * Does not send the SMS request itself. It validates the input, remembers the number in
     * pendingMobile and opens the captcha. The request runs later in onResume, after
     * onActivityResult has set pendingSendSmsCode.
     */
    void getCodeBtn() {
        UMEvent event = UMEvent.EVENT_LOGIN_GETCODE_CLICK;
        MobclickAgent.onEvent(this, event.key, event.name);

        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.Companion.show("请输入手机号");
            phoneEt.requestFocus();
            return;
        }
        // Rejects only inputs shorter than 11 characters. The rule that the number is exactly 11
        // comes from enableGetCodeBtn, which leaves the button unclickable otherwise.
        if (mobile.length() < 11) {
            ToastUtil.Companion.show("手机号不够11位");
            phoneEt.requestFocus();
            return;
        }
        // The picture code is checked only while its row is shown. Once shown, it must be at least
        // 4 characters before the captcha opens.
        if (mStateManager.isVisiblePictureCode()) {
            String picCode = picture_code_et.getText().toString().trim();
            if (TextUtils.isEmpty(picCode)) {
                ToastUtil.Companion.show("请输入图片验证码");
                picture_code_et.requestFocus();
                return;
            }

            if (picCode.length() < 4) {
                ToastUtil.Companion.show("图片验证码不够4位");
                picture_code_et.requestFocus();
                return;
            }
        }

        // 发起人机验证
        pendingMobile = mobile;

        // 优先使用预加载的配置进行人机验证
        CaptchaVerifyActivity.start(this, REQUEST_CAPTCHA_ALIYUN, cachedCaptchaPrefix, cachedCaptchaSceneId);
    }

    /**
     * Checks run in a fixed order: number, picture code when its row is visible, SMS code of at
     * least 4 characters, then the agreement box. Each failure shows a toast, moves focus to the
     * failing field where there is one, and stops.
     */
    void loginBtn() {
        UMEvent event = UMEvent.EVENT_LOGIN_LOGINBTN_CLICK;
        MobclickAgent.onEvent(this, event.key, event.name);

        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.Companion.show("请输入手机号");
            phoneEt.requestFocus();
            return;
        }
        if (mobile.length() < 11) {
            ToastUtil.Companion.show("手机号不够11位");
            phoneEt.requestFocus();
            return;
        }
        if (mStateManager.isVisiblePictureCode()) {
            String picCode = picture_code_et.getText().toString().trim();
            if (TextUtils.isEmpty(picCode)) {
                ToastUtil.Companion.show("请输入图片验证码");
                picture_code_et.requestFocus();
                return;
            }

            if (picCode.length() < 4) {
                ToastUtil.Companion.show("图片验证码不够4位");
                picture_code_et.requestFocus();
                return;
            }
        }
        String smsCode = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.Companion.show("请输入验证码");
            codeEt.requestFocus();
            return;
        }
        if (smsCode.length() < 4) {
            ToastUtil.Companion.show("验证码不够4位");
            codeEt.requestFocus();
            return;
        }
        // The agreement box is checked here, not in enableLoginBtn, so the login button can look
        // enabled while unchecked and this toast is the only thing that stops the tap.
        if (!protocolCheckBox.isChecked()) {
            ToastUtil.Companion.show("请勾选并阅读同意《悦享用户协议》《悦享隐私权政策》");
            return;
        }

        // The keyboard is closed before loginByMobile so the loading dialog that requestLogin or
        // verifyPictureCode shows is not covered by it.
        SystemUtil.closeSoftInput(this);
        loginByMobile();
    }

    /**
     * The agreement check comes before the analytics event, so the event counts only taps that go
     * on to authorization. Each tap builds and initializes a new SocialClient.
     */
    void wxLoginBtn() {
        if (!protocolCheckBox.isChecked()) {
            ToastUtil.Companion.show("请勾选并阅读同意《悦享用户协议》《悦享隐私权政策》");
            return;
        }

        UMEvent event = UMEvent.EVENT_LOGIN_WXBTN_CLICK;
        MobclickAgent.onEvent(this, event.key, event.name);

        SocialClient socialClient = new SocialClient(this);
        socialClient.init("YOUR_WECHAT_APP_ID");
        // With setOnlyAuthCode(false) the client requests a full token, which arrives through the
        // WxTokenBean overload below and is passed on as openid and access token.
        socialClient.setOnlyAuthCode(false);
        socialClient.requestToken(new IMwSocialClient.OnMwWeixinAuthListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onAuthSuccess(WxTokenBean wxTokenBean) {
                // The loading shown in onStart is not cancelled here. It stays up until
                // requestLogin's onFinished calls cancelLoading.
                loginByWeCha(wxTokenBean.getOpenid(), wxTokenBean.getAccess_token());
            }

            @Override
            public void onAuthSuccess(String s) {
                // The String overload only cancels loading and does not log in.
                cancelLoading();
            }

            @Override
            public void onCanceled() {
                cancelLoading();
            }

            @Override
            public void onAuthFaied() {
                cancelLoading();
            }
        });
    }

    /**
     * Refreshes the picture code by requesting type 2. That path shows no loading, and on success
     * it reloads the image and clears the typed picture code.
     */
    void pictureCodeImgClick() {
        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.Companion.show("请输入手机号");
            phoneEt.requestFocus();
            return;
        }
        if (mobile.length() < 11) {
            ToastUtil.Companion.show("手机号不够11位");
            phoneEt.requestFocus();
            return;
        }

        //刷新图片验证码
        requestCheckCode(mobile, 2);
    }

    /**
     * Closes the keyboard first. onBackPressed then sets result 100 before the activity finishes.
     */
    void back() {
        SystemUtil.forceCloseSoftInput(this);
        onBackPressed();
    }

    /**
     * Only re-evaluates the login button. enableLoginBtn does not read the checkbox, so the box is
     * enforced by the check in loginBtn.
     */
    void protocolCheckBox() {
        changeLoginBtnState();
    }

    /**
     * Holds the screen's mutable flags: picture-row visibility, picture-code verification and
     * countdown seconds. It reads field text fresh on every call instead of caching it.
     */
    class StateManager {

        private final EditText phoneEt;
        private final EditText codeEt;
        private final EditText pictureCodeEt;

        private StateManager(EditText phoneEt,
                             EditText codeEt,
                             EditText pictureCodeEt) {
            this.phoneEt = phoneEt;
            this.codeEt = codeEt;
            this.pictureCodeEt = pictureCodeEt;
        }

        /**
         * Remaining countdown seconds, written by CountDown.onTick. Any value above 0 means a code
         * was sent and the get-code button stays locked.
         */
        private int countTime;
        public boolean isVisiblePictureCode = false;
        public boolean isVerifySuccess = false;

        private void setCountTime(int countTime) {
            this.countTime = countTime;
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

        public void setVisiblePictureCode(boolean visiblePictureCode) {
            isVisiblePictureCode = visiblePictureCode;
        }

        public boolean isVisiblePictureCode() {
            return isVisiblePictureCode;
        }

        public boolean isVerifySuccess() {
            return isVerifySuccess;
        }

        public void setVerifySuccess(boolean verifySuccess) {
            isVerifySuccess = verifySuccess;
        }

        /**
         * Sets countTime to 0, so isCounting becomes false and the button text returns to its idle
         * label.
         */
        private void setCountFinished(boolean isFinished) {
            countTime = 0;
        }

        public boolean isCounting() {
            return countTime > 0;
        }

        /**
         * With the picture row visible this needs an 11-character number, a picture code of
         * exactly 4 characters and an SMS code of at least 4. For example, a 3-character picture
         * code makes it false even when the other two fields are valid. Without the row, only the
         * number and SMS code count.
         */
        private boolean enableLoginBtn() {
            String mobile = phoneEt.getText().toString().trim();
            String code = codeEt.getText().toString().trim();
            if (UserLoginActivity.this.mStateManager.isVisiblePictureCode()) {
                String picCode = pictureCodeEt.getText().toString().trim();
                return mobile.length() == 11
                        && picCode.length() == 4
                        && code.length() >= 4;
            } else {
                return mobile.length() == 11
                        && code.length() >= 4;
            }
        }

        /**
         * Adds the rule that no countdown is running, so the button stays unclickable until
         * CountDown.onFinished resets countTime.
         */
        private boolean enableGetCodeBtn() {
            String mobile = phoneEt.getText().toString().trim();
            if (isVisiblePictureCode) {
                String picCode = picture_code_et.getText().toString().trim();
                return mobile.length() == 11
                        && (picCode.length() == 4)
                        && !isCounting();
            } else {
                return mobile.length() == 11
                        && !isCounting();
            }
        }

        //1正在倒计时，0未倒计时
        private int getCheckCodeBtnTextType() {
            if (isCounting()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Created in initViews after the watchers are registered but before phoneEt.setText. Every
     * watcher dereferences it, so it must exist before any field text changes.
     */
    private StateManager mStateManager;
    /**
     * The last 11-character number seen by the phone watcher. When a full number differs from it,
     * including the first one while this is still null, the picture row is hidden.
     */
    private String oldPhoneNumber;

    public interface LoginType {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rxSource = getIntent().getIntExtra("source", 1);

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(com.fenterel.client.R.layout.user_login_activity);

        phoneEt = findViewById(com.fenterel.client.R.id.phoneEt);
        codeEt = findViewById(com.fenterel.client.R.id.codeEt);
        getCodeBtn = findViewById(com.fenterel.client.R.id.getCodeBtn);
        loginBtn = findViewById(com.fenterel.client.R.id.loginBtn);
        deleteIcon = findViewById(com.fenterel.client.R.id.deleteIcon);
        messageCodeTips = findViewById(com.fenterel.client.R.id.messageCodeTips);
        picture_code_layout = findViewById(com.fenterel.client.R.id.picture_code_layout);
        picture_code_et = findViewById(com.fenterel.client.R.id.picture_code_et);
        picture_code_img = findViewById(com.fenterel.client.R.id.picture_code_img);
        picture_code_line_view = findViewById(com.fenterel.client.R.id.picture_code_line_view);
        back_layout = findViewById(com.fenterel.client.R.id.back_layout);
        iv_clear_pictrue_code = findViewById(com.fenterel.client.R.id.iv_clear_pictrue_code);
        iv_clear_message_code = findViewById(com.fenterel.client.R.id.iv_clear_message_code);
        protocolCheckBox = findViewById(com.fenterel.client.R.id.protocolCheckBox);
        userProtocolTv = findViewById(com.fenterel.client.R.id.userProtocolTv);
        privacyPolicyTv = findViewById(com.fenterel.client.R.id.privacyPolicyTv);
        wxLoginBtn = findViewById(com.fenterel.client.R.id.wxLoginBtn);

        // Each listener only delegates to the matching package-private method above.
        userProtocolTv.setOnClickListener(view -> showUserAgreement());
        privacyPolicyTv.setOnClickListener(view -> showPrivacyPolicy());
        deleteIcon.setOnClickListener(view -> clearPhoneNumber());
        iv_clear_pictrue_code.setOnClickListener(view -> clearPictureCode());
        iv_clear_message_code.setOnClickListener(view -> clearMessageCode());
        getCodeBtn.setOnClickListener(view -> getCodeBtn());
        loginBtn.setOnClickListener(view -> loginBtn());
        wxLoginBtn.setOnClickListener(view -> wxLoginBtn());
        picture_code_img.setOnClickListener(view -> pictureCodeImgClick());
        back_layout.setOnClickListener(view -> back());
        protocolCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> protocolCheckBox());

        // Runs after every view is bound, because initViews uses the fields and attaches watchers
        // to them.
        afterViews();
    }


    /**
     * Sets the status bar and initial views, then starts the captcha config preload so it can
     * finish before the user taps Get Code.
     */
    void afterViews() {
        setLoginStatusBar();
        initViews();
        // 预请求人机验证配置
        preloadCaptchaConfig();
    }

    // 缓存的验证码配置
    private String cachedCaptchaPrefix = null;
    /**
     * Prefix and scene id filled by preloadCaptchaConfig. They stay null if the preload fails or
     * has not returned, and they are passed as they are to the captcha activity.
     */
    private String cachedCaptchaSceneId = null;
    /**
     * Request code that onActivityResult matches to recognize the captcha result.
     */
    private static final int REQUEST_CAPTCHA_ALIYUN = 101;

    // 人机验证通过后保存的校验参数
    private String captchaVerifyParam = null;
    // 待发送验证码的手机号（用于 onResume 中恢复）
    private String pendingMobile = null;
    // 标记：是否有待发送的验证码请求（在 onActivityResult 成功时设置为 true）
    private boolean pendingSendSmsCode = false;

    /**
     * 预请求人机验证配置
     */
    private void preloadCaptchaConfig() {
        // Sends an empty parameter map. The work runs on the IO scheduler and the result is
        // applied on the main thread. Both cached values are set only when the response succeeds
        // and carries data.
        Map<String, Object> map = new HashMap<>();
        Rest.api().getAliyunCaptchaConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        cachedCaptchaPrefix = response.getData().getPrefix();
                        cachedCaptchaSceneId = response.getData().getSceneId();
                    }
                }, throwable -> {
                    // 预请求失败不影响使用，点击时会使用默认值
                    Log.e("UserLogin", "预请求验证码配置失败，点击时使用默认值", throwable);
                });
    }

    private void initViews() {
        initTextWatcher();

        // Must come before the setText call below, whose watcher reads mStateManager.
        mStateManager = new StateManager(phoneEt, codeEt, picture_code_et);

        isShowClearPhoneNumberBtn(false);

        // The picture row starts hidden. Only a server response carrying a picture URL reveals it,
        // through showPictureLayout.
        picture_code_layout.setVisibility(View.GONE);
        picture_code_line_view.setVisibility(View.GONE);
        isShowMessageTips(false);
        isShowClearPictrueCodeBtn(false);
        isShowClearMessageCodeBtn(false);

        String mobile = UserUtil2.getMobile();
        //默认显示上一次登录的手机号
        phoneEt.setText(mobile);
        // Places the cursor after the restored number. TextUtils.isEmpty also covers null, so a
        // missing stored number gives position 0.
        phoneEt.setSelection(!TextUtils.isEmpty(mobile) ? mobile.length() : 0);
    }

    private void initTextWatcher() {
        /**
         * 手机输入框监听
         */
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = phoneEt.getText().toString().trim();
                isShowClearPhoneNumberBtn(!TextUtils.isEmpty(mobile));
                // The reset happens only when a full 11 characters are present, so editing a
                // number partway does not hide the picture row.
                if (mobile.length() == 11) {
                    if (!TextUtils.equals(mobile, oldPhoneNumber)) {
                        isShowPictureLayout(false);
                    }
                    oldPhoneNumber = mobile;
                }
                String code = picture_code_et.getText().toString().trim();
                // The hint tip shows only while the picture row is visible and the picture code
                // holds 1 to 3 characters. In every other case typing in the phone field hides it.
                if (mStateManager.isVisiblePictureCode()
                        && !TextUtils.isEmpty(code)
                        && code.length() < 4) {
                    setMessageTipsVisible(getString(com.fenterel.client.R.string.user_login_picture_code_hint));
                } else {
                    isShowMessageTips(false);
                }
                changeGetCodeBtnState();
                changeLoginBtnState();
            }
        });
        /**
         * 图片验证码输入框监听
         */
        picture_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or short picture code always shows the hint tip. A complete one hides
                // it, except during a countdown, when the tip keeps showing.
                String text = picture_code_et.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && text.length() >= 4) {
                    if (!mStateManager.isCounting()) { // 倒计时期间，不隐藏 messageTips 的显示
                        isShowMessageTips(false);
                    }
                } else {
                    setMessageTipsVisible(getString(com.fenterel.client.R.string.user_login_picture_code_hint));
                }
                changeGetCodeBtnState();
                changeLoginBtnState();

                isShowClearPictrueCodeBtn(!TextUtils.isEmpty(text));
            }
        });
        /**
         * 验证码输入框监听
         */
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both buttons are recomputed on every SMS-code edit, because both depend on field
                // contents.
                changeGetCodeBtnState();
                changeLoginBtnState();

                String pictureCode = codeEt.getText().toString().trim();
                // The clear icon for the SMS field is visible whenever that field holds non-blank
                // text.
                isShowClearMessageCodeBtn(!TextUtils.isEmpty(pictureCode));
            }
        });
    }

    /**
     * ================================= 根据情况控制显示获取验证码条状 =================================
     */
    private void isShowClearPhoneNumberBtn(boolean isShow) {
        // The clear icons use INVISIBLE, so they keep their space in the layout. The tip below
        // uses GONE and collapses.
        deleteIcon.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void isShowClearPictrueCodeBtn(boolean isShow) {
        iv_clear_pictrue_code.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void isShowClearMessageCodeBtn(boolean isShow) {
        iv_clear_message_code.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void isShowMessageTips(boolean isShow) {
        messageCodeTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * ================================= /根据情况控制显示获取验证码条状 =================================
     */

    private void setLoginStatusBar() {
        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    /**
     * While verified, the picture field and its clear icon are disabled so the accepted code
     * cannot be edited. Passing false enables them again.
     */
    private void setVerifyResult(boolean isSuccess) {
        mStateManager.setVerifySuccess(isSuccess);
        picture_code_et.setEnabled(!isSuccess);
        iv_clear_pictrue_code.setEnabled(!isSuccess);
    }

    /**
     * The SMS field is emptied only when the row goes from hidden to visible. A refresh of an
     * already visible row just reloads the image and clears the picture code.
     */
    private void showPictureLayout(String url) {
        if (!mStateManager.isVisiblePictureCode()) {
            isShowPictureLayout(true);
            codeEt.setText("");//获取图形验证码就清空验证码
        }
        resetPictureCode(url);
        changeGetCodeBtnState();
        changeLoginBtnState();
    }

    /**
     * Keeps the row, its divider and StateManager's flag in step, so the button rules see the same
     * visibility the user does.
     */
    private void isShowPictureLayout(boolean show) {
        picture_code_layout.setVisibility(show ? View.VISIBLE : View.GONE);
        picture_code_line_view.setVisibility(show ? View.VISIBLE : View.GONE);
        mStateManager.setVisiblePictureCode(show);
    }

    /**
     * The clear icon is toggled together with the field, so a locked number cannot be wiped
     * through the icon.
     */
    private void setPhoneEtEnable(boolean enable) {
        phoneEt.setEnabled(enable);
        deleteIcon.setEnabled(enable);
    }


    /**
     * A visible but unverified picture code must pass verifyPictureCode first, which requests the
     * SMS code itself on success. Otherwise the SMS code (type 1) is requested directly.
     */
    private void requestVerify(String mobile) {
        if (mStateManager.isVisiblePictureCode()
                && !mStateManager.isVerifySuccess()) {
            verifyPictureCode(mobile, picture_code_et.getText().toString().trim(), false);
        } else {
            // 关闭键盘，再展示 loading
            SystemUtil.forceCloseSoftInput(this);

            requestCheckCode(mobile, 1);
        }
    }

    /**
     * Clearing the field fires its watcher, which shows the hint tip. An empty URL keeps the
     * current image. Any exception thrown while starting the image load is swallowed.
     */
    private void resetPictureCode(String url) {
        picture_code_et.setText("");
        picture_code_et.requestFocus();
        if (!TextUtils.isEmpty(url)) {
            try {
                GlideApp.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture_code_img);
            } catch (Exception e) {
            }
        }
    }

    /**
     * On a passed check it marks the code verified and continues with login or an SMS request,
     * depending on isLogin. On a failed check it clears the verified flag and, when the server
     * sends a new image URL, shows a toast and loads that image.
     */
    private void verifyPictureCode(String mobile, String code, boolean isLogin) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("mobile", mobile);
        maps.put("fromw", 1);
        maps.put("code", code);
        Rest.api().setVerifyImgCode(maps).continueWith(new RestContinuation<CheckCodeResponse>(UserLoginActivity.this) {
            @Override
            public void onSuccess(CheckCodeResponse response, String message) {
                if (response == null) {
                    return;
                }

                if (response.isVerifyStatus()) {
                    setVerifyResult(true);
                    // 图片验证码校验成功，登录或获取验证码
                    if (isLogin) {
                        // Login reads the number and SMS code from the fields through StateManager
                        // at this point, not from the mobile argument.
                        requestLogin(1, mStateManager.getMobile(), mStateManager.getCode());
                    } else {
                        requestCheckCode(mobile, 1);
                    }
                } else {
                    setVerifyResult(false);
                    if (!TextUtils.isEmpty(response.getPicUrl())) {
                        ToastUtil.Companion.show("图片验证码错误");
                        resetPictureCode(response.getPicUrl());
                    }
                    changeGetCodeBtnState();
                    changeGetCodeBtnState();
                }
            }
        });
    }


    /**
     * The analytics page event fires on every resume, including the return from the captcha
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMEvent event = UMEvent.EVENT_LOGIN_PAGE_SHOW;
        MobclickAgent.onEvent(this, event.key, event.name);
        // 人机验证通过后标记了待发送验证码时，发送验证码
        if (pendingSendSmsCode && pendingMobile != null) {
            // Both pending values are cleared before requestVerify runs, so a later resume cannot
            // send the code a second time. onActivityResult runs before onResume when the captcha
            // returns, which is why the flag is already set here.
            pendingSendSmsCode = false;
            String mobileToSend = pendingMobile;
            pendingMobile = null;
            requestVerify(mobileToSend);
        }
    }



    private CountDown mCountDown;

    /**
     * Drives the resend countdown. Each tick stores whole seconds in StateManager and refreshes
     * the get-code button.
     */
    private class CountDown extends CountDownTimer {

        private CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 119500 ms left gives 119, which
            // becomes the button text.
            int time = (int) (millisUntilFinished / 1000);
            mStateManager.setCountTime(time);
            changeGetCodeBtnState();//setCountTime之后调用
        }

        @Override
        public void onFinished() {
            mStateManager.setCountFinished(true);
            String text = picture_code_et.getText().toString().trim();
            // When the countdown ends and the picture row shows an incomplete code, the hint tip
            // comes back; otherwise it is hidden.
            if (mStateManager.isVisiblePictureCode() && (TextUtils.isEmpty(text) || text.length() < 4)) {
                setMessageTipsVisible(getString(com.fenterel.client.R.string.user_login_picture_code_hint));
            }else{
                isShowMessageTips(false);
            }
            changeGetCodeBtnState();//setCountFinished之后调用
        }
    }

    /**
     * The type decides the flow. 1 asks for the SMS code and may start the countdown. 2 fetches a
     * picture code quietly. The captcha parameter and scene id are added only when non-empty.
     * captchaVerifyParam is never reset here, so later requests, including type 2 refreshes, send
     * it again.
     */
    private void requestCheckCode(String mobile, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("fromw", 1);
        map.put("type", type);//自定义需求标识，目前有1：获取用户验证码 2：获取图片验证码
        if (captchaVerifyParam != null && !captchaVerifyParam.isEmpty()) {
            map.put("captchaVerifyParam", captchaVerifyParam);
        }
        if (cachedCaptchaSceneId != null && !cachedCaptchaSceneId.isEmpty()) {
            map.put("sceneId", cachedCaptchaSceneId);
        }

        Rest.api().getCheckCode(map).continueWith(new RestContinuation<CheckCodeResponse>(UserLoginActivity.this) {
            @Override
            public void onStart() {
                super.onStart();
                //获取图片验证码时不显示 loading
                if (type != 2) {
                    showLoading("获取验证码中...");
                }
            }

            @Override
            public void onSuccess(CheckCodeResponse response, String message) {
                // For type 2, a missing response or an empty URL hides the picture row. A URL
                // clears the verified flag and shows the new image.
                if (type == 2) {
                    if (response == null || TextUtils.isEmpty(response.getPicUrl())) {
                        isShowPictureLayout(false);
                    } else {
                        setVerifyResult(false);
                        showPictureLayout(response.getPicUrl());
                    }
                    changeGetCodeBtnState();
                    changeLoginBtnState();
                } else {
                    // For type 1, a picture URL means the server wants a picture code first, so no
                    // countdown starts. Otherwise the server message is shown and the countdown
                    // begins.
                    if (!TextUtils.isEmpty(response.getPicUrl())) {
                        setVerifyResult(false);
                        showPictureLayout(response.getPicUrl());
                    } else {
                        ToastUtil.Companion.show(response.getMsg());
                        int countTime = response.getEffectiveTime();//倒计时
                        // A zero effective time falls back to 120 seconds. For example, 60 gives
                        // CountDown(60000, 1000): 60 ticks, one per second.
                        if (countTime == 0) {
                            countTime = 120;
                        }
                        mCountDown = new CountDown(countTime * 1000, 1000);
                        mCountDown.start();
                        changeGetCodeBtnState();
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                // For error number 18, both buttons are recomputed before the default failure
                // handling runs.
                if (response.getErrno() == 18) {
                    changeGetCodeBtnState();
                    changeLoginBtnState();
                }
                super.onFailed(response);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (type != 2) {
                    cancelLoading();
                }
            }
        });
    }

    /**
     * Shows the tip view and sets its text together, so a visible tip always has current text.
     */
    private void setMessageTipsVisible(String tips) {
        isShowMessageTips(true);
        messageCodeTips.setText(tips);
    }

    /**
     * 手机号登陆
     */
    public void loginByMobile() {
        // While a visible picture code is still unverified, login goes through verifyPictureCode
        // with isLogin true, which calls requestLogin on success.
        if (mStateManager.isVisiblePictureCode() && !mStateManager.isVerifySuccess()) {
            verifyPictureCode(phoneEt.getText().toString().trim(), picture_code_et.getText().toString().trim(), true);
            return;
        }
        requestLogin(1, mStateManager.getMobile(), mStateManager.getCode());
    }

    /**
     * 微信登录
     */
    public void loginByWeCha(String openId, String accessToken) {
        // The WeChat login proceeds only when both the openid and the access token are non-null.
        if (openId == null || accessToken == null) {
            return;
        }

        requestLogin(5, openId, accessToken);
    }

    /**
     * Callers pass logintype 1 with the number and SMS code, or 5 with the openid and access
     * token. "fromw" carries rxSource.
     */
    public void requestLogin(int logintype, String uid, String logintoken) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("logintype", logintype);
        maps.put("uid", uid);
        maps.put("logintoken", logintoken);
        maps.put("fromw", rxSource);
        Rest.api().setUserLogin(maps).continueWith(new RestContinuation<UserBean>(UserLoginActivity.this) {
            @Override
            public void onStart() {
                showLoading("登录中...");
            }

            @Override
            public void onSuccess(UserBean userBean, String message) {
                MobclickAgent.onProfileSignIn(userBean.getMwId());
                HashMap<String, Object> map = new HashMap<>();
                map.put("app_login_type", userBean.getLoginType());
                MTrackUtil.INSTANCE.track("mw.app.logon.enter", "03000040", map);
                Build.MODEL.startsWith("SM801");
                // The user is stored through UserUtil2 before the result is set and the activity
                // finishes.
                UserUtil2.login(userBean);
                MobclickAgent.onEvent(UserLoginActivity.this, "user_register");
                setResult(100);
                finish();
            }

            @Override
            public void onFailed(Response response) {
                super.onFailed(response);
                if (response == null) {
                    return;
                }

                // For mobile login only, error number 4001 triggers a picture-code fetch for that
                // number (uid). Its success reveals the picture row.
                if (response.getErrno() == 4001 && logintype == 1) {
                    // 获取图形验证码
                    requestCheckCode(uid, 2);
                }
            }

            @Override
            public void onFinished() {
                // Cancels loading after success and failure alike, which also removes the loading
                // the WeChat listener showed in onStart.
                cancelLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press reports the same result code, 100, as a successful login, so callers cannot
        // use the code alone to tell them apart.
        this.setResult(100);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running countdown is cancelled so its ticks stop touching the views after destroy.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Selected and clickable always change together. The phone field is enabled first and then
     * disabled only in case 1, so the number stays locked while a countdown runs and the button
     * shows the remaining seconds.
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

        switch (mStateManager.getCheckCodeBtnTextType()) {
            case 0: {
                getCodeBtn.setText("获取验证码");
                break;
            }
            case 2: {
                getCodeBtn.setText("重新获取");
                break;
            }
            case 1: {
                setPhoneEtEnable(false);
                getCodeBtn.setText(mStateManager.getCountTime() + "");
                break;
            }
        }
    }

    /**
     * Selected and clickable change together, following enableLoginBtn.
     */
    private void changeLoginBtnState() {
        if (mStateManager.enableLoginBtn()) {
            loginBtn.setSelected(true);
            loginBtn.setClickable(true);
        } else {
            loginBtn.setSelected(false);
            loginBtn.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A captcha result of 200 with data saves the verify parameter and sets the pending flag
        // for onResume. Any other result for this request is only logged. Results for other
        // request codes only cancel loading.
        if (requestCode == REQUEST_CAPTCHA_ALIYUN) {
            // 处理人机验证结果
            if (resultCode == 200 && data != null) {
                captchaVerifyParam = data.getStringExtra("captchaVerifyParam");
                Log.d("UserLogin", "人机验证通过: " + captchaVerifyParam);
                // 标记需要发送验证码，onResume 时发送
                pendingSendSmsCode = true;
            } else {
                Log.d("UserLogin", "人机验证取消或失败");
            }
        } else {
            cancelLoading();
        }
    }

    /**
     * Passes a null callback through the OnLoginCallback overload.
     */
    public static void launch(Context context) {
        launch(context, (OnLoginCallback) null);
    }

    /**
     * The older callback watches the activity lifecycle and reports when this page is destroyed.
     */
    public static void launch(Context context, com.fenterel.client.mc.callback.OnLoginCallback onLoginCallback) {
        // The callback is registered on the Application's lifecycle before the no-callback launch
        // is called, so this caller gets no result through ActivityLauncher.
        ApplicationHelper.registerActivityLifecycleCallbacks(
                (Application) context.getApplicationContext(), onLoginCallback);
        launch(context);
    }

    public static void launch(Context context, OnLoginCallback onLoginCallback) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing login screen in the task to the front and
        // clears the activities above it, instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.with(context).
                startActivityForResult(intent, onLoginCallback);
    }

    public static void launch(Context context, int rxSource, OnLoginCallback onLoginCallback) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The source extra is what onCreate reads into rxSource, and it is later sent as fromw on
        // login.
        intent.putExtra("source", rxSource);
        ActivityLauncher.with(context).
                startActivityForResult(intent, onLoginCallback);
    }

}
