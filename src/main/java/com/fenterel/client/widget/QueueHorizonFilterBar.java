/*
 * Builds a horizontal row of toggle chips from a list of filter items. Nothing is drawn until
 * setData runs: it copies the items and rebuilds the row, keeping one chip per item at the same
 * index. A click flips the item's checked flag, shows that flag as the chip's selected state and
 * passes the position to the registered listener. Clicks on certain item ids also send an
 * analytics event.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.bean2.ShopFilterCommonbean;
import com.fenterel.client.util.DM;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QueueHorizonFilterBar extends RelativeLayout {
    /**
     *过滤bar下面的下划线颜色
     */
    private final int underlineColor= 0xFFDCDCDC;
    /**
     * menu菜单背景颜色
     */
    private final int menuBackgroundColor= Color.WHITE;

    private onTextViewClickListener onTextViewClickListener;
    private Context mContext;


    public void setOnTextViewClickListener(QueueHorizonFilterBar.onTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }

    /**
     * This list and textViewList run in parallel: the chip at index i shows the item at index i.
     */
    private final List<ShopFilterCommonbean> filterItemList =new ArrayList<>();
    private final List<TextView> textViewList=new ArrayList<>();

    public QueueHorizonFilterBar(Context context) {
        super(context);
        init();
    }

    public QueueHorizonFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    public QueueHorizonFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * 绑定每个textView的数据
     *
     * @param list 过滤条件的List集合
     */
    public void setData(List<ShopFilterCommonbean> list){
        // textViewList is emptied before the rebuild because initInsideView appends to it, and
        // leftover chips would break the index pairing.
        filterItemList.clear();
        filterItemList.addAll(list);
        textViewList.clear();
        initInsideView();
    }

    private void init(){
        // The bar gets AbsListView layout params with a fixed height of 50dp and full width.
        AbsListView.LayoutParams lp=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)DM.dpToPx(50));
        this.setLayoutParams(lp);
        this.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    private void initInsideView(){
        this.removeAllViews();
        LinearLayout ll=new LinearLayout(this.getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundColor(menuBackgroundColor);
        // Every chip has weight 1, so three chips fill the row exactly. Two chips leave a third of
        // the width empty, and four or more overrun it.
        ll.setWeightSum(3);
        LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lp.setMargins((int)DM.dpToPx(5f),0,(int)DM.dpToPx(5f),0);
        lp.addRule(CENTER_VERTICAL);
        ll.setLayoutParams(lp);

        // The chip row goes in at index 0 and the divider at index 1, so the divider is drawn
        // above the row.
        this.addView(ll,0);
        mContext = this.getContext();

        for (int i=0;i<filterItemList.size();i++){
            TextView textView=initTextView(filterItemList.get(i).getName());
            ll.addView(textView);
            textViewList.add(textView);
            setTextViewClickListener(textView,i);

            // Restores each chip's selected look from the checked flag of its item.
            textViewList.get(i).setSelected(filterItemList.get(i).isChecked());
        }

        View lineView=new View(this.getContext());
        lineView.setBackgroundColor(underlineColor);
        // A 1 px line anchored to the bottom of the bar.
        LayoutParams lineViewLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,1);
        lineViewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(lineViewLayoutParams);
        this.addView(lineView,1);
    }

    private TextView initTextView(String string){
        TextView textView=new TextView(this.getContext());
        // Zero width with weight 1 shares the row width equally among the chips.
        LinearLayout.LayoutParams tLP=new LinearLayout.LayoutParams(0,(int)DM.dpToPx(30),1);
        tLP.setMargins((int)DM.dpToPx(3),0,(int)DM.dpToPx(3),0);
        textView.setLayoutParams(tLP);
        textView.setText(string);
        textView.setBackgroundResource(R.drawable.selector_btn_stroke_cor1_cor4_rad15);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_text_cor7_cor1));
        // Pixels converted from 12dp, so the size follows screen density but ignores the user's
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DM.dpToPx(12f));
        return textView;
    }

    /**
     *切换textView的背景颜色
     * @param currentPosition 当前textView的position
     */
    private void changeViewColor(int currentPosition, boolean RequestLocated){
        // RequestLocated true skips the listener but still flips the state and logs the event. The
        // shown click handler always passes false.
        ShopFilterCommonbean shopFilterCommonBean=filterItemList.get(currentPosition);
        shopFilterCommonBean.setChecked(!shopFilterCommonBean.isChecked());
        textViewList.get(currentPosition).setSelected(shopFilterCommonBean.isChecked());
        if (!RequestLocated&&onTextViewClickListener!=null){
            onTextViewClickListener.onTextViewClick(currentPosition);
        }
        // Ids 101, 102, 103, 201 and 202 each log their own event, and other ids log nothing. The
        // event fires on both checking and unchecking.
        if (shopFilterCommonBean.getId()==101){
            MobclickAgent.onEvent(getContext(), UMEvent.EVENT_QLIST_PHONEQUEUE_CLICK.key,UMEvent.EVENT_QLIST_PHONEQUEUE_CLICK.name);
        }else if (shopFilterCommonBean.getId()==102){
            MobclickAgent.onEvent(getContext(), UMEvent.EVENT_QLIST_GHBZF_CLICK.key,UMEvent.EVENT_QLIST_GHBZF_CLICK.name);
        }else if (shopFilterCommonBean.getId()==103){
            MobclickAgent.onEvent(getContext(), UMEvent.EVENT_QLIST_WAITCOUPON_CLICK.key,UMEvent.EVENT_QLIST_WAITCOUPON_CLICK.name);
        }else if (shopFilterCommonBean.getId()==201){
            MobclickAgent.onEvent(getContext(), UMEvent.EVENT_YDLIST_KXZW_CLICK.key,UMEvent.EVENT_YDLIST_KXZW_CLICK.name);
        } else if (shopFilterCommonBean.getId()==202){
            MobclickAgent.onEvent(getContext(), UMEvent.EVENT_YDLIST_YBF_CLICK.key,UMEvent.EVENT_YDLIST_YBF_CLICK.name);
        }
    }

    /**
     *点击textView切换其选中状态
     * @param textView 点击的View
     * @param i textView在当前父容器中的index
     */
    private void setTextViewClickListener(final TextView textView, final int i){
        // The index i is fixed when the listener is attached, so it stays valid only until setData
        // rebuilds the row.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    changeViewColor(i,false);
            }
        });
    }

    /**
     * TextView的点击接口
     */
    public interface onTextViewClickListener {
        /**
         * 数据请求
         * @param position 点击的textView的位置
         */
        void onTextViewClick(int position);
    }
}
