/*
 * Two-button filter bar whose children come from its inflated XML content and are looked up in
 * onFinishInflate. It therefore needs children with the ids leftBtn, rightBtn, leftTv, rightTv,
 * leftArrow and rightArrow. Clicking a button first turns that side's arrow red, then notifies the
 * registered OnClickFilterListener. The bar never turns an arrow back to gray by itself; that is
 * done through setFilteLeftState(false) or setFilterRightState(false).
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;

/**
 * 筛选器
 */
public class FilterBar extends LinearLayout {

    private LinearLayout leftBtn,rightBtn;
    private TextView leftTv,rightTv;
    private ImageView leftArrow,rightArrow;
    private OnClickFilterListener mOnClickFilterListener;

    @SuppressLint("NewApi")
    public FilterBar(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("NewApi")
    public FilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterBar(Context context) {
        super(context);
    }

    /**
     * The constructors do not touch the children, so every view field stays null until this runs.
     * The text and state setters must not be called on a bar created in code without inflated
     * children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The arrow is updated before the listener runs, so the listener sees the opened
                // state and may change it again.
                setFilteLeftState(true);
                if (mOnClickFilterListener != null)
                    mOnClickFilterListener.onClickLeft(v);
            }
        });
        rightBtn = (LinearLayout) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setFilterRightState(true);
                if (mOnClickFilterListener != null)
                    mOnClickFilterListener.onClickRight(v);
            }
        });

        leftTv =  (TextView) findViewById(R.id.leftTv);
        rightTv =  (TextView) findViewById(R.id.rightTv);
        leftArrow =  (ImageView) findViewById(R.id.leftArrow);
        rightArrow =  (ImageView) findViewById(R.id.rightArrow);
    }

    public void setFilterLeftText(String leftText){
        leftTv.setText(leftText);
    }

    public void setFilterRightText(String rightText){
        rightTv.setText(rightText);
    }

    /**
     * true shows the red arrow and false the gray one. The other side is left as it is, so both
     * arrows can be red at once.
     */
    public void setFilteLeftState(boolean open){
        leftArrow.setImageResource(open?R.drawable.square_ranking_arrow_red
                :R.drawable.square_ranking_arrow_gray);
    }

    public void setFilterRightState(boolean open){
        rightArrow.setImageResource(open?R.drawable.square_ranking_arrow_red
                :R.drawable.square_ranking_arrow_gray);
    }

    public interface OnClickFilterListener {
        void onClickLeft(View view);

        void onClickRight(View view);
    }

    public void setOnClickFilterListener(OnClickFilterListener listener) {
        this.mOnClickFilterListener = listener;
    }
}
