/*
 * Binds a picture-card row for shop search results. initData shows a "TOP n" badge for the first
 * five positions when asked. It shows an overlay with the shop name and the tag words joined
 * together. It sizes the picture area to a third of the screen height and reports clicks on that
 * area to an OnPicClickListener.
 */
package com.fenterel.client.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.util.DM;

public class SiftShopPicModelView extends LinearLayout {

    private ImageView siftShopImg;//商户图片
    private LinearLayout topIconLayout;//top图标布局
    private RelativeLayout picRelLayout;//比例布局
    private TextView topIconRankTv;//rank数
    private RelativeLayout picBgLayout;//图片文字背景
    private TextView picShopNameTv;//商户名称
    private TextView picTagTv;//聚合词
    private ImageView imageView;//有聚合词时显示的小箭头图标

    OnPicClickListener onClickListener;

    public SiftShopPicModelView(Context context) {
        super(context);
    }

    public SiftShopPicModelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SiftShopPicModelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        siftShopImg = (ImageView) findViewById(R.id.siftShopImg);
        topIconLayout = (LinearLayout) findViewById(R.id.topIconLayout);
        picRelLayout = (RelativeLayout) findViewById(R.id.picRelLayout);
        topIconRankTv = (TextView) findViewById(R.id.topIconRankTv);
        picShopNameTv = (TextView) findViewById(R.id.picShopNameTv);
        picTagTv = (TextView) findViewById(R.id.picTagTv);
        imageView = (ImageView) findViewById(R.id.imageView);
        picBgLayout = (RelativeLayout) findViewById(R.id.picBgLayout);
        super.onFinishInflate();
    }

    public void initData(final ShopItemBean shopItemBean, int position, int showTopIcon) {
        //加载数据
        picBgLayout.setVisibility(GONE);
        //是否显示top图标
        if (showTopIcon == 1 && position < 5) {
            topIconRankTv.setText("TOP " + (position + 1));
            topIconLayout.setVisibility(VISIBLE);
        } else {
            topIconLayout.setVisibility(GONE);
        }
        // The overlay is hidden only when the name is empty and tags is null; an empty tag array,
        // or a name that is not shown, still leaves it visible.
        if (TextUtils.isEmpty(shopItemBean.getShopName()) && shopItemBean.getTags() == null) {
            picBgLayout.setVisibility(GONE);
        } else {
            picBgLayout.setVisibility(VISIBLE);
        }
        //判断是否显示商户名
        if (!TextUtils.isEmpty(shopItemBean.getShopName()) && shopItemBean.getShowShopName() == 1) {
            picShopNameTv.setText(shopItemBean.getShopName());
            picShopNameTv.setVisibility(VISIBLE);
        } else {
            picShopNameTv.setVisibility(GONE);
        }
        //处理聚合词
        String[] tags = shopItemBean.getTags();
        if (tags != null && tags.length > 0) {
            picTagTv.setVisibility(VISIBLE);
            imageView.setVisibility(VISIBLE);
            String stringTag = "";
            // Each tag is followed by two spaces, so {"a","b"} becomes "a  b  ", with trailing
            // spaces.
            for (String tag : tags) {
                stringTag = stringTag + tag + "  ";
            }
            picTagTv.setText(stringTag);
        } else {
            picTagTv.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }

        ViewGroup.LayoutParams params = picRelLayout.getLayoutParams();
        //设置比例
        params.height = 1 * DM.getHeightPixels() / 3;
        picRelLayout.setLayoutParams(params);

        //加载图片
        PJImageLoader.loadImageDefault(shopItemBean.getPicUrl(), siftShopImg);

        // Only the picture area reports clicks, not the whole row.
        picRelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickPic(shopItemBean);
                }
            }
        });
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type; it stores the
     * picture listener and does not touch the view's own click handler.
     */
    public void setOnClickListener(OnPicClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnPicClickListener {
        void onClickPic(ShopItemBean shopItemBean);
    }
}
