package com.fenterel.client.widget.tweet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenterel.client.evnet.FeedBackEvent;
import com.fenterel.client.evnet.ImageGalleryEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的横向预览：点击图片发ImageGalleryEvent看大图，点右上角删除时移除该图并发FeedBackEvent
 */
public class TweetPicturesPreviewer extends RecyclerView {

    private final PictureAdapter adapter = new PictureAdapter();

    public TweetPicturesPreviewer(@NonNull Context context) {
        this(context, null);
    }

    public TweetPicturesPreviewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetPicturesPreviewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(adapter);
    }

    /**
     * 用paths（本地图片路径）替换当前显示的图片
     */
    public void set(List<String> paths) {
        adapter.paths.clear();
        if (paths != null) {
            adapter.paths.addAll(paths);
        }
        adapter.notifyDataSetChanged();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PictureAdapter extends Adapter<PictureHolder> {

        private final List<String> paths = new ArrayList<>();

        @NonNull
        @Override
        public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout cell = new FrameLayout(context);
            int size = dp(80);
            RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(size, size);
            cellParams.rightMargin = dp(8);
            cell.setLayoutParams(cellParams);

            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setGravity(Gravity.CENTER);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.argb(153, 0, 0, 0));
            delete.setBackground(bg);
            int deleteSize = dp(20);
            cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
            return new PictureHolder(cell, image, delete);
        }

        @Override
        public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
            Glide.with(holder.image).load(new File(paths.get(position))).into(holder.image);
            holder.image.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != NO_POSITION) {
                    EventBus.getDefault().post(new ImageGalleryEvent(pos));
                }
            });
            holder.delete.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == NO_POSITION) {
                    return;
                }
                paths.remove(pos);
                notifyItemRemoved(pos);
                EventBus.getDefault().post(new FeedBackEvent(pos, false));
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    private static class PictureHolder extends ViewHolder {
        final ImageView image;
        final TextView delete;

        PictureHolder(@NonNull FrameLayout itemView, ImageView image, TextView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
