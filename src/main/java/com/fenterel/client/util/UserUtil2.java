/*
 * Keeps the signed-in user as an AES-encrypted Gson JSON string in SharedPreferences, with a
 * separate session id in another preferences file, and answers login and profile questions from
 * it. Every getter goes through getUser, which first moves any entry left in Cache into
 * preferences and then decodes a fresh UserBean on each call, so edits to a returned bean take
 * effect only once written back. Writes either go through copy, which merges into the stored user,
 * or straight through saveUserToSp, which replaces it. Login, logout, mobile changes and account
 * closing notify EventBus and Flutter listeners after the store is updated.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.flutter.FlutterEventManager;
import com.fenterel.client.okhttp2.core.AESCoder;
import com.fenterel.client.pages.search.SearchHistoryView;

import java.util.HashMap;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class UserUtil2 {

    /**
     * 保存用户信息
     *
     * @param user 用户信息bean
     */
    public static void setUser(UserBean user) {
        copy(user, false);
    }

    /**
     * Synchronized on the class so two merges cannot interleave their read-modify-write of the
     * stored user; the getters take no lock.
     */
    private synchronized static void copy(UserBean userBean, boolean overriddenByNull) {
        if (userBean == null) {
            return;
        }

        // With no stored user the incoming bean is saved as a whole; otherwise it is merged field
        // by field into the stored one.
        UserBean user = getUser();
        if (user == null) {
            // A first save with no token inherits the current session id, so the login survives;
            // the session id is then blanked because the token now lives in the user record.
            if (TextUtils.isEmpty(userBean.getToken())) {
                String oldToken = sessionID();
                if (!TextUtils.isEmpty(oldToken)) {
                    userBean.setToken(oldToken);
                }
            }
            saveSessionID("");
            saveUserToSp(userBean);
        } else {
            // Merge rule: strings overwrite only when non-empty and the int fields below only when
            // non-zero, so a partial bean keeps the stored values it leaves out.
            if (!TextUtils.isEmpty(userBean.getUserId())) {
                user.setUserId(userBean.getUserId());
            }
            if (!TextUtils.isEmpty(userBean.getMwId())) {
                user.setMwId(userBean.getMwId());
            }
            if (!TextUtils.isEmpty(userBean.getImage())) {
                user.setImage(userBean.getImage());
            }
            // The token is taken as it is, even empty or null, only on the overriding path used by
            // logout and changeMobile; setUser never changes a stored token.
            if (overriddenByNull) {
                user.setToken(userBean.getToken());
            }
            if (!TextUtils.isEmpty(userBean.getCityName())) {
                user.setCityName(userBean.getCityName());
            }
            if (!TextUtils.isEmpty(userBean.getNickName())) {
                user.setNickName(userBean.getNickName());
            }
            if (!TextUtils.isEmpty(userBean.getSinaWeiboName())) {
                user.setSinaWeiboName(userBean.getSinaWeiboName());
            }
            if (!TextUtils.isEmpty(userBean.getWeChatName())) {
                user.setWeChatName(userBean.getWeChatName());
            }
            if (!TextUtils.isEmpty(userBean.getThumbImage())) {
                user.setThumbImage(userBean.getThumbImage());
            }
            if (!TextUtils.isEmpty(userBean.getPhoneId())) {
                user.setPhoneId(userBean.getPhoneId());
            }
            if (!TextUtils.isEmpty(userBean.getDeviceId())) {
                user.setDeviceId(userBean.getDeviceId());
            }
            if (!TextUtils.isEmpty(userBean.getMobileBind())) {
                user.setMobileBind(userBean.getMobileBind());
            }
            if (!TextUtils.isEmpty(userBean.getDeviceType())) {
                user.setDeviceType(userBean.getDeviceType());
            }
            if (userBean.getAccountStatus() != 0) {
                user.setAccountStatus(userBean.getAccountStatus());
            }
            if (userBean.getGender() != 0) {
                user.setGender(userBean.getGender());
            }
            if (userBean.getLoginType() != 0) {
                user.setLoginType(userBean.getLoginType());
            }
            if (userBean.getTime() != 0) {
                user.setTime(userBean.getTime());
            }
            // -1 marks a follower count that was not sent, so 0 is still written: an incoming 0
            // replaces a stored 12, while -1 keeps it.
            if (userBean.getFollowerNum() > -1) {
                user.setFollowerNum(userBean.getFollowerNum());
            }
            if (!TextUtils.isEmpty(userBean.getBirthday())) {
                user.setBirthday(userBean.getBirthday());
            }
            // These two are copied unconditionally, so an incoming bean that leaves them at their
            // defaults resets the stored values.
            user.setPersonalize(userBean.getPersonalize());
            user.setUserAddrNum(userBean.getUserAddrNum());
            saveUserToSp(user);
        }
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息bean对象，null-无用户信息
     */
    public static UserBean getUser() {
        // A user still held in Cache is copied into preferences and dropped from Cache, so later
        // calls read preferences only.
        UserBean user = Cache.getAsObject("user_info.cache", UserBean.class);
        if (user != null) {
            saveUserToSp(user);
            Cache.remove("user_info.cache");
        } else {
            user = getUserFromSp();
        }
        return user;
    }

    /**
     * 判断是否已登录
     * 没有用户token时以sessionId作为判断依据
     * @return true-已登录，false-未登录
     */
    public static boolean isLogin() {
        // True with a non-empty user token or, failing that, a non-empty session id, so a session
        // id alone counts as logged in.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 获取用户token，如果用户本身未登录则返回sessionId，如果都没有则返回null
     *
     * @return 用户token/null
     */
    public static String getToken() {
        UserBean user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            return user.getToken();
        } else {
            return sessionID();
        }
    }

    /**
     * 获取用户id，若无用户信息则直接返回null
     *
     * @return 用户id/null
     */
    public static String getUserId() {
        UserBean user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            return user.getUserId();
        } else {
            return null;
        }
    }

    /**
     * 获取用户mwId
     *
     * @return 用户mwId/null
     */
    public static String getMwId() {
        UserBean user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getMwId())) {
            return user.getMwId();
        } else {
            return null;
        }
    }

    public static String getMobile() {
        UserBean user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getMobileBind())) {
            return user.getMobileBind();
        } else {
            return null;
        }
    }

    /**
     * 获取用户图标
     *
     * @return 用户图标/null——无用户信息
     */
    public static String getImage() {
        UserBean user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getImage())) {
            return user.getImage();
        } else {
            return null;
        }
    }

    /**
     * 获取用户生日
     *
     * @return 用户生日/null——无用户信息
     */
    public static String getBirthday() {
        UserBean user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getBirthday())) {
            return user.getBirthday();
        } else {
            return null;
        }
    }

    /**
     * 是否绑定了手机
     *
     * @return true 绑定手机
     */
    public static boolean isBindMobile() {
        UserBean user = getUser();
        return user != null && !TextUtils.isEmpty(user.getMobileBind());
    }

    /**
     * 更换手机号，同步更换token
     *
     * @param token  新token
     * @param mobile 手机号
     */
    public static void changeMobile(String token, String mobile) {
        UserBean user = getUser();
        if (user != null) {
            // The edited bean is merged with copy(user, true) so the new token replaces the stored
            // one; setUser would leave the old token in place.
            user.setMobileBind(mobile);
            user.setToken(token);
            copy(user, true);
        }
        FlutterEventManager.Companion.sendUserInfo();
        FlutterEventManager.Companion.send("updateHomeNewComerEvent", new HashMap<>());
    }

    public static void bindMobile(int accountStatus, String mobile) {
        UserBean user = getUser();
        if (user != null) {
            // Goes through setUser, so the stored token is kept and an accountStatus of 0 is
            // ignored by the merge.
            user.setMobileBind(mobile);
            user.setAccountStatus(accountStatus);
            setUser(user);
        }
        FlutterEventManager.Companion.sendUserInfo();
        FlutterEventManager.Companion.send("updateHomeNewComerEvent", new HashMap<>());
    }


    /*
        获取登录类型
        @return 登录类型
     */
    public static int getLoginType() {
        UserBean user = getUser();
        if (user != null) {
            return user.getLoginType();
        }
        // With no stored user the type defaults to 1, which isLoginByMobile treats as mobile
        // login.
        return 1;
    }

    /**
     * 用户登录
     */
    public static void login(UserBean userBean) {
        if (userBean != null) {
            // The bean replaces the stored user without merging and the session id is left as it
            // is; listeners are notified even when userBean is null.
            saveUserToSp(userBean);
        }
        EventBus.getDefault().post(new LoginStateEvent(true));
        FlutterEventManager.Companion.sendUserInfo();
        FlutterEventManager.Companion.send("updateHomeNewComerEvent", new HashMap<>());
    }

    /**
     * 用户登出
     */
    public static void logout() {
        UserBean user = getUser();
        if (user != null) {
            // Only the token and session id are cleared and the rest of the profile stays stored;
            // copy with true is needed because setUser would keep the old token.
            user.setToken("");
            saveSessionID("");
            copy(user, true);
        }
        EventBus.getDefault().post(new LoginStateEvent(false));
        FlutterEventManager.Companion.sendUserInfo();
        FlutterEventManager.Companion.send("updateHomeNewComerEvent", new HashMap<>());
    }

    /**
     * 注销账号
     */
    public static void closeAccount() {
        // Unlike logout, the whole user preferences file is cleared through saveUserToSp(null),
        // while the session id is not touched.
        SearchHistoryView.HistoryCache.INSTANCE.clearHistory(1);
        saveUserToSp(null);
        EventBus.getDefault().post(new LoginStateEvent(false, true));
        FlutterEventManager.Companion.sendUserInfo();
        FlutterEventManager.Companion.send("updateHomeNewComerEvent", new HashMap<>());
    }

    private static void saveSessionID(String value) {
        // Session id and user live in separate preferences files, so clearing one leaves the
        // other.
        saveValueToSharePreferences("com_queue_client_pref_info", "SessionID", value);
    }

    public static String sessionID() {
        return readValueFromSharedPreferences("com_queue_client_pref_info", "SessionID");
    }

    private static void saveUserToSp(@Nullable UserBean userBean) {
        String json = null;
        if (userBean != null) {
            // A null user passes null on, which makes saveValueToSharePreferences clear the whole
            // user_info.sp file.
            json = new Gson().toJson(userBean);
        }
        saveValueToSharePreferences("user_info.sp", "user_info.key", json);
    }

    @Nullable
    private static UserBean getUserFromSp() {
        String json = readValueFromSharedPreferences("user_info.sp", "user_info.key");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, UserBean.class);
        }
        return null;
    }

    private static void saveValueToSharePreferences(String name, String key, String value) {
        try {
            Context ctx = getContext();
            SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);

            // null clears every key of this preferences file, the version marker included, not
            // only the given key.
            if (value == null) {
                sp.edit().clear().commit();
            } else {
                //迭代升级到2版本,使用AES加解密
                sp.edit().putInt("version" + ".key", 2)
                        .putString(key, AESCoder.encrypt(value)).commit();
            }
        } catch (Exception e) {
            // Failures while writing are printed and swallowed, so callers cannot tell that a save
            // did not happen.
            e.printStackTrace();
        }
    }

    private static String readValueFromSharedPreferences(String name, String key) {
        Context ctx = getContext();
        SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value != null) {
            // The version marker is per preferences file: 2 means stored values are AES-encrypted,
            // anything else means plain text written before encryption.
            int version = sp.getInt("version" + ".key", 0);
            //1版本老数据不加解密兼容 2版本则解密
            if (version == 2) {
                value = AESCoder.decrypt(value);
            } else {
                // A plain value is re-saved, which encrypts it and sets the marker to 2, and is
                // returned unchanged; the next read decrypts it.
                saveValueToSharePreferences(name, key, value);
            }
        }
        return value;
    }

    private static Context getContext() {
        return PJComApp.getInstance();
    }


    /**
     * 是否个性化
     * @return 个性化设置，无用户信息时为1
     */
    public static int getPersonalize() {
        UserBean user = getUser();
        if (user != null) {
            return user.getPersonalize();
        }
        return 1;
    }

    public static void setPersonalize(int personalize) {
        UserBean user = getUser();
        if (user != null) {
            user.setPersonalize(personalize);
            // Written directly instead of through copy, so no other field is merged or changed.
            saveUserToSp(user);
        }
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Saves a user read from the server, merged into the stored one like setUser.
     */
    public static void saveUserInfo(UserBean user) {
        setUser(user);
    }

    public static String getNickName() {
        UserBean user = getUser();
        return user != null && !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : null;
    }

    /**
     * The user's picture: the full image, else its thumbnail; null when there is none.
     */
    public static String getAvatar() {
        UserBean user = getUser();
        if (user == null) {
            return null;
        }
        // An empty image falls back to the thumbnail even when that is itself empty or null.
        return !TextUtils.isEmpty(user.getImage()) ? user.getImage() : user.getThumbImage();
    }

    public static boolean isBindSina() {
        UserBean user = getUser();
        return user != null && !TextUtils.isEmpty(user.getSinaWeiboName());
    }

    public static boolean isBindWeCha() {
        UserBean user = getUser();
        return user != null && !TextUtils.isEmpty(user.getWeChatName());
    }

    /**
     * Logged in with mobile and SMS code (login type 1).
     */
    public static boolean isLoginByMobile() {
        return isLogin() && getLoginType() == 1;
    }

    /**
     * Unread messages of the stored user: manage messages plus queue messages; 0 with no user.
     */
    public static int getMsgTotal() {
        UserBean user = getUser();
        return user != null ? user.getManageMessageNum() + user.getQueueMessageNum() : 0;
    }

    /**
     * Number of accounts the user follows; 0 with no user or when the count was never sent.
     */
    public static int getAttentionCount() {
        UserBean user = getUser();
        return user != null ? Math.max(user.getFollowerNum(), 0) : 0;
    }

    /**
     * Logged in with Sina Weibo (login type 2, the type the Weibo bind sends).
     */
    public static boolean isLoginBySina() {
        return isLogin() && getLoginType() == 2;
    }

    /**
     * Logged in with WeChat (login type 5).
     */
    public static boolean isLoginByWeCha() {
        return isLogin() && getLoginType() == 5;
    }
}
