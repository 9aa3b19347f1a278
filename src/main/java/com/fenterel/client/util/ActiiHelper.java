package com.fenterel.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.share.ShareBean;

/**
 * Opens the page behind a promotion (banner, ad, activity, message): its H5 page with the
 * promotion's share data, or the shop's detail page when only a shop is given.
 */
public class ActiiHelper {

    public static void action(Context context, DetailBean bean) {
        action(context, bean, false);
    }

    /**
     * viewUrl is opened, else actUrl; with neither, a positive shopID opens the shop detail.
     */
    public static void action(Context context, DetailBean bean, boolean showLoading) {
        if (context == null || bean == null) {
            return;
        }
        String url = !TextUtils.isEmpty(bean.getViewUrl()) ? bean.getViewUrl() : bean.getActUrl();
        if (!TextUtils.isEmpty(url)) {
            HybridActivity.launch(context, bean.getTitle(), url, showLoading, shareBean(bean));
            return;
        }
        int shopId = NumberUtils.parseStrToInt(bean.getShopID());
        if (shopId > 0) {
            ARouter.getInstance().build("/shop/shop_detail")
                    .withInt("shopId", shopId)
                    .withString("shopName", bean.getShopName())
                    .navigation(context);
        }
    }

    public static void openDetail(Context context, DetailBean bean) {
        action(context, bean, false);
    }

    public static void openDetail(Context context, DetailBean bean, boolean showLoading) {
        action(context, bean, showLoading);
    }

    public static void startDetail(Context context, DetailBean bean, boolean showLoading) {
        action(context, bean, showLoading);
    }

    public static void handleDetail(Context context, DetailBean bean) {
        action(context, bean, false);
    }

    /**
     * Share data for the page: its share link (the page itself when none), title, description
     * and picture; null when there is nothing to share.
     */
    private static ShareBean shareBean(DetailBean bean) {
        String link = !TextUtils.isEmpty(bean.getShareLink()) ? bean.getShareLink()
                : (!TextUtils.isEmpty(bean.getViewUrl()) ? bean.getViewUrl() : bean.getActUrl());
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        ShareBean share = new ShareBean();
        share.setTitle(!TextUtils.isEmpty(bean.getShareTitle()) ? bean.getShareTitle() : bean.getTitle());
        share.setDescription(bean.getDescription());
        share.setUrl(link);
        share.setThumbUrl(!TextUtils.isEmpty(bean.getShareImgUrl()) ? bean.getShareImgUrl() : bean.getShopIcon());
        return share;
    }
}
