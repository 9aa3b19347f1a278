/*
 * Supplies drawables for images in HTML text shown in a TextView, loading each image
 * asynchronously with Glide. getDrawable returns an empty placeholder at once. When the bitmap
 * arrives, the placeholder is filled and the TextView lays out its text again, so the image
 * appears at its real size.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 自定义ImageGetter，主要用来加载网络Html图片
 */
public class MImageGetter implements Html.ImageGetter {
    Context context;// 上下文
    TextView container; // 内容器，即要显示HTML文本的TextView

    public MImageGetter(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }


    @Override
    public Drawable getDrawable(String source) {
        // Returned before loading finishes, so it has no levels or bounds yet and takes no space
        // until the callback fills it.
        final LevelListDrawable levelListDrawable = new LevelListDrawable();
        Glide.with(context).asBitmap()
                .load(source)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(resource != null){
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            levelListDrawable.addLevel(1,1,bitmapDrawable);
                            // Bounds follow the bitmap's pixel size, e.g. 300x200. Without them
                            // the drawable would stay zero-sized.
                            levelListDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            levelListDrawable.setLevel(1);
                            container.invalidate();
                            // Setting the same text again makes the TextView re-measure the image
                            // span with its new bounds; invalidate alone only redraws.
                            container.setText(container.getText());
                        }
                    }
                });
        return levelListDrawable;
    }
}
