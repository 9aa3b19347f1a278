/*
 * Holds the query parameters of a hybrid routing link, filled in one pass from an android Uri and
 * read by the scheme router. The constructor turns the encoded url parameter back into plain UTF-8
 * text. Each flag parameter becomes true only for the exact value 1. The class is Serializable and
 * prints itself as JSON through Gson.
 */
package com.fenterel.client.hybridimp.bean;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class UriBean implements Serializable {

    /**
     * host
     */
    public static final String HOST = "wireless";

    /**
     * 打开目标
     */
    // 新窗口
    public static final String TARGET_NEW = "new";
    // 当前窗口
    public static final String TARGET_CURRENT = "current";

    /**
     * 协议类型
     */
    // 打开H5
    public static final String PROTOCOL_WEB = "web";
    // 打开本地页面
    public static final String PROTOCOL_NATIVE = "native";
    // 系统方式打开Url
    public static final String PROTOCOL_OPEN_APP = "openApp";
    // 打开本地hybrid文件
    public static final String PROTOCOL_FILE = "file";

    /**
     * 语法-scheme://host/path?protocol=xxx&target=xxx&showloading=xxx&navBarHidden=xxx&url=xxx&login=xxx&originalUrl=xxx
     * host: wireless
     * protocol: web 打开H5; native 打开本地页面; openApp 系统方式打开url; file 打开本地hybrid文件
     * target: current 在当前窗口打开; new 新建窗口打开
     * navBarHidden: 1 webview不显示导航栏
     * showloading: 目标网页是否显示loading 1 显示
     * url: Base64编码，其中"+"以"Y-B"代替
     * login: 是否需要登录。1 需要
     * originalUrl: 原始Url
     */
    private String host;
    private String protocol;
    private String target;
    private String url;
    private boolean showloading;
    private boolean navBarHidden;           // 导航栏是否隐藏
    /**
     * Boxed so it can be null: the no-argument constructor leaves it null, while the Uri
     * constructor always sets true or false.
     */
    private Boolean login;                  // 是否需要登录
    private String originalUrl;             // 原url


    /**
     * Leaves every field at its default, so protocol, target and url stay null until set.
     */
    public UriBean() {
    }

    public UriBean(Uri uri) {
        // Missing parameters stay null, except the flags, which become false.
        this.host = uri.getHost();
        this.protocol = uri.getQueryParameter("protocol");
        this.target = uri.getQueryParameter("target");
        String urlEncode = uri.getQueryParameter("url");
        // The substitute must be swapped back before Base64 decoding, since the decoder would not
        // read it as a plus sign. A missing url parameter throws NullPointerException here, bad
        // Base64 throws IllegalArgumentException, and neither is caught in this constructor.
        String urlDecode = decodePlusSign(urlEncode);
        byte[] urlBytes = Base64.decode(urlDecode, Base64.DEFAULT);
        String url = new String(urlBytes, StandardCharsets.UTF_8);
        this.url = url;
        this.showloading = TextUtils.equals(uri.getQueryParameter("showloading"), "1");
        this.navBarHidden = TextUtils.equals(uri.getQueryParameter("navBarHidden"), "1");
        this.login = TextUtils.equals(uri.getQueryParameter("login"), "1");
        this.originalUrl = uri.getQueryParameter("originalUrl");
    }
    
    /**
     * Replaces every occurrence, e.g. abY-BcY-B becomes ab+c+.
     */
    private static String decodePlusSign(String url) {
        return url.replace("Y-B", "+");
    }

    public boolean isNavBarHidden() {
        return navBarHidden;
    }

    public void setNavBarHidden(boolean navBarHidden) {
        this.navBarHidden = navBarHidden;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowloading() {
        return showloading;
    }

    public void setShowloading(boolean showloading) {
        this.showloading = showloading;
    }

    public Boolean getLogin() {
        return login;
    }

    public void setLogin(Boolean login) {
        this.login = login;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; under Gson's default settings, null fields are left out
        // of the JSON.
        return new Gson().toJson(this);
    }
}
