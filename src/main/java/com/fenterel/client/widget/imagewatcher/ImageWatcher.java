package com.fenterel.client.widget.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：黑底上左右翻页浏览图片，显示页码和图片说明；点击图片或按返回键关闭，
 * 关闭时缩回到列表中对应的缩略图位置（找不到缩略图时淡出）
 */
public class ImageWatcher extends FrameLayout {

    /**
     * 把uri对应的图片加载进ImageView
     */
    public interface Loader {
        void load(Context context, Uri uri, ImageView target);
    }

    /**
     * 关闭回调。关闭动画过程中回调进度（offset到达maxOffset即完全关闭），结束后回调关闭。
     * 各组方法名不同，含义相同，实现其中一组即可
     */
    public interface OnPictureDismissListener {
        default void dismiss(ImageWatcher imageWatcher) {
        }

        default void dismiss(ImageWatcher imageWatcher, float offset, float maxOffset) {
        }

        default void onPictureDismissed(ImageWatcher imageWatcher) {
        }

        default void onPictureMove(ImageWatcher imageWatcher, float offset, float maxOffset) {
        }

        default void onDismissed(ImageWatcher imageWatcher) {
        }

        default void onDismissProgress(ImageWatcher imageWatcher, float offset, float maxOffset) {
        }
    }

    /**
     * 翻页回调及取列表中与某页对应的缩略图（用于关闭时缩回）。两组方法名含义相同
     */
    public interface OnDefaultDisplayCallback {
        default void onPageChanged(int position) {
        }

        default void onPositionChanged(int position) {
        }

        default ImageView getDefaultDisplayImageView(int position) {
            return null;
        }

        default ImageView getDefaultDisplayView(int position) {
            return null;
        }
    }

    private static final long DISMISS_DURATION = 250;

    private final ViewPager viewPager;
    private final TextView indexView;
    private final TextView nameView;

    private Loader loader;
    private OnPictureDismissListener onPictureDismissListener;
    private OnDefaultDisplayCallback onDefaultDisplayCallback;
    private final List<Uri> urls = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private SparseArray<ImageView> imageGroup;
    private boolean dismissing;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWatcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        setClickable(true);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int margin = dp(30);
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = margin;
        addView(indexView, indexParams);

        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setGravity(Gravity.CENTER);
        LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        nameParams.bottomMargin = margin;
        addView(nameView, nameParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTexts(position);
                if (onDefaultDisplayCallback != null) {
                    onDefaultDisplayCallback.onPageChanged(position);
                    onDefaultDisplayCallback.onPositionChanged(position);
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureDismissListener(OnPictureDismissListener listener) {
        this.onPictureDismissListener = listener;
    }

    public void setOnDefaultDisplayCallback(OnDefaultDisplayCallback callback) {
        this.onDefaultDisplayCallback = callback;
    }

    /**
     * 从position页开始展示urls；names与urls一一对应（可为null）
     */
    public void show(SparseArray<ImageView> imageGroup, List<Uri> urls, List<String> names, int position) {
        this.imageGroup = imageGroup;
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        this.names.clear();
        if (names != null) {
            this.names.addAll(names);
        }
        int start = this.urls.isEmpty() ? 0 : Math.max(0, Math.min(position, this.urls.size() - 1));
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(start, false);
        updateTexts(start);
        viewPager.setScaleX(1f);
        viewPager.setScaleY(1f);
        viewPager.setTranslationX(0f);
        viewPager.setTranslationY(0f);
        setAlpha(1f);
        dismissing = false;
        setVisibility(VISIBLE);
    }

    private void updateTexts(int position) {
        indexView.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
        String name = position < names.size() ? names.get(position) : null;
        nameView.setText(name == null ? "" : name);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE && getParent() != null && !dismissing;
    }

    /**
     * 正在显示时关闭并消费返回键
     */
    public boolean handleBackPressed() {
        if (!isShowing()) {
            return false;
        }
        dismiss();
        return true;
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        final float max = 1f;
        ImageView target = findDisplayView(getCurrentPosition());
        Rect targetRect = new Rect();
        boolean toTarget = target != null && target.isShown() && target.getGlobalVisibleRect(targetRect)
                && getWidth() > 0 && getHeight() > 0;
        if (toTarget) {
            Rect self = new Rect();
            getGlobalVisibleRect(self);
            float scale = Math.min(targetRect.width() / (float) getWidth(), targetRect.height() / (float) getHeight());
            viewPager.animate()
                    .scaleX(scale).scaleY(scale)
                    .translationX(targetRect.centerX() - self.centerX())
                    .translationY(targetRect.centerY() - self.centerY())
                    .setDuration(DISMISS_DURATION).start();
        }
        animate().alpha(0f).setDuration(DISMISS_DURATION)
                .setUpdateListener(animation -> notifyProgress(animation.getAnimatedFraction() * max, max))
                .withEndAction(() -> {
                    setVisibility(GONE);
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                    if (onPictureDismissListener != null) {
                        onPictureDismissListener.dismiss(this);
                        onPictureDismissListener.onPictureDismissed(this);
                        onPictureDismissListener.onDismissed(this);
                    }
                }).start();
    }

    private void notifyProgress(float offset, float max) {
        if (onPictureDismissListener != null) {
            onPictureDismissListener.dismiss(this, offset, max);
            onPictureDismissListener.onPictureMove(this, offset, max);
            onPictureDismissListener.onDismissProgress(this, offset, max);
        }
    }

    private ImageView findDisplayView(int position) {
        if (onDefaultDisplayCallback != null) {
            ImageView view = onDefaultDisplayCallback.getDefaultDisplayImageView(position);
            if (view == null) {
                view = onDefaultDisplayCallback.getDefaultDisplayView(position);
            }
            if (view != null) {
                return view;
            }
        }
        return imageGroup == null ? null : imageGroup.get(position);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (loader != null) {
                loader.load(container.getContext(), urls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
