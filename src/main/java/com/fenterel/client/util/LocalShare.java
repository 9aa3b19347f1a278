/*
 * Runs sharing from a web page: it records an analytics event, shows a platform picker anchored to
 * the WebView, and hands the ShareBean to WeiXin once a platform is chosen. When the bean has a
 * thumbnail URL but no thumbnail resource, a loading message is shown and the image is downloaded
 * and shrunk to 96x96 on a background thread. The share then continues on the UI thread, posted
 * through the WebView. If the share result carries an action URL, that URL is requested with GET
 * and the page is reloaded on success. destroy clears the activity and WebView fields.
 */
package com.fenterel.client.util;

import android.text.TextUtils;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.Util;
import com.fenterel.client.share.WeiXin;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.androidannotations.api.BackgroundExecutor;

public class LocalShare {


    private BaseActivity activity;
    private WebView webView;

    public LocalShare(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Pending background work and callbacks read these fields and skip their UI steps when they
     * are null.
     */
    public void destroy() {
        this.webView = null;
        this.activity = null;
    }

    public void onShare(final ShareBean shareBean) {
        setUMengEvent(shareBean);
        SharePanel sharePanel = new SharePanel(activity, webView);
        sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
            @Override
            public void onSelected(Platform platform) {
                perfomShare(platform, shareBean);
            }
        });
        sharePanel.show(webView);
    }

    private void setUMengEvent(ShareBean bean) {
        int from = bean.getFrom();
        // Only shares whose source code is 103 are counted, and the source index is appended to
        // both the event key and the event name.
        if (from == 103) {
            MobclickAgent.onEvent(activity, UMEvent.EVENT_HOME_ACTIVIES_SHARE.key + bean.getFromIdex(), UMEvent.EVENT_HOME_ACTIVIES_SHARE.name + bean.getFromIdex());
        }
    }

    private void perfomShare(final Platform platform, final ShareBean shareBean) {
        // A non-zero resource id takes priority over the URL. An empty URL means the share goes
        // ahead without a downloaded thumbnail.
        if ((shareBean.getThumbResId() == 0) && !TextUtils.isEmpty(shareBean.getThumbUrl())) {
            activity.showLoading("分享准备中...");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File f = Glide.with(activity).load(shareBean.getThumbUrl()).downloadOnly(96, 96).get();
                        shareBean.setThumb(Util.bmpToByteArray(Util.extractThumbNail(f.getPath(), 96, 96, false), false));

                        // Copied to a local first so that a destroy between the check and the post
                        // cannot set it to null before the call.
                        final WebView view = webView;
                        if (view != null) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    shareWeixin(platform, shareBean);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // When the download fails, the loading message is dismissed and the share
                        // is dropped.
                        cancelLoadingOnUi();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        cancelLoadingOnUi();
                    }
                }
            });
        } else {
            shareWeixin(platform, shareBean);
        }
    }

    private void cancelLoadingOnUi() {
        final WebView view = webView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        activity.cancelLoading();
                    }
                }
            });
        }
    }

    private void shareWeixin(Platform platform, final ShareBean shareBean) {
        if (activity != null) {
            activity.cancelLoading();
            WeiXin weiXin = new WeiXin(activity);
            weiXin.share(new WeiXin.OnWeiXinShareListener() {
                @Override
                public void onShareResult(Platform platform, ShareBean resultBean) {
                    if (resultBean != null) {
                        // The default is 1, so every platform other than WX_CILCLE reports as type
                        // 1, and WX_CILCLE reports 2.
                        int share_type = 1;
                        if (platform == Platform.WX_FRIEND) {
                            share_type = 1;
                        } else if (platform == Platform.WX_CILCLE) {
                            share_type = 2;
                        }
                        if (!TextUtils.isEmpty(resultBean.getActionUrl())) {
                            action(resultBean, share_type);
                        }
                    }
                }
            }, platform, shareBean);
        }
    }

    private void action(final ShareBean shareBean, final int share_type) {
        MobclickAgent.onEvent(activity, UMEvent.EVENT_SQUARE_ZHUANTI_SHARE.key, UMEvent.EVENT_SQUARE_ZHUANTI_SHARE.name);
        String url = shareBean.getActionUrl();
        final RequestParams params = new RequestParams();
        // The sharetype parameter is added only when the action URL already contains a query
        // string.
        if (shareBean.getActionUrl().contains("?")) {
            params.put("sharetype", share_type + "");
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.GET)
                .setUrl(url)
                .setTag(this);
        httpRequest.setParams(params);
        httpRequest.execute(new JXEntityCallback<Response>() {
            @Override
            public void onSuccess(Response data, String msg) {
                if (webView != null) {
                    // On success the page is reloaded; failures and errors leave it unchanged.
                    webView.reload();
                }
            }

            @Override
            public void onFailed(Response data) {

            }

            @Override
            public void onError(RequestException exception) {

            }
        });
    }
}
