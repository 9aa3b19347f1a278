/*
 * Shows up to eight guess-you-like shops in a RecyclerView, followed by one load-more footer cell.
 * The constructor or refreshData copies the beans into the adapter's own list. getSize caps how
 * many of them are shown, and getItemCount and getItemViewType both use that cap to place the
 * footer. Each row holder keeps the position and bean it last bound, so its click listener can
 * pass them to the listener set with setItemClickLister. The footer's click asks that same
 * listener to load more.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenterel.client.R;
import com.fenterel.client.bean2.HomeGuessYouLikeBean;
import com.fenterel.client.element.HomeGuessYouLikeElement;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.FormatUtils;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeGuessYouLikeAdapter extends RecyclerView.Adapter<HomeGuessYouLikeAdapter.GuessYouLikeViewHolder> {
    private Context mContext;
    private List<HomeGuessYouLikeBean> mList = new ArrayList<>();
    private HomeGuessYouLikeElement.GuessYouLikeItemClickLister itemClickLister;

    public HomeGuessYouLikeAdapter(Context mContext, List<HomeGuessYouLikeBean> tempList) {
        this.mContext = mContext;
        mList.clear();
        // A null or empty input leaves the list empty, so the adapter reports no cells at all, not
        // even the footer.
        if (!ListUtils.listIsEmpty(tempList)) {
            mList.addAll(tempList);
        }
    }

    public void setItemClickLister(HomeGuessYouLikeElement.GuessYouLikeItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    /**
     * Clears and refills the adapter's list, then redraws every cell; a null or empty input hides
     * the whole section, including the footer.
     */
    public void refreshData(List<HomeGuessYouLikeBean> tempList) {
        mList.clear();
        if (!ListUtils.listIsEmpty(tempList)) {
            mList.addAll(tempList);
        }
        notifyDataSetChanged();
    }

    @Override
    public GuessYouLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        GuessYouLikeViewHolder holder = null;
        // Type 1 is what getItemViewType returns for the footer position, so it gets the load-more
        // layout; every other type gets a shop row.
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.horizontal_loadmore_footerview, parent, false);
            holder = new GuessYouLikeViewHolder(view, true);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.home_guess_you_like_adapter_item, parent, false);
            holder = new GuessYouLikeViewHolder(view, false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(GuessYouLikeViewHolder holder, int position) {
        // The footer sits at position getSize(), so this range check leaves it unbound.
        if (!ListUtils.listIsEmpty(mList) && position < getSize()) {
            holder.bindData(position, mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the footer. With 12 beans getSize() is 8, giving 9 cells: rows 0 to 7
        // and the footer at 8. With 3 beans there are 4 cells, with the footer at 3.
        return !ListUtils.listIsEmpty(mList) ? getSize() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the cell right after the last shown bean is the footer; every earlier position is a
        // shop row of type 2.
        if (position == getSize()) {
            return 1;
        } else {
            return 2;
        }
    }

    class GuessYouLikeViewHolder extends RecyclerView.ViewHolder {
        private boolean isFooter = false;
        public LinearLayout layout_guess_you_like_item; //猜你喜欢的条目
        public ImageView img_guess_you_like_shop_bg;//商户背景
        public TextView tv_guess_you_like_shop_name;//餐厅名称
        public TextView tv_guess_you_like_cookstyle;//菜系
        public TextView tv_guess_you_like_price;//价格
        /**
         * Position and bean are stored by bindData; they stay at 0 and null until the first bind.
         */
        private int postion;
        private HomeGuessYouLikeBean mBean;

        public GuessYouLikeViewHolder(View view, boolean isFooter) {
            super(view);
            this.isFooter = isFooter;
            // Row views are looked up only for non-footer holders, so these fields stay null in a
            // footer holder. bindData's isFooter check keeps it from touching them.
            if (!isFooter) {
                layout_guess_you_like_item = view.findViewById(R.id.layout_guess_you_like_item);
                img_guess_you_like_shop_bg = view.findViewById(R.id.img_guess_you_like_shop_bg);
                tv_guess_you_like_shop_name = view.findViewById(R.id.tv_guess_you_like_shop_name);
                tv_guess_you_like_cookstyle = view.findViewById(R.id.tv_guess_you_like_cookstyle);
                tv_guess_you_like_price = view.findViewById(R.id.tv_guess_you_like_price);

                layout_guess_you_like_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is ignored before the first bind, while mBean is null. It is
                        // also ignored when a refresh has lowered the shown count to or below the
                        // stored position.
                        if (itemClickLister != null && postion < getSize() && mBean != null) {
                            itemClickLister.itemClick(postion, mBean);
                        }
                    }
                });
                layout_guess_you_like_item.setVisibility(View.VISIBLE);
            } else {//加载更多
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickLister != null) {
                            itemClickLister.loadMore();
                        }
                    }
                });
            }
        }

        /**
         * 绑定数据
         */
        public void bindData(int positon, HomeGuessYouLikeBean bean) {
            // Skips footer holders, null beans and positions past the eight-item cap, leaving the
            // views as they were.
            if (positon < getSize() && !isFooter && bean != null) {
                this.postion = positon;
                this.mBean = bean;
                if (TextUtils.isEmpty(mBean.getLogo())) {
                    // With no logo, any load still running into this holder's target is cleared
                    // first, so an image from the row's earlier bean cannot arrive later and cover
                    // the default icon.
                    Glide.with(mContext).clear(target);
                    img_guess_you_like_shop_bg.setImageDrawable(null);
                    img_guess_you_like_shop_bg.setBackgroundResource(R.drawable.icon_default_hot_shop);
                } else {
                    // The default shop icon serves as both placeholder and error image. The bitmap
                    // goes to the holder's own target, which rounds its corners before showing it.
                    Glide.with(mContext).asBitmap().load(mBean.getLogo()).placeholder(R.drawable.icon_default_hot_shop)
                            .error(R.drawable.icon_default_hot_shop).diskCacheStrategy(DiskCacheStrategy.ALL).into
                                    (target);
                }
                tv_guess_you_like_shop_name.setText(mBean.getShopName());
                tv_guess_you_like_cookstyle.setText(mBean.getStyleCooking());
                // The average price is turned into a string, formatted by FormatUtils, and shown
                // with a per-person suffix.
                String price = FormatUtils.formatPrice(String.valueOf(mBean.getAvgPrice()));
                tv_guess_you_like_price.setText(price + "/人");
            }
        }

        /**
         * 将图片切成带圆角的图标
         */
        private SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // Only a non-null bitmap replaces the image; otherwise the placeholder or earlier
                // image stays.
                if (resource != null) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(),
                            resource);
                    drawable.setCornerRadius(DM.dpToPx(1));
                    img_guess_you_like_shop_bg.setImageDrawable(drawable);
                }
            }
        };
    }

    /**
     * Returns the number of beans shown, capped at 8; a null or empty list gives 0. For example, 5
     * beans return 5 and 20 beans return 8.
     */
    private int getSize() {
        int size = 0;
        if (!ListUtils.listIsEmpty(mList)) {
            size = mList.size() <= 8 ? mList.size() : 8;
        } else {
            size = 0;
        }
        return size;
    }
}
