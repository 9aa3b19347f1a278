/*
 * Builds a bottom share panel with friend, circle and favorite entries plus a cancel button, all
 * inflated from one layout. Each entry reports its PlatformType to the registered
 * OnSelectedListener, if there is one, and then dismisses the panel; cancel only dismisses.
 * setCustomShareType or setShareType controls which entries are visible, and the favorite entry
 * starts hidden.
 */
package cn.raldelor.libshare.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.raldelor.hybrid.core.client.social.PlatformType;
import cn.raldelor.libshare.R;

/**
 * 分享面板
 */
public class SharePanel extends BaseBottomPopupwindow {


    private LinearLayout weixin;
    private LinearLayout weixinCircle;
    private LinearLayout weixinFavorite;
    /**
     * May be null; every click handler checks it before calling.
     */
    private OnSelectedListener mOnSelectedListener;

    public SharePanel(Activity context, View attachView) {
        super(context);
        View view = View.inflate(context, R.layout.share_panel_layout, null);
        LinearLayout panelLayout = (LinearLayout) view.findViewById(R.id.panelLayout);

        // The background depends on the application's package name: one package gets a drawable,
        // and all others get plain opaque white.
        if(context.getApplication().getPackageName().equals("com.fenterel.client")){
            panelLayout.setBackgroundResource(R.drawable.share_panel_bg);
        }else{
            panelLayout.setBackgroundColor(0xffffffff);
        }

        weixin = (LinearLayout) view.findViewById(R.id.weixin);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(PlatformType.WX_FRIEND);
                }
                // dismiss runs after the callback, so the listener is called while the panel is
                // still showing.
                dismiss();
            }
        });

        weixinCircle = (LinearLayout) view.findViewById(R.id.weixinCircle);
        weixinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(PlatformType.WX_CILCLE);
                }
                dismiss();
            }
        });

        weixinFavorite = (LinearLayout) view.findViewById(R.id.ll_wx_favorite);
        // Hidden at construction, so only the friend and circle entries show until a setter
        // changes it.
        weixinFavorite.setVisibility(View.GONE);
        weixinFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(PlatformType.WX_FAVORITE);
                }
                dismiss();
            }
        });

        (view.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * 自定义显示分享渠道
     */
    public void setCustomShareType(PlatformType[] customSharePlats) {
        //隐藏所有
        weixin.setVisibility(View.GONE);
        weixinCircle.setVisibility(View.GONE);
        weixinFavorite.setVisibility(View.GONE);
        //显示自定义渠道
        for (PlatformType customPlat : customSharePlats) {
            switch (customPlat) {
                case WX_FRIEND:
                    weixin.setVisibility(View.VISIBLE);
                    break;
                case WX_CILCLE:
                    weixinCircle.setVisibility(View.VISIBLE);
                    break;
                case WX_FAVORITE:
                    weixinFavorite.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public void setShareType(PlatformType type) {
        // Unlike setCustomShareType, this keeps the favorite entry hidden in every case.
        // WX_FAVORITE and any other type show friend and circle together, and a null type throws
        // NullPointerException.
        switch (type) {
            case WX_FRIEND:
                weixin.setVisibility(View.VISIBLE);
                weixinCircle.setVisibility(View.GONE);
                weixinFavorite.setVisibility(View.GONE);
                break;

            case WX_CILCLE:
                weixin.setVisibility(View.GONE);
                weixinCircle.setVisibility(View.VISIBLE);
                weixinFavorite.setVisibility(View.GONE);
                break;

            case WX_FAVORITE:
            default:
                weixin.setVisibility(View.VISIBLE);
                weixinCircle.setVisibility(View.VISIBLE);
                weixinFavorite.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Receives the type of the tapped entry before the panel dismisses.
     */
    public interface OnSelectedListener {
        public void onSelected(PlatformType typ);
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off, while taps still
     * dismiss the panel.
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }


}
