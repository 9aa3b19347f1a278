/*
 * Profile editing screen that loads the stored user into its fields and lets the user change
 * photo, nickname, gender and city. Nickname and city come back from other activities through
 * onActivityResult. Edits live in the m* fields and set mUserInfoChanged; nothing is sent until
 * the user confirms the dialog shown on back, which posts them to "user.updateinfo". Separately,
 * the Sina and WeChat rows authorise with that service and call LoginUtil.bind with type 2 or 5.
 * bindType remembers which service was last tapped, so an errno-22 conflict can be retried with
 * the third argument true through the shared bindCallBack.
 */
package com.fenterel.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jph.takephoto.model.TResult;
import com.fenterel.client.R;
import com.fenterel.client.adapter.WheelViewAdapter;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.base.TakePhotoActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.bean2.WBAuthInfo;
import com.fenterel.client.login.IUserinfo;
import com.fenterel.client.login.OnUserinfoFinishedListener;
import com.fenterel.client.login.WXLogin;
import com.fenterel.client.login.WXUserInfo;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.social.login.WBAuth;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.LoginUtil;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.PJLog;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.CircleImageView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.modelview.wheel.OnWheelChangedListener;
import com.fenterel.modelview.wheel.WheelView;
import com.fenterel.modelview.wheel.adapters.AbstractWheelAdapter;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.profile)
public class ProfileActivity extends TakePhotoActivity {
    // 设置修改后上传

    @ViewById
    ImmTopBar topBar;
    @ViewById
    CircleImageView photo;
    @ViewById
    TextView nickNameTv;
    @ViewById
    TextView genderTv;
    @ViewById
    TextView cityTv;
    @ViewById
    TextView bindSinaNameTv;
    @ViewById
    TextView bindWexinNameTv;
    @ViewById
    ImageView sinaIcon;
    @ViewById
    RelativeLayout sinaLayout;
    @ViewById
    View sinaLine;
    @ViewById
    ImageView wexinIcon;
    @ViewById
    RelativeLayout wexinLayout;
    @ViewById
    View wexinLine;

    /**
     * The chosen image arrives later in takeSuccess or takeFail.
     */
    @Click
    void photoLayout() {
        takePhoto("上传头像", photo, true);
    }

    @Click
    void nickNameLayout() {
        EditNickNameActivity.launch(this, mNickName);
    }

    /**
     * The shown text maps to a wheel index, and anything other than "女", including "未知", starts at
     * 0. On confirm, index 0 ("男") becomes mGender 2 and index 1 ("女") becomes 1, so
     * genderArr[mGender] gives the same label.
     */
    @Click
    void genderLayout() {
        String genderDefault = genderTv.getText().toString().trim();
        int selected = 0;
        if (genderDefault.equals("男")) {
            selected = 0;
        } else if (genderDefault.equals("女")) {
            selected = 1;
        }
        final String[] gender = {"男", "女"};
        final WheelView wheelView = new WheelView(this);
        List<String> items = Arrays.asList(gender);
        // Tells the adapter to redraw its items on every wheel change.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                ((AbstractWheelAdapter) wheel.getViewAdapter()).notifyDataChangedEvent();
            }
        });
        wheelView.setViewAdapter(new WheelViewAdapter(this, wheelView, items));
        wheelView.setVisibleItems(2);
        wheelView.setCurrentItem(selected);
        PDialog dialog = PDialog.getSingleBtnDialog(this, new PDialog.OnClickSingleBtnListener() {
            @Override
            public void onClickSingleBtn(PDialog dialog) {
                dialog.dismiss();
                genderTv.setText(gender[wheelView.getCurrentItem()]);
                mGender = wheelView.getCurrentItem() == 0 ? 2 : 1;
                mUserInfoChanged = true;
            }
        }, wheelView, "确认");
        dialog.getSingleBtn().setTextColor(0xff646464);
        dialog.show();
    }

    @Click
    void cityLayout() {
        String city = cityTv.getText().toString().trim();
        UserCityActivity.launch(this, city);
    }

    /**
     * Needs a bound mobile number first. WBAuth is created once and reused, since onActivityResult
     * must forward the authorisation result to the same instance.
     */
    @Click
    void sinaLayout() {
        UserBean user = UserUtil2.getUser();
        if (user != null) {
            if (!UserUtil2.isBindMobile()) {
                showToBindMobileDialog();
            } else {
                if (wbAuth == null) {
                    wbAuth = new WBAuth(this, callBack);
                }
                wbAuth.startAuthorize();
                bindType = 0;
            }
        }
    }

    /**
     * The WeChat result comes back through the listener, which binds with type 5 and without
     * forcing.
     */
    @Click
    void wexinLayout() {
        final UserBean user = UserUtil2.getUser();
        if (user != null) {
            new WXLogin(this).setOnUserinfoFinishedListener(new OnUserinfoFinishedListener() {
                @Override
                public void onUserinfoFinished(IUserinfo userInfo) {
                    if (userInfo instanceof WXUserInfo) {
                        wxUserInfo = (WXUserInfo) userInfo;
                        loginUtil.bind(bindCallBack, 5, false, wxUserInfo.getOpenid(), wxUserInfo.getAccess_token(), DeviceID.getDeviceId(), ProfileActivity.this);
                    } else {
                        PJLog.e(TAG, "方法onUserinfoFinished(IUserinfo userInfo)的入参类型有误");
                    }
                }
            }).reqLogin();
            bindType = 1;
        }

    }

    // 绑定
    LoginUtil loginUtil;
    /**
     * Null until the first Sina tap; onActivityResult forwards to it only when set.
     */
    private WBAuth wbAuth;
    /**
     * Kept so that the errno-22 dialog can retry the Sina bind with the same uid and token.
     */
    private WBAuthInfo sinaInfo;
    private WXUserInfo wxUserInfo;
    /**
     * A null info or empty uid shows a failure toast. A uid with an empty token does nothing at
     * all.
     */
    private WBAuth.AuthReuquestCallBack callBack = new WBAuth.AuthReuquestCallBack() {
        @Override
        public void onSuccess(WBAuthInfo info) {
            sinaInfo = info;
            if (info == null || TextUtils.isEmpty(info.getUid())) {
                ToastMaster.show(ProfileActivity.this, "授权失败");
            } else if (!TextUtils.isEmpty(info.getToken())) {
                loginUtil.bind(bindCallBack, 2, false, info.getUid(), info.getToken(), DeviceID.getDeviceId(), ProfileActivity.this);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFailure() {
            ToastMaster.show(ProfileActivity.this, "授权失败");
        }
    };
    /**
     * Shared by the Sina and WeChat binds and by their forced retries.
     */
    private JXEntityCallback<UserBean> bindCallBack = new JXEntityCallback<UserBean>() {
        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onSuccess(UserBean data, String msg) {
            ToastMaster.show(ProfileActivity.this, msg);
            if (data != null) {
                UserUtil2.setUser(data);
                // Re-read from UserUtil2 so the screen shows the stored copy. With unsaved edits,
                // only the social rows are refreshed so the edited fields stay.
                if (mUserInfoChanged) {
                    showSocialState();
                } else {
                    upadteUserInfo(UserUtil2.getUser());
                }
            }
        }

        @Override
        public void onFailed(Response res) {
            // Errno 22 turns the message's full-width commas into line breaks. The dialog's "继续"
            // button repeats the bind with force set to true.
            if (res.getErrno() == 22) {
                String msg = res.getErrmsg().replace("，", "\n");
                showBindDialog(msg);
            } else {
                ToastMaster.show(ProfileActivity.this, res.getErrmsg());
            }
        }

        @Override
        public void onFinished() {
            cancelLoading();
        }
    };
    /**
     * 0 means Sina and 1 means WeChat; it reads 0 until a row is tapped.
     */
    private int bindType;

    // 头像加载的样式 加载的监听
    private PJImageLoader.ImageLoadingListener listener = new PJImageLoader.ImageLoadingListener() {

        @Override
        public void onLoadStarted(ImageView imageView, Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(ImageView imageView, Exception e, Drawable errorDrawable) {
        }

        // Replaces the loaded avatar with a circular drawable; a null bitmap leaves the view
        // unchanged.
        @Override
        public void onResourceReady(ImageView imageView, Bitmap bitmap, Transition<? super Bitmap> anim) {
            if (bitmap != null) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        }
    };

    /**
     * loginUtil must exist before any bind click, so it is built here before the fields are
     * filled.
     */
    @SuppressLint("NewApi")
    @AfterViews
    void afterViews() {
        topBar.setTitle("编辑资料");
        loginUtil = new LoginUtil(this);
        mUser = UserUtil2.getUser();
        upadteUserInfo(mUser);
        photo.setOuterColor(getResources().getColor(R.color.white));
    }

    /**
     * Gender is applied only when above 0, so an unknown gender leaves the label and mGender
     * unchanged. An empty city falls back to the current city, and that fallback becomes mCity,
     * which the upload sends. A null user is replaced by an empty UserBean stored in UserUtil2,
     * and the fields stay blank.
     */
    private void upadteUserInfo(UserBean user) {
        if (user != null) {
            PJImageLoader.loadImage(user.getImage(), photo, listener);
            mNickName = user.getNickName();
            nickNameTv.setText(mNickName);
            if (user.getGender() > 0) {
                mGender = user.getGender();
                genderTv.setText(genderArr[mGender]);
            }
            String cityName = user.getCityName();
            if (TextUtils.isEmpty(cityName)) {
                cityName = CityStateUtil.getCurrentCityName();
            }
            cityTv.setText(cityName);
            mCity = cityName;
            showSocialState();
        } else {
            mUser = new UserBean();
            UserUtil2.setUser(mUser);
        }

    }

    /**
     * Reads UserUtil2 rather than mUser, so it reflects a bind that has just been stored. A bound
     * row hides its icon, shows the account name and stops taking clicks. An unbound row shows the
     * icon, clears the name and becomes clickable again.
     */
    @SuppressLint("NewApi")
    private void showSocialState() {
        UserBean user = UserUtil2.getUser();
        if (user != null) {
            if (UserUtil2.isBindSina()) {
                sinaIcon.setVisibility(View.GONE);
                bindSinaNameTv.setText(user.getSinaWeiboName());
                sinaLayout.setVisibility(View.VISIBLE);
                sinaLayout.setClickable(false);
                sinaLine.setVisibility(View.VISIBLE);
            } else {
                sinaIcon.setVisibility(View.VISIBLE);
                bindSinaNameTv.setText("");
                sinaLayout.setVisibility(View.VISIBLE);
                sinaLine.setVisibility(View.VISIBLE);
                sinaLayout.setClickable(true);
            }
            if (UserUtil2.isBindWeCha()) {
                wexinIcon.setVisibility(View.GONE);
                bindWexinNameTv.setText(user.getWeChatName());
                wexinLayout.setVisibility(View.VISIBLE);
                wexinLayout.setClickable(false);
                wexinLine.setVisibility(View.VISIBLE);
            } else {
                wexinIcon.setVisibility(View.VISIBLE);
                bindWexinNameTv.setText("");
                wexinLayout.setVisibility(View.VISIBLE);
                wexinLayout.setClickable(true);
                wexinLine.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * "绑定手机号" opens UserLoginActivity; "放弃" only closes the dialog.
     */
    private void showToBindMobileDialog() {
        PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                UserLoginActivity.launch(ProfileActivity.this);
            }

            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }
        }, "您未绑定手机号，请先绑定手机号", "放弃", "绑定手机号");
        dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /**
     * Skipped while the activity is finishing, because the bind result can arrive after the screen
     * is closing. The retry uses the stored sinaInfo or wxUserInfo, chosen by bindType; a missing
     * one does nothing.
     */
    private void showBindDialog(String msg) {
        if (!isFinishing()) {
            PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickRightBtn(PDialog dialog) {
                    dialog.dismiss();
                    if (bindType == 1) {
                        if (wxUserInfo != null)
                            loginUtil.bind(bindCallBack, 5, true, wxUserInfo.getOpenid(), wxUserInfo.getAccess_token(), DeviceID.getDeviceId(), ProfileActivity.this);
                    } else if (bindType == 0) {
                        if (sinaInfo != null) {
                            ToastMaster.show(ProfileActivity.this, "授权成功");
                            if (!TextUtils.isEmpty(sinaInfo.getToken()))
                                loginUtil.bind(bindCallBack, 2, true, sinaInfo.getUid(), sinaInfo.getToken(), DeviceID.getDeviceId(), ProfileActivity.this);
                        }
                    }
                }

                @Override
                public void onClickLeftBtn(PDialog dialog) {
                    dialog.dismiss();
                }
            }, msg, "放弃", "继续");
            dialog.show();
        }
    }

// ======================================== 以下是设置修改的个人信息

    private UserBean mUser;
    /**
     * Local path of the last taken photo, set in takeSuccess. It stays null until then and is sent
     * as the "image" parameter.
     */
    private String mPicPath;
    private String mNickName;
    private String mCity;
    private int mGender;// 0 未知 2 男 1 女
    /**
     * Indexed by mGender: 1 gives "女" and 2 gives "男".
     */
    private final String[] genderArr = {"未知", "女", "男"};
    private boolean mUserInfoChanged;// 用户修改过个人详情，返回前询问是否上传

    /**
     * Any unsaved edit intercepts back so the user can upload or discard it.
     */
    @Override
    public void onBackPressed() {
        if (mUserInfoChanged) {
            showCommitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * "取消修改" finishes without uploading. "确定" uploads, and the screen closes only when the upload
     * returns data.
     */
    private void showCommitDialog() {
        PDialog dialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                upLoadUserInfo();
            }
        }, "提示", "是否提交资料修改", "取消修改", "确定");
        dialog.show();
    }

    /**
     * Shows a circular preview straight from the local URI before anything is uploaded.
     */
    private void setUserPhoto(Uri uri) {
        Glide.with(this).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                if (bitmap != null) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    circularBitmapDrawable.setCircular(true);
                    photo.setImageDrawable(circularBitmapDrawable);
                }
            }
        });
    }

    /**
     * Sina authorisation results go to wbAuth first. The city and nickname helpers return a
     * non-empty value only for their own results, and only a non-empty value marks the profile as
     * changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (wbAuth!=null) {
            wbAuth.handleActivityResult(requestCode, resultCode, data);
        }
        String city = UserCityActivity.getSelectedCity(requestCode, resultCode, data);
        if (!StringUtils.isEmpty(city)) {
            mCity = city;
            cityTv.setText(mCity);
            mUserInfoChanged = true;
        }

        String editNickName = EditNickNameActivity.getEditNickName(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(editNickName)) {
            mNickName = editNickName;
            nickNameTv.setText(editNickName);
            mUserInfoChanged = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The output URI's path is stored for the upload, and the same URI drives the preview.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        mUserInfoChanged = true;
        mPicPath = getOutPutUri().getPath();
        setUserPhoto(getOutPutUri());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastMaster.show(ProfileActivity.this, "照片获取失败,请重试");
    }


    /**
     * Sends all four values whether or not each one changed, with gender as its number in text. On
     * success the returned user replaces the stored one and the screen closes. A null result
     * leaves the screen open, and failures fall to JXEntityCallback's default handling.
     */
    private void upLoadUserInfo() {
        HttpRequest request = new HttpRequest();
        request.setTag(this).setMethod(HttpMethod.POST).setUrl("user.updateinfo")
                .addParams("cityname", mCity)
                .addParams("nickname", mNickName)
                .addParams("image", mPicPath)
                .addParams("gender", "" + mGender);
        request.execute(new JXEntityCallback<UserBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(UserBean data, String msg) {
                if (data != null) {
                    UserUtil2.setUser(data);
                    finish();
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
     * Starts the generated ProfileActivity_ class, which holds the injected views and click
     * bindings.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ProfileActivity_.class);
        context.startActivity(intent);
    }
}
