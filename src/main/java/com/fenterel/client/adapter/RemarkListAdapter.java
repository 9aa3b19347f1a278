/*
 * Shows ReviewBean entries as list rows with the reviewer name, text, date and a star grade. Rows
 * are reused through an ItemView holder kept in the view's tag. Each row reports taps on itself to
 * an optional OnClickViewListener. When isShopRemark is false, it also reports taps on its shop
 * name area; otherwise that area is hidden and shrunk to a small gap.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.ReviewBean;
import com.fenterel.client.util.DispUtil;
import com.fenterel.client.widget.RatingStar;

import java.util.List;

/**
 * 评论列表adapter
 */
public class RemarkListAdapter extends ArrayAdapter<ReviewBean> {

    /**
     * This is the same list handed to ArrayAdapter, and getView reads items straight from it.
     */
    private List<ReviewBean> mList;
    private OnClickViewListener mOnClickViewListener;
    /**
     * setData reads this to choose between showing the shop name row and collapsing it. It starts
     * false.
     */
    private boolean isShopRemark;

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ItemView itemView;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.view_remark_listitem, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            // The holder stored in the tag when the row was created saves repeated findViewById
            // calls on reuse.
            itemView = (ItemView) convertView.getTag();
        }

        final ReviewBean reviewBean = mList.get(position);

        itemView.setData(reviewBean ,position);

        // The listener is checked at tap time, so one set after binding still receives the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickViewListener != null){
                    mOnClickViewListener.onClickItemView(reviewBean);
                }
            }
        });

        return convertView;
    }


    class ItemView {
        public TextView dateTv;
        public TextView nameTv;
        public TextView gradeTv;
        public TextView contentTv;
        public TextView shopNameTv;
        public RatingStar gradeRatingBar;
        public LinearLayout shopNameLayout;

        public ItemView(View view) {
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            gradeRatingBar = (RatingStar) view.findViewById(R.id.gradeRatingBar);
            gradeTv = (TextView) view.findViewById(R.id.gradeTv);
            dateTv = (TextView) view.findViewById(R.id.dateTv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            shopNameLayout = (LinearLayout) view.findViewById(R.id.shopNameLayout);
        }

        public void setData(final ReviewBean reviewBean, int position ){
            // A null or empty nickname shows the fixed anonymous label instead.
            nameTv.setText(TextUtils.isEmpty(reviewBean.getNickName()) ? "匿名用户" : reviewBean.getNickName());
            contentTv.setText(reviewBean.getDetail());
            dateTv.setText(reviewBean.getCreateDate());
            float whole = reviewBean.getWhole();
            gradeRatingBar.setGrade(whole);
            // The grade is printed from the float, so 4.5 shows as "4.5分" and 4 as "4.0分".
            gradeTv.setText(whole + "分");

            // When the shop name is shown, its tap is reported separately from the row tap through
            // onClickShopInfoView.
            if(!isShopRemark){
                shopNameLayout.setVisibility(View.VISIBLE);
                shopNameTv.setText(reviewBean.getShopName());
                shopNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnClickViewListener != null){
                            mOnClickViewListener.onClickShopInfoView(reviewBean);
                        }
                    }
                });
            }else {
                // Shop reviews hide the area with INVISIBLE and set its height to 10 dp, so it
                // leaves a fixed gap instead of being removed.
                shopNameLayout.setVisibility(View.INVISIBLE);
                shopNameLayout.getLayoutParams().height = DispUtil.dip2px(getContext(),10);
            }
        }
    }

    public interface OnClickViewListener{

        /**
         * 点击本条评论
         * @param reviewBean
         */
        void onClickItemView(ReviewBean reviewBean);

        /**
         * 点击门店
         * @param reviewBean
         */
        void onClickShopInfoView(ReviewBean reviewBean);
    }


    /**
     * Gives ArrayAdapter no context and a 0 resource id, and sets no list.
     */
    protected RemarkListAdapter(){
        super(null,0);
    }

    /**
     * Resource id 0 is passed because getView inflates view_remark_listitem itself.
     */
    public RemarkListAdapter(Context context, List<ReviewBean> list){
        super(context, 0, list);
        mList = list;
    }

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        mOnClickViewListener = onClickViewListener;
    }
}
