/*
 * Empty-state panel that inflates an image, a message and a pull-to-refresh layout into itself and
 * passes each pull on to a registered listener. show switches between hidden, background only and
 * full content. The image, the text and the image's top offset can be changed at any time after
 * construction.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldelor.hybrid.core.util.DM;
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;
import cn.raldelor.hybrid.core.view.refresh.internal.OnRefreshListener;

import com.fenterel.client.R;
import com.fenterel.client.widget.refresh.DefaultRefreshHeader;

/**
 * Description：EmptyView
 */
public class EmptyView extends LinearLayout {

    private View view;
    private ImageView imageView;
    private TextView infoTv;
    private DefaultRefreshLayout refreshLayout;

    @SuppressLint("NewApi")
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated without a parent; it is added at the end of init at full width and height.
        view = View.inflate(getContext(), R.layout.view_empty, null);
        imageView = view.findViewById(R.id.imageView);
        ((LinearLayout.LayoutParams)imageView.getLayoutParams()).topMargin = (int) DM.dpToPx(50);
        infoTv = view.findViewById(R.id.textView_2);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        refreshLayout.setHeaderView(new DefaultRefreshHeader(getContext()));
        // The listener field is read when the refresh fires, so a listener can be registered after
        // construction.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnEmptyRefreshListener != null) {
                    mOnEmptyRefreshListener.onEmptyRefresh();
                }
            }
        });
        refreshLayout.setRefreshEnable(true);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    @Deprecated
    public void setEmptyApologizeVisiable(boolean isVisibility) {
    }

    /**
     * 设置空布局显示图片
     */
    public void setEmptyImage(int resId) {
        // Resource id 0 makes the image INVISIBLE rather than GONE, so its space stays and the
        // text keeps its position.
        if(resId == 0) {
            imageView.setVisibility(INVISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(resId);
        }
    }

    /**
     * 设置空布局显示信息
     */
    public void setEmptyInfo(String info) {
        // A leading space is always put in front of the text.
        infoTv.setText(" " + info);
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setRefreshEnable(enable);
    }

    public void stopRefresh() {
        // Ends the refresh started by a pull; call it once the reload triggered through
        // onEmptyRefresh has finished.
        refreshLayout.refreshComplete();
    }


    /**
     * 展示空界面
     * @param visibility 2隐藏，1只显示背景，其他显示空布局内容
     */
    public void show(int visibility) {
        // Value 1 keeps this view's background colour but hides the inflated content; any value
        // other than 1 or 2 shows both.
        if (visibility == 2) {
            this.setVisibility(View.GONE);
        } else if(visibility == 1) {
            this.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            this.setBackgroundResource(R.color.cor3_F0F0F0);
        } else {
            this.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            this.setBackgroundResource(R.color.cor3_F0F0F0);
        }
    }

    /**
     * The offset is in dp and replaces the 50dp margin set in init.
     */
    public void setTopOffest(float offest) {
        ((LinearLayout.LayoutParams)imageView.getLayoutParams()).topMargin = (int) DM.dpToPx(offest);
    }

    private OnEmptyRefreshListener mOnEmptyRefreshListener;

    public interface OnEmptyRefreshListener {
        void onEmptyRefresh();
    }

    public void setOnEmptyRefreshListener(OnEmptyRefreshListener onEmptyRefreshListener) {
        this.mOnEmptyRefreshListener = onEmptyRefreshListener;
    }
}
