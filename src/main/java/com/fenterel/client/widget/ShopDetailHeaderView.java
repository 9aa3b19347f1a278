/*
 * Builds the header of a shop detail screen: after inflation it binds its child views, and
 * setHeaderData fills them from a ShopDetailBean with the logo, image count, name and branch,
 * cuisine, average price, rating and up to three colored labels. Loading the logo also feeds a
 * blur step, but only if a listener is registered. On success the loaded bitmap is blurred, and on
 * failure a downsampled bundled background is blurred instead. The blur runs as a background task
 * tagged "BlurBitmap", and its result is stored on the listener, which is then posted to the UI
 * thread. Detaching the view cancels tasks with that tag, and a listener set after the logo
 * finishes gets no blur from that load.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.bean2.ShopDetailBookBean;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.util.BitmapUtil;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.dialog.PJImageDialog;
import com.fenterel.modelview.RoundCornerImageView;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Package     : com.fenterel.client.widget
 * Description : 商户详情页头部View
 */

public class ShopDetailHeaderView extends LinearLayout {

    private LinearLayout headerView;
    private RoundCornerImageView shopLogoImg;
    private TextView imgCountTv;
    private LinearLayout headerShopInfoLayout;
    private TextView headerShopNameTv;
    private TextView dishStyleTv;
    private TextView avergPiceTv;
    private RatingStar ratingStar;
    private LabelView headerLabelView;

    /**
     * Volatile because it is written by setOnBlurBitmapCreatedListener and read from the
     * background blur task.
     */
    private volatile OnBlurBitmapCreatedListener listener;

    public ShopDetailHeaderView(Context context) {
        super(context);
    }

    public ShopDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public ShopDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All child fields stay null until this runs, and setHeaderData dereferences them without
        // checks, so the layout must be inflated first.
        headerView = (LinearLayout) findViewById(R.id.headerView);
        shopLogoImg = (RoundCornerImageView) findViewById(R.id.shopLogoImg);
        imgCountTv = (TextView) findViewById(R.id.imgCountTv);
        headerShopInfoLayout = (LinearLayout) findViewById(R.id.headerShopInfoLayout);
        headerShopNameTv = (TextView) findViewById(R.id.headerShopNameTv);
        dishStyleTv = (TextView) findViewById(R.id.dishStyleTv);
        avergPiceTv = (TextView) findViewById(R.id.avergPiceTv);
        ratingStar = (RatingStar) findViewById(R.id.ratingStar);
        headerLabelView = (LabelView) findViewById(R.id.headerLabelView);
        headerLabelView.setLabelRadius(3);
        headerLabelView.setLabelPadding(4, 2, 4, 2);
        headerLabelView.setLabelSpace(4);
        headerLabelView.setLabelTextSize(10);
    }

    public void setHeaderData(final ShopDetailBean detailBean) {

        // Neither detailBean nor its basicBean is null-checked, so both must be present.
        final ShopDetailBasicBean basicBean = detailBean.basicBean;
        boolean isImgNeeded = !ListUtils.listIsEmpty(basicBean.getScrollFigure());

        // Passing null when there are no scroll images clears any handler left from an earlier
        // call, so a reused header does not open a stale gallery.
        shopLogoImg.setOnClickListener(isImgNeeded ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                PJImageDialog.createDialog(getContext(), basicBean.getScrollFigure(), 0, null).show();
            }
        } : null);

        PJImageLoader.loadImageDefault(basicBean.gettLogo(), shopLogoImg, new PJImageLoader.ImageLoadingListener() {
            @Override
            public void onLoadStarted(ImageView view, Drawable placeholderDrawable) {
                view.setImageDrawable(placeholderDrawable);
            }

            @Override
            public void onLoadFailed(ImageView view, Exception e, Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
                // A failed load still triggers the blur, with null, so BlurBitmapRunnable falls
                // back to the bundled background image.
                creatBlurBitmap(null);
            }

            @Override
            public void onResourceReady(ImageView view, Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                view.setImageBitmap(resource);
                creatBlurBitmap(resource);
            }
        });

        if (isImgNeeded) {
            int imgCount = basicBean.getScrollFigure().size();
            // For example, five scroll images show "5张".
            imgCountTv.setText(imgCount + "张");
            imgCountTv.setVisibility(View.VISIBLE);
        } else {
            imgCountTv.setVisibility(View.GONE);
        }

        headerShopNameTv.setText(basicBean.getShopName()+"("+basicBean.getBranchName()+")");
        dishStyleTv.setText(basicBean.getStyleCooking());

        // A price of zero or below hides the price text rather than showing a zero.
        boolean isAvergPiceNeeded = basicBean.getAvgPrice() > 0;

        if (isAvergPiceNeeded) {
            // The price goes through %s, so its text follows the value's type; for example, 80
            // becomes "￥80/人".
            avergPiceTv.setText(String.format("￥%s/人", basicBean.getAvgPrice()));
            avergPiceTv.setVisibility(View.VISIBLE);
        } else {
            avergPiceTv.setVisibility(View.GONE);
        }

        ratingStar.setGrade(basicBean.getAvgReview());

        ShopDetailQueueBean queueBean = detailBean.queueBean;

        // The queue and booking beans may be absent; each label needs its flag to equal exactly 1.
        boolean supportMiaoPai = queueBean != null && queueBean.getIsMobile() == 1;

        ShopDetailBookBean bookBean = detailBean.bookeBean;

        boolean bookAllowSure = bookBean != null && bookBean.getIsallowsure() == 1;

        // Clearing first keeps labels from piling up when setHeaderData is called again; labels
        // are then added in a fixed order.
        headerLabelView.clearLabels();

        if (supportMiaoPai) {
            headerLabelView.addLabel("秒排", -1, 0xFFF07373);
        }

        if (bookAllowSure) {
            headerLabelView.addLabel("秒订", -1, 0xFF52BBF7);
        }

        if (basicBean.getHasDiscount() == 1) {
            headerLabelView.addLabel("惠", -1, 0xFFF27614);
        }
    }

    public void setHeaderShopInfoLayoutAlpha(float alpha) {
        ViewCompat.setAlpha(headerShopInfoLayout, alpha);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels queued blur tasks with this tag and allows running ones to be interrupted, so no
        // new result is posted after the view leaves the window.
        BackgroundExecutor.cancelAll("BlurBitmap", true);
    }

    private void creatBlurBitmap(Bitmap srcBitmap) {
        // With no listener registered, no blur work is scheduled at all.
        if (listener != null) {
            BackgroundExecutor.execute(new BlurBitmapRunnable(srcBitmap), "BlurBitmap", null);
        }
    }

    public void setOnBlurBitmapCreatedListener(OnBlurBitmapCreatedListener listener) {
        this.listener = listener;
    }

    /**
     * @Description 模糊背景创建完成回调
     */
    public static abstract class OnBlurBitmapCreatedListener implements Runnable {

        private Bitmap blurBitmap;

        public void setBlurBitmap(Bitmap blurBitmap) {
            this.blurBitmap = blurBitmap;
        }

        public Bitmap getBlurBitmap() {
            return blurBitmap;
        }
    }

    /**
     * An inner class, so it can reach the header's resources, its current listener and its post
     * method.
     */
    class BlurBitmapRunnable implements Runnable {

        private Bitmap bitmap;

        public BlurBitmapRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            Bitmap bitmap;
            if (this.bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes the fallback at about a tenth of each side, which keeps the blur input
                // small.
                options.inSampleSize = 10;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shopdetail_header_bg, options);
            } else {
                // Forces a 100×100 input without filtering, so the logo's aspect ratio is not
                // kept; the blur then works on a fixed small size.
                bitmap = Bitmap.createScaledBitmap(this.bitmap, 100, 100, false);
            }

            Bitmap returnBitmap = BitmapUtil.doBlur(bitmap, 12, false);

            // The listener is read once and checked again because it may have been cleared while
            // blurring. post() runs it on the UI thread.
            OnBlurBitmapCreatedListener currentListener = listener;
            if (currentListener != null) {
                currentListener.setBlurBitmap(returnBitmap);
                post(currentListener);
            }
        }
    }
}
