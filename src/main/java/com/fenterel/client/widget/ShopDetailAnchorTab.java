/*
 * A LinearLayout header holding two anchor tabs, queue and Yuyue, whose child views are looked up
 * by id once inflation finishes. A click on either tab only reports to the registered
 * OnAnchorListener, and the highlight changes only through setSelectedAnchorState.
 * setSelectedAnchor does both, so code can select a tab the way a user click would. The views stay
 * null until onFinishInflate runs, so the setters need an inflated layout.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;

/*商家的头部*/
public class ShopDetailAnchorTab extends LinearLayout {
    private LinearLayout anchorQueueBtn;
    private TextView anchorQueueTv;
    private LinearLayout anchorYuyueBtn;
    private TextView anchorYuyueTv;

    /**
     * Null until setOnAnchorListener is called; clicks are then ignored.
     */
    private OnAnchorListener mOnClickAnchorListener;//锚点监听

    public ShopDetailAnchorTab(Context context) {
        super(context);
    }
    public ShopDetailAnchorTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ShopDetailAnchorTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        anchorQueueBtn = findViewById(R.id.anchorQueueBtn);
        // Both buttons share one handler, which tells them apart by view id.
        anchorQueueBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelected(view);
            }
        });
        anchorQueueTv = findViewById(R.id.anchorQueueTv);
        anchorYuyueBtn = findViewById(R.id.anchorYuyueBtn);
        anchorYuyueBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelected(view);
            }
        });
        anchorYuyueTv = findViewById(R.id.anchorYuyueTv);
    }
    /*锚点点击监听*/
    private void changeSelected(View v){
        // Only notifies the listener; the visual selection is left to the listener or caller.
        if(v.getId()==anchorQueueBtn.getId()){
            if(mOnClickAnchorListener!=null)mOnClickAnchorListener.onAnchorQueue();
        }else if(v.getId()==anchorYuyueBtn.getId()){
            if(mOnClickAnchorListener!=null)mOnClickAnchorListener.onAnchorYuyue();
        }
    }

    /*锚点选择*/
    private int anchor=-1;
    public void setSelectedAnchorState(int anchor) {
        // The stored index starts at -1, so the first call with 0 or 1 always restyles; repeating
        // the current index returns early, and values other than 0 and 1 are stored but change no
        // view.
        if(this.anchor == anchor)return;
        this.anchor = anchor;
        switch (anchor){
            // The selected tab gets 17dp text and the other gets 15dp.
            case 0:
                anchorQueueBtn.setSelected(true);
                anchorQueueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                anchorYuyueBtn.setSelected(false);
                anchorYuyueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                break;

            case 1:
                anchorQueueBtn.setSelected(false);
                anchorQueueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                anchorYuyueBtn.setSelected(true);
                anchorYuyueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                break;
        }
    }

    /** Selects the tab and tells the listener, as a click on it does. */
    public void setSelectedAnchor(int anchor) {
        setSelectedAnchorState(anchor);
        // Any index other than 0 is reported as the Yuyue tab, so 2 calls onAnchorYuyue while the
        // styling stays unchanged.
        changeSelected(anchor == 0 ? anchorQueueBtn : anchorYuyueBtn);
    }

    public void setOnAnchorListener(OnAnchorListener listener){
        mOnClickAnchorListener = listener;
    }

    //锚点监听
    public static interface OnAnchorListener{
        void onAnchorQueue();
        void onAnchorYuyue();

    }
}
