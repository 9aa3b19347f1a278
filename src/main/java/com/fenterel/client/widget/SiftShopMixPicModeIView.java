/*
 * Binds one row of a mixed-picture shop list. initData picks a big-image or small-image layout
 * from the bean's type. It hides the divider on the first row and sets a row-wide click listener
 * that reports the bean. Child views are found once in onFinishInflate, so initData must come
 * after inflation.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.util.DM;

/**
 * Describe  : 筛选查询结果列表-精选商户-条目项
 */

public class SiftShopMixPicModeIView extends LinearLayout {

    //大图布局
    private LinearLayout bigIconLayout;
    private ImageView bigPicImg;
    private TextView bigIconTitleTv;
    //小图布局
    private RelativeLayout smallIconLayout;
    private TextView smallIconTitleTv;//标题
    private TextView smallIconContentTv;//内容
    private ImageView smallIconImg;//图片
    private TextView smallIconCookStyle;//美食标签
    private TextView smallIconMallName;//商场标签
    View view;//分割线

    /**
     * Read at click time, so a listener set after initData is still used.
     */
    OnClickPicListener mOnClickListener;//点击监听

    public SiftShopMixPicModeIView(Context context) {
        super(context);
    }

    public SiftShopMixPicModeIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bigIconLayout = (LinearLayout) findViewById(R.id.bigIconLayout);
        bigPicImg = (ImageView) findViewById(R.id.bigPicImg);
        bigIconTitleTv = (TextView) findViewById(R.id.bigIconTitleTv);
        smallIconLayout = (RelativeLayout) findViewById(R.id.smallIconLayout);
        smallIconTitleTv = (TextView) findViewById(R.id.smallIconTitleTv);
        smallIconContentTv = (TextView) findViewById(R.id.smallIconContentTv);
        smallIconImg = (ImageView) findViewById(R.id.smallIconImg);
        smallIconCookStyle = (TextView) findViewById(R.id.smallIconCookStyle);
        smallIconMallName = (TextView) findViewById(R.id.smallIconMallName);
        view = findViewById(R.id.view);
    }

    public void initData(final ShopItemBean shopItemBean, int position) {
        //加载数据
        if (position == 0) {
            // The first row has no divider above it; every later row shows one.
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
        }
        // Type 1 uses the big layout and type 2 the small one; any other type leaves both layouts'
        // visibility as an earlier binding set it.
        if (shopItemBean.getType() == 1) {
            //大图类型
            bigIconLayout.setVisibility(VISIBLE);
            smallIconLayout.setVisibility(GONE);
            if (!TextUtils.isEmpty(shopItemBean.getTitle())) {
                bigIconTitleTv.setVisibility(VISIBLE);
                bigIconTitleTv.setText(shopItemBean.getTitle());
            } else {
                bigIconTitleTv.setVisibility(GONE);
            }
            // The image is full screen width and a third as tall; for example, a 1080-pixel width
            // gives 1080×360, and the same size is passed to the loader.
            int width = DM.getWidthPixels();
            int height = width / 3;
            LinearLayout.LayoutParams params = new LayoutParams(width, height);
            bigPicImg.setLayoutParams(params);
            PJImageLoader.loadImage(shopItemBean.getPicUrl(), bigPicImg, R.drawable.square_pictures, width, height);
        } else if (shopItemBean.getType() == 2) {
            //小图类型
            bigIconLayout.setVisibility(GONE);
            smallIconLayout.setVisibility(VISIBLE);
            // Unlike the big title, the small title and description are set even when empty and
            // are never hidden.
            smallIconTitleTv.setText(shopItemBean.getTitle());
            smallIconContentTv.setText(shopItemBean.getDesc());
            // The small picture is requested at a 95dp square.
            PJImageLoader.loadImage(shopItemBean.getPicUrl(), smallIconImg, R.drawable.square_pictures, (int) DM.dpToPx(95), (int) DM.dpToPx(95));
            if (!TextUtils.isEmpty(shopItemBean.getCookStyle())) {
                smallIconCookStyle.setVisibility(VISIBLE);
                smallIconCookStyle.setText(shopItemBean.getCookStyle());
            } else {
                smallIconCookStyle.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(shopItemBean.getMallName())) {
                smallIconMallName.setVisibility(VISIBLE);
                smallIconMallName.setText(shopItemBean.getMallName());
            } else {
                smallIconMallName.setVisibility(GONE);
            }
        }


        // A fresh listener is made on each bind and captures this bean, so a reused row reports
        // the item it was last bound to.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickPic(shopItemBean);
                }
            }
        });

    }

    public void setOnClickPicListener(OnClickPicListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickPicListener {
        void onClickPic(ShopItemBean shopItemBean);
    }
}
