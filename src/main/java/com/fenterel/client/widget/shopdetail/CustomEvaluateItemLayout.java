/*
 * Shows one customer review of a shop: avatar, nickname, time, star grade, sub-rating labels,
 * tags, message, recommended dishes and up to three dish photos. The layout hides itself once
 * inflated and becomes visible only through setData with a non-null bean, which stores the bean
 * and calls refreshData to fill the children. An inner adapter lays the photos out horizontally,
 * marks the third cell with the total count when there are more, and opens a full-screen viewer on
 * tap if setActivity was given an activity. Taps on the item itself go, with the current bean, to
 * the listener from setOnClickEvaluateItemListener.
 */
package com.fenterel.client.widget.shopdetail;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.api.controller.multimedia.ImagePreviewParams;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopDetailEvaluateBean;
import com.fenterel.client.imp.OnSmartFlowLayoutListener;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.imagewatcher.ImageWatcher;
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper;
import com.fenterel.client.widget.imagewatcher.SimpleLoader;
import com.fenterel.client.widget.roundview.ViewStyleSetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomEvaluateItemLayout extends LinearLayout {
    private ShopDetailEvaluateBean mEvaluateBean;
    private Activity mActivity;
    /**
     * Receives taps on the whole item; while null, those taps are ignored.
     */
    private OnClickEvaluateItemListener listener;
    private ImageView iv_custom_icon;
    private TextView tv_custom_evaluate_time;
    private TextView tv_custom_nickname;
    private RatingStar rating_custom_evaluate;
    private TextView tv_custom_evaluate_word;
    private SmartFlowLayout layout_shop_service_label;
    private LinearLayout ll_custom_evaluate_service_label;
    private TextView tv_custon_evaluate_service_label;
    private TextView tv_custom_evaluate_detail;
    private TextView tv_custom_evaluate_recommend_dishes;
    private RecyclerView rv_dishes_picture_list;
    /**
     * Created on the first refresh that has photos and reused afterwards, so later beans only swap
     * its list.
     */
    private DishesPictureListAdapter mAdapter;
    private View view_line;

    public CustomEvaluateItemLayout(Context context) {
        super(context);
    }

    public CustomEvaluateItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEvaluateItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickEvaluateItemListener(OnClickEvaluateItemListener listener){
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays hidden until setData receives a bean, so an unfilled review never shows blank
        // rows.
        setVisibility(GONE);
        iv_custom_icon = findViewById(R.id.iv_custom_icon);
        tv_custom_evaluate_time = findViewById(R.id.tv_custom_evaluate_time);
        tv_custom_nickname = findViewById(R.id.tv_custom_nickname);
        rating_custom_evaluate = findViewById(R.id.rating_custom_evaluate);
        tv_custom_evaluate_word = findViewById(R.id.tv_custom_evaluate_word);


        layout_shop_service_label = findViewById(R.id.layout_shop_service_label);
        layout_shop_service_label.setColumnsGap((int) DM.dpToPx(15));
        layout_shop_service_label.setRowGap((int) DM.dpToPx(8));
        // Labels wrap with 15dp between columns and 8dp between rows, and no more than five rows
        // are shown.
        layout_shop_service_label.setMaxRowCount(5);
        layout_shop_service_label.setOnSmartFlowLayoutListener(new OnSmartFlowLayoutListener() {
            @Override
            public <T> View getItemView(Context context, T bean, int index) {
                // Each item is one of the bean's sub-level name strings; an empty string yields a
                // null view instead of a label.
                String contentBean = (String) bean;
                if (!TextUtils.isEmpty(contentBean)) {
                    View view = LayoutInflater.from(context).inflate(R.layout.view_shop_evaluate_label, null);
                    ((TextView) view).setText(contentBean);
                    return view;
                }
                return null;
            }
        });
        layout_shop_service_label.setVisibility(GONE);

        ll_custom_evaluate_service_label = findViewById(R.id.ll_custom_evaluate_service_label);
        tv_custon_evaluate_service_label = findViewById(R.id.tv_custon_evaluate_service_label);
        tv_custom_evaluate_detail = findViewById(R.id.tv_custom_evaluate_detail);
        tv_custom_evaluate_recommend_dishes = findViewById(R.id.tv_custom_evaluate_recommend_dishes);
        rv_dishes_picture_list = findViewById(R.id.rv_dishes_picture_list);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_dishes_picture_list.setLayoutManager(manager);
        rv_dishes_picture_list.setItemAnimator(new DefaultItemAnimator());
        view_line = findViewById(R.id.view_line);
        // The divider starts visible; setViewLineEnable can hide it later.
        view_line.setVisibility(VISIBLE);
        // The bean is read at tap time, so the listener gets the one from the latest setData.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, mEvaluateBean);
                }
            }
        });
    }

    /**
     * A null bean hides the whole item and leaves the children untouched; any other bean shows it
     * and refills the children.
     */
    public void setData(ShopDetailEvaluateBean data){
        mEvaluateBean = data;
        if(mEvaluateBean == null){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            refreshData();
        }
    }

    public void setActivity(Activity activity){
        mActivity = activity;
    }

    /**
     * Must be called after inflation, since view_line is looked up in onFinishInflate. INVISIBLE
     * rather than GONE keeps the divider's space, so the item height does not change.
     */
    public void setViewLineEnable(boolean isShow){

        view_line.setVisibility(isShow ? VISIBLE : INVISIBLE);

    }

    /**
     * Each section is hidden first and shown again only if its data is present, so values from the
     * previous bean never linger.
     */
    private void refreshData() {
        //头像
        ShopDetailEvaluateBean.User user = mEvaluateBean.getUser();
        if(user != null && !TextUtils.isEmpty(user.getHeadImg())){
            // Any exception from starting the avatar load is printed; the view then keeps whatever
            // image it had.
            try {
                GlideApp.with(this)
                        .load(user.getHeadImg())
                        .placeholder(R.drawable.icon_custom_evaluate)
                        .error(R.drawable.icon_custom_evaluate)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_custom_icon);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Without a user or head image the default icon is set directly, replacing any avatar
            // from the previous bean.
            iv_custom_icon.setImageResource(R.drawable.icon_custom_evaluate);
        }
        //昵称
        tv_custom_nickname.setText(user != null && !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : "");
        //评价时间
        tv_custom_evaluate_time.setText(mEvaluateBean.getCreateTime() != null && !TextUtils.isDigitsOnly(mEvaluateBean.getCreateTime()) ? mEvaluateBean.getCreateTime() : "");

        //总体评价的星级及评价关键词显示
        rating_custom_evaluate.setGrade(mEvaluateBean.getServiceScore());
        tv_custom_evaluate_word.setText(mEvaluateBean.getServiceLevelName());
        //其他评价标签
        layout_shop_service_label.setVisibility(GONE);
        // The sub-level names are copied into a new list; a null or zero-length array keeps the
        // flow layout hidden.
        if(mEvaluateBean.getServiceSubLevelNames() != null && mEvaluateBean.getServiceSubLevelNames().length > 0){
            layout_shop_service_label.setVisibility(VISIBLE);
            ArrayList<String> list = new ArrayList<>(Arrays.asList(mEvaluateBean.getServiceSubLevelNames()));
            layout_shop_service_label.setData(list);
        }
        //关键词评价
        ll_custom_evaluate_service_label.setVisibility(GONE);
        if(!TextUtils.isEmpty(mEvaluateBean.getTags())){
            ll_custom_evaluate_service_label.setVisibility(VISIBLE);
            tv_custon_evaluate_service_label.setText(mEvaluateBean.getTags());
        }
        //评价详情
        tv_custom_evaluate_detail.setVisibility(GONE);
        if(!TextUtils.isEmpty(mEvaluateBean.getMessages())){
            tv_custom_evaluate_detail.setVisibility(VISIBLE);
            tv_custom_evaluate_detail.setText(mEvaluateBean.getMessages());
        }
        //推荐菜品
        tv_custom_evaluate_recommend_dishes.setVisibility(GONE);
        // Unlike the other texts, only null hides this row; an empty string still shows it with no
        // text.
        String recommendDishes = mEvaluateBean.getRecommendDishes();
        if(recommendDishes != null){
            tv_custom_evaluate_recommend_dishes.setVisibility(VISIBLE);
            tv_custom_evaluate_recommend_dishes.setText(recommendDishes);
        }

        rv_dishes_picture_list.setVisibility(GONE);
        // The adapter is attached once; later beans reuse it and refreshData swaps in the new
        // list.
        if(!ListUtils.listIsEmpty(mEvaluateBean.getRecommendDishesImageList())){
            rv_dishes_picture_list.setVisibility(VISIBLE);
            if(mAdapter == null){
                mAdapter = new DishesPictureListAdapter(getContext(), mEvaluateBean.getRecommendDishesImageList());
                rv_dishes_picture_list.setAdapter(mAdapter);
            }else{
                mAdapter.refreshData(mEvaluateBean.getRecommendDishesImageList());
            }
        }
    }


    /**
     * Feeds the horizontal photo strip: cells show at most the first three URLs, while a tap hands
     * the whole list to the viewer.
     */
    class DishesPictureListAdapter extends RecyclerView.Adapter<DishesPictureListAdapter.DishesPictureListViewHolder> {

        private final Context mContext;
        private List<String> imgUrlList;
        /**
         * Every cell is sized in the constructor from the screen width, so three cells fill one
         * row.
         */
        private final int itemWidth, itemHeight;

        public DishesPictureListAdapter(Context context, List<String> imgUrlList) {

            this.mContext = context;
            //左右留边15dp,item间隔6dp
            itemWidth = (int) (((DM.getWidthPixels() - DM.dpToPx(15) * 2 - DM.dpToPx(6) * 2))/3f);
            // Example: on a 1080 px screen where dpToPx(1) is 3, 1080 - 90 - 36 leaves 954 px, so
            // itemWidth is 318 and itemHeight is (int)(318 × 1.018018) = 323.
            itemHeight = (int) (itemWidth * 1.018018f);
            this.imgUrlList = imgUrlList;

        }

        /**
         * Replaces the list reference as given and redraws every cell.
         */
        public void refreshData(List<String> list){
            imgUrlList = list;
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public DishesPictureListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(mContext).inflate(R.layout.item_custom_evaluate_dishes_picture, parent, false);
            return new DishesPictureListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull DishesPictureListViewHolder holder, int position) {
            // Positions past the list end get a null URL, which onBindData ignores.
            if (holder != null) {
                holder.onBindData(position < imgUrlList.size() ? imgUrlList.get(position) : null, position);
            }
        }

        @Override
        public int getItemCount() {
            // Example: seven URLs give three cells, two URLs give two, and a null or empty list
            // gives none.
            return ListUtils.listIsEmpty(imgUrlList) ? 0 : imgUrlList.size() > 3 ? 3 : imgUrlList.size();
        }

        /**
         * True only for the third cell when there are more than three URLs, so the count overlay
         * covers the last visible photo.
         */
        private boolean isShowPictureCountTips(int pos) {
            return !ListUtils.listIsEmpty(imgUrlList) && imgUrlList.size() > 3 && pos == 2;
        }

        private int getImageCount() {
            return ListUtils.listIsEmpty(imgUrlList) ? 0 : imgUrlList.size();
        }

        class DishesPictureListViewHolder extends RecyclerView.ViewHolder {

            private final RelativeLayout rl_custom_evaluate_dishes_picture;
            private final ImageView iv_custom_evaluate_dishes_picture;
            private final LinearLayout ll_custom_evaluate_picture_count;

            private final TextView tv_custom_evaluate_picture_count;
            /**
             * Updated on each bind, so a tap on a recycled cell uses the position it now shows.
             */
            private int mPosition;
            private String mImgUrl;

            public DishesPictureListViewHolder(@NonNull View itemView) {
                super(itemView);
                rl_custom_evaluate_dishes_picture = itemView.findViewById(R.id.rl_custom_evaluate_dishes_picture);
                // The size is written into the container's existing layout params, so the item
                // layout must give it params.
                rl_custom_evaluate_dishes_picture.getLayoutParams().width = itemWidth;
                rl_custom_evaluate_dishes_picture.getLayoutParams().height = itemHeight;
                iv_custom_evaluate_dishes_picture = itemView.findViewById(R.id.iv_custom_evaluate_dishes_picture);
                // A tap opens the viewer only when setActivity supplied an activity; otherwise
                // nothing happens.
                iv_custom_evaluate_dishes_picture.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        ImageView imageView = (ImageView) v;

                        Activity activity = (Activity) getContext();

                        if (mActivity != null) {
                            ImagePreviewParams imagePreviewParams = new ImagePreviewParams();

                            imagePreviewParams.setIndex(mPosition);

                            List<ImagePreviewParams.ImageBean> imgList = new ArrayList<>();
                            List<Uri> mImageUrl = new ArrayList<>();
                            // Every URL is passed, including those past the three cells, so the
                            // viewer can page through all photos.
                            for (int i = 0; i < imgUrlList.size(); i++) {

                                String url = imgUrlList.get(i);
                                ImagePreviewParams.ImageBean imageBean = new ImagePreviewParams.ImageBean();
                                imageBean.setImgUrl(url);
                                imgList.add(imageBean);
                                mImageUrl.add(Uri.parse(url));
                            }
                            imagePreviewParams.setImgs(imgList);

                            SparseArray<ImageView> imageMap = new SparseArray<>();
                            // Positions 0 to 2 all map to the tapped view, so the viewer is given
                            // that same view for any of them.
                            for (int i = 0; i < 3; i++) {
                                imageMap.put(i, (ImageView) v);
                            }
                            // The status bar switches to BLACK_WHITE while the viewer is open and
                            // back to WHITE_BLACK when it is dismissed.
                            StatusBarCompat.setStatusBarStyle(activity, StatusBarCompat.StatusBarStyle.BLACK_WHITE);
                            ImageWatcherHelper iwHelper = ImageWatcherHelper.with(mActivity, new SimpleLoader())
                                    .setOnPictureDismissListener(new ImageWatcher.OnPictureDismissListener() {
                                        @Override
                                        public void dismiss(ImageWatcher imageWatcher) {
                                            StatusBarCompat.setStatusBarStyle(mActivity, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                                        }

                                        @Override
                                        public void dismiss(ImageWatcher iw, float alpha, float scale) {
                                            // In this dismiss callback the style is restored only
                                            // when alpha equals scale.
                                            if (alpha == scale) {
                                                StatusBarCompat.setStatusBarStyle(mActivity, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                                            }
                                        }
                                    });


                            // Opens at the tapped cell's position within the full URL list.
                            iwHelper.show(imageView, imageMap, mImageUrl, null, mPosition);
                        }

                    }
                });
                ll_custom_evaluate_picture_count = itemView.findViewById(R.id.ll_custom_evaluate_picture_count);
                try {
                    // mutate keeps the alpha change on this cell's own drawable rather than a
                    // shared one; 153 of 255 is 60% opacity. A missing background throws, and the
                    // exception is caught and printed.
                    ll_custom_evaluate_picture_count.getBackground().mutate().setAlpha(153);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Hidden by default; onBindData shows it only on the count cell.
                ll_custom_evaluate_picture_count.setVisibility(GONE);
                tv_custom_evaluate_picture_count = itemView.findViewById(R.id.tv_custom_evaluate_picture_count);
            }


            public void onBindData(String imgUrl, int position) {
                mPosition = position;
                mImgUrl = imgUrl;
                // A null URL returns before anything is reset, so the cell keeps its previous
                // image and overlay.
                if (mImgUrl == null) return;
                if (isShowPictureCountTips(position)) {
                    ll_custom_evaluate_picture_count.setVisibility(VISIBLE);
                    // Shows the total URL count, for example 共7张 for seven photos.
                    tv_custom_evaluate_picture_count.setText("共" + getImageCount() + "张");
                } else {
                    ll_custom_evaluate_picture_count.setVisibility(GONE);
                }

                // An empty URL shows the default dish picture without starting a load.
                if (TextUtils.isEmpty(mImgUrl)) {
                    iv_custom_evaluate_dishes_picture.setImageResource(R.drawable.icon_custom_evaluate_dishes_default_picture);
                } else {
                    try {
                         // Rounds the corners by 2dp using the view's full size; the visible-rect
                         // mode would shrink the outline for a cell partly scrolled out of the
                         // strip.
                         new ViewStyleSetter(iv_custom_evaluate_dishes_picture).setRound(DM.dpToPx(2), false);
                        // The bitmap is decoded at the cell's size and centre-cropped; RESOURCE
                        // keeps that transformed result in the disk cache.
                        GlideApp.with(getContext())
                                .asBitmap()
                                .load(mImgUrl)
                                .placeholder(R.drawable.icon_custom_evaluate_dishes_default_picture)
                                .override(itemWidth, itemHeight)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(iv_custom_evaluate_dishes_picture);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Implemented by the host to react to taps on a review; evaluateBean is the bean last passed
     * to setData.
     */
    public interface OnClickEvaluateItemListener{
        void onClick(View view, ShopDetailEvaluateBean evaluateBean);
    }

}
