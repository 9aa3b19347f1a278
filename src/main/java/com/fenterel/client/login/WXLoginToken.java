package com.fenterel.client.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenterel.client.pay.wx.WXPayResponse;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 微信sns/oauth2/access_token的返回：授权凭证及其有效期、openid等；可存到本地以备再用
 */
public class WXLoginToken extends WXPayResponse implements Serializable {

    private static final String SP_NAME = "wx_login_token";
    private static final String KEY_TOKEN = "token";

    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public static void saveToken(Context context, WXLoginToken token) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_TOKEN, token == null ? null : new Gson().toJson(token)).apply();
    }

    /**
     * @return 上次保存的凭证，没有时为null
     */
    public static WXLoginToken getToken(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, WXLoginToken.class);
        } catch (Exception e) {
            return null;
        }
    }
}
