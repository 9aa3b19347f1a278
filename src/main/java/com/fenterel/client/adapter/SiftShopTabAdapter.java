/*
 * Shows a horizontal strip of group tabs and highlights the one whose position equals index with
 * its own text color and a visible underline. Tab width is fixed when each holder is created: two
 * fifths of the screen width when there are three or more groups, half of it otherwise. A tap
 * passes the group and its position to OnTabClickListener. The adapter never changes index itself,
 * so the caller moves the highlight with setIndex followed by a refresh.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.SiftShopGroupBean;
import com.fenterel.client.util.DM;

import java.util.ArrayList;

// 筛选商家页面 滑动选项
public class SiftShopTabAdapter extends RecyclerView.Adapter<SiftShopTabAdapter.ItemView>{

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero and no holders are created.
     */
    ArrayList<SiftShopGroupBean.HotGroups> hotGroups;
    OnTabClickListener listener;

    private int index;

    public SiftShopTabAdapter(Context context, ArrayList<SiftShopGroupBean.HotGroups> hotGroups) {
        this.context = context;
        this.hotGroups = hotGroups;
    }

    /**
     * Only swaps the reference; the caller must trigger a refresh. Holders already created keep
     * the width computed from the old list size.
     */
    public void setHotGroups(ArrayList<SiftShopGroupBean.HotGroups> hotGroups) {
        this.hotGroups = hotGroups;
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the highlighted position; tabs show it the next time they are bound.
     */
    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.sift_shop_tab_item,null);
        return new ItemView(view);
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        holder.bindData(hotGroups.get(position), position);
    }

    @Override
    public int getItemCount() {
        return hotGroups == null ? 0 : hotGroups.size();
    }


    class ItemView extends RecyclerView.ViewHolder{
        View underline;
        TextView siftShopTabTv;
        RelativeLayout siftShopTvRelayout;
        public ItemView(View itemView) {
            super(itemView);
            siftShopTabTv = itemView.findViewById(R.id.siftShopTabTv);
            siftShopTvRelayout = itemView.findViewById(R.id.siftShopTvRelayout);
            underline = itemView.findViewById(R.id.underline);
            // Starts hidden; bindData sets visibility again on every bind.
            underline.setVisibility(View.GONE);

            int width;
            // On a 1080px wide screen, one or two groups get 540px each, while three or more get
            // 432px each, so about two and a half tabs fit and the strip scrolls.
            int halfWidth =  DM.getWidthPixels()/2;// 如果只能显示2个tab， 每个平均分
            int twoFifthsWidth = DM.getWidthPixels()*2/5; // 如果能显示2个以上tab
            int height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            if (hotGroups.size() >= 3) {
                width = twoFifthsWidth;
            } else{
                width = halfWidth;
            }

            // Casts to RelativeLayout.LayoutParams, so the tab text must sit directly inside a
            // RelativeLayout in the item layout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) siftShopTabTv.getLayoutParams();
            lp.width = width;
            lp.height = height;
            siftShopTabTv.setLayoutParams(lp);
        }

        /**
         * Both branches set the color and the underline because holders are recycled and may still
         * carry another position's highlight.
         */
        public void bindData( final SiftShopGroupBean.HotGroups hotGroups, final int position){
            siftShopTabTv.setText(hotGroups.getTitle());
            siftShopTvRelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parameter hotGroups, not the adapter's list, is what reaches the
                    // listener.
                    if (listener != null)
                        listener.onClickTab(hotGroups,position);
                }
            });

            if (position == index){
                siftShopTabTv.setTextColor(context.getResources().getColor(R.color.cor1_F03C3C));
                underline.setVisibility(View.VISIBLE);
            } else {
                siftShopTabTv.setTextColor(context.getResources().getColor(R.color.cor43_353535));
                underline.setVisibility(View.GONE);
            }
        }
    }

    public interface OnTabClickListener{
        void onClickTab(SiftShopGroupBean.HotGroups hotGroups, int position);
    }
}
