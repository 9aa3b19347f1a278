/*
 * Pages a list of image URLs in a RecyclerView, one full-width image per item. Each item is built
 * in code as a RelativeLayout that wraps a single ImageView. Binding stores the position in the
 * ImageView's tag and starts a PJImageLoader load with the holder as listener; the callbacks set
 * the scale type for the placeholder, the error drawable and the loaded bitmap. The image becomes
 * clickable only after a bitmap arrives. A click opens PJImageDialog over the whole list at the
 * tagged position and changes the host BaseActivity's status bar style while the dialog is open,
 * restoring it when the dialog is dismissed.
 */
package com.fenterel.client.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.dialog.PJImageDialog;

import java.util.List;

public class ShopDetailViewPagerAdapter extends RecyclerView.Adapter<ShopDetailViewPagerAdapter.ItemView> {

    private List<String> mList ;
    private Context mContext ;

    public ShopDetailViewPagerAdapter(Context context, List<String> list) {
        mContext = context ;
        mList = list ;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout has exactly one child, which the ItemView constructor retrieves with
        // getChildAt(0).
        RelativeLayout imageLayout = new RelativeLayout(mContext) ;
        ImageView imageView = new ImageView(mContext) ;
        imageLayout.addView(imageView);
        ItemView ItemView = new ItemView(imageLayout) ;
        return ItemView;
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemView  extends RecyclerView.ViewHolder implements View.OnClickListener, PJImageLoader.ImageLoadingListener {

        private RelativeLayout imageLayout ;
        private ImageView imageView ;
        public ItemView(View view) {
            super(view);
            imageLayout = (RelativeLayout) view ;
            // Both the page and its image take the width returned by DM.getWidthPixels() and match
            // the parent's height.
            imageLayout.setLayoutParams(new RecyclerView.LayoutParams(DM.getWidthPixels(), RecyclerView.LayoutParams.MATCH_PARENT));
            imageView = (ImageView) imageLayout.getChildAt(0);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(DM.getWidthPixels(), RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        public void bindData(int position){
            // onClick reads this tag back as an int, so it must be set here and must stay an
            // Integer.
            imageView.setTag(position);
            String imageUrl = mList.get(position) ;
            PJImageLoader.loadImageDefault(imageUrl, imageView, this);
        }

        @Override
        public void onLoadStarted(ImageView view, Drawable placeholder) {
            // Placeholder and error drawables are stretched with FIT_XY; only a loaded bitmap uses
            // CENTER_CROP.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageDrawable(placeholder);
        }
        @Override
        public void onLoadFailed(ImageView view, Exception e, Drawable errorDrawable) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(ImageView view, Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
            // A null bitmap leaves the view as the start or error callback set it, with no click
            // listener added.
            if (bitmap != null) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageBitmap(bitmap);
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            int tag = (int) view.getTag();
            // The dialog opens at the tapped index of the full URL list; its page-change callback
            // does nothing here.
            Dialog dialog = PJImageDialog.createDialog(mContext, mList, tag, new PJImageDialog.OnImagePageChangeListener() {
                @Override
                public void onImagePageChange(TextView num, int curPosition) {

                }
            });
            // The style switch, and the dismiss listener that restores TRANSPARENT_WHITE, apply
            // only when the context is a BaseActivity. The listener is attached before show, so it
            // is in place before the dialog can be dismissed.
            if(mContext instanceof BaseActivity){
                BaseActivity baseAct = (BaseActivity)mContext;
                StatusBarCompat.setStatusBarStyle(baseAct, StatusBarCompat.StatusBarStyle.BLACK_WHITE);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (mContext instanceof BaseActivity) {
                        BaseActivity baseAct = (BaseActivity)mContext;
                        StatusBarCompat.setStatusBarStyle(baseAct, StatusBarCompat.StatusBarStyle.TRANSPARENT_WHITE);
                    }
                }
            });
            dialog.show();

        }

        }


}
