/*
 * Feeds a RecyclerView with one cell per goods entry plus a single trailing footer cell.
 * getItemCount reports the list size plus one, and getItemViewType marks that last position as
 * type 1. onCreateViewHolder then builds either a fixed-width goods cell or the footer layout for
 * that type. onBindViewHolder fills goods cells with name, price per unit and a rounded image
 * loaded through Glide, and wires both kinds of cell to the same OnItemClickListener. Context and
 * list are set only by the two-argument constructor, and the count, type and bind methods all read
 * the list.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.glide.GlideApp;

import java.util.List;

// 详情页 点菜列表，末尾带一个footer
public class ShopdetailDiancaiRecyclerAdapter extends RecyclerView.Adapter<ShopdetailDiancaiRecyclerAdapter.RecyclerViewHolder> {
    private Context context;
    private List<ShopDetailBasicBean.GoodsBean> list;
    /**
     * Optional; while it is null, taps on any cell do nothing.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Receives the adapter position of the tapped cell; for the footer this equals the goods list
     * size, which is how a caller tells it apart from a goods entry.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // type: 0是普通list， 1是footer
        if (i == 1) {
            // list最后的footer
            View skuItem = LayoutInflater.from(context).inflate(R.layout.layout_footer, viewGroup, false);
            return new RecyclerViewHolder(skuItem, 1);
        }
        // The width leaves 8dp on each side and divides the rest by 3.5, so three and a half cells
        // show per screen. For example, on a 1080px screen where dpToPx(8) returns 24, this gives
        // (1080 - 48) / 3.5 ≈ 294.9, truncated to 294px.
        if (i == 0) {
            // list 每一个普通元素
            View skuItem = LayoutInflater.from(context).inflate(R.layout.view_shopdetail_diancai_item, viewGroup, false);

            // 设置item宽度，一屏显示3.5个
            float w = (DM.getWidthPixels() - DM.dpToPx(8) * 2) / 3.5f;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)w, FrameLayout.LayoutParams.WRAP_CONTENT );
            skuItem.setLayoutParams(lp);
            return new RecyclerViewHolder(skuItem, 0);
        }
        return null;
    }


    public ShopdetailDiancaiRecyclerAdapter() {
    }

    public ShopdetailDiancaiRecyclerAdapter(Context context, List<ShopDetailBasicBean.GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty goods list still shows exactly one cell.
        return this.list.size() + 1;  // 多出一个footer
    }

    @Override
    public int getItemViewType(int i) {
        // Only the index one past the last goods entry is the footer. With 5 goods, position 5
        // returns 1 and positions 0 to 4 return 0.
        if (i == this.list.size()) {
            return 1; // footer
        }
        else {
            return 0; // normal list display
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position){
        // Checking both position and holder type ensures a goods cell never calls
        // list.get(list.size()) and never touches a footer holder's null views.
        if (position != list.size() && viewHolder.viewType == 0) {
            ShopDetailBasicBean.GoodsBean goodsBean = list.get(position);
            viewHolder.shopNameTv.setText(goodsBean.getName());
            viewHolder.shopAvergTv.setText( "￥" + goodsBean.getPrice() + "/"+goodsBean.getUnit());
            final int radius = (int)DM.dpToPx(2);

            // 设置默认图片
            Bitmap defaultImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.shopdetail_diancai_default);
            RoundedBitmapDrawable defaultCircleDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), defaultImg);
            defaultCircleDrawable.setCornerRadius(radius);

            //圆角图片
            try {
                // RoundedCorners uses the same 2dp radius as the default drawable, so loaded and
                // default images have matching corners. DiskCacheStrategy.ALL keeps both the
                // source and the transformed image on disk.
                GlideApp.with(context).load(goodsBean.getImg())
                        .fallback(defaultCircleDrawable)
                        .error(defaultCircleDrawable)
                        .placeholder(defaultCircleDrawable)
                        .transform(new RoundedCorners((int) DM.dpToPx(2)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.imageView);

            } catch (Exception e){
                e.printStackTrace();
            }
            // The listener field is read at click time, so a listener set after binding still gets
            // clicks; position is the value captured when this cell was bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null){
                        itemClickListener.onClick(position);
                    }
                }
            });

        }

        // The footer holds no data and only forwards its position, which equals list.size(), to
        // the same listener.
        if (position == list.size() && viewHolder.viewType == 1) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(position);
                    }
                }
            });
        }
    }


    /**
     * viewType is kept so onBindViewHolder can tell footer holders, whose view fields stay null,
     * from goods holders.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder{
        public int viewType;
        private ImageView imageView;       // 图片
        private TextView shopNameTv;    // 菜品名
        private TextView shopAvergTv;   // 价格/单位

        public RecyclerViewHolder(View view, int type){
            super(view);
            this.viewType = type;
            if (viewType == 0) {
                this.imageView = (ImageView) view.findViewById(R.id.imageView);
                this.shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
                this.shopAvergTv = (TextView) view.findViewById(R.id.shopAvergTv);
            }

        }
    }

}
