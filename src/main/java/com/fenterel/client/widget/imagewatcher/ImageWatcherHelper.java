package com.fenterel.client.widget.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 在Activity的DecorView上挂一个ImageWatcher来看大图
 */
public class ImageWatcherHelper {

    /**
     * 持有ImageWatcherHelper的页面（实现其中一个方法即可）
     */
    public interface Provider {
        default ImageWatcherHelper iwHelper() {
            return getImageWatcherHelper();
        }

        default ImageWatcherHelper getImageWatcherHelper() {
            return iwHelper();
        }
    }

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher.OnPictureDismissListener onPictureDismissListener;
    private ImageWatcher.OnDefaultDisplayCallback onDefaultDisplayCallback;
    private ImageWatcher imageWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setOnPictureDismissListener(ImageWatcher.OnPictureDismissListener listener) {
        this.onPictureDismissListener = listener;
        if (imageWatcher != null) {
            imageWatcher.setOnPictureDismissListener(listener);
        }
        return this;
    }

    public ImageWatcherHelper setOnDefaultDisplayCallback(ImageWatcher.OnDefaultDisplayCallback callback) {
        this.onDefaultDisplayCallback = callback;
        if (imageWatcher != null) {
            imageWatcher.setOnDefaultDisplayCallback(callback);
        }
        return this;
    }

    public void show(List<Uri> urls, int position) {
        show(null, null, urls, null, position);
    }

    public void show(List<Uri> urls, List<String> names, int position) {
        show(null, null, urls, names, position);
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urls, List<String> names,
                     int position) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (imageWatcher == null) {
            imageWatcher = new ImageWatcher(activity);
            imageWatcher.setLoader(loader);
        }
        imageWatcher.setOnPictureDismissListener(onPictureDismissListener);
        imageWatcher.setOnDefaultDisplayCallback(onDefaultDisplayCallback);
        if (imageWatcher.getParent() != decorView) {
            if (imageWatcher.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageWatcher.getParent()).removeView(imageWatcher);
            }
            decorView.addView(imageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        SparseArray<ImageView> group = imageGroup;
        if (group == null && clicked != null) {
            group = new SparseArray<>();
            group.put(position, clicked);
        }
        imageWatcher.show(group, urls, names, position);
    }

    /**
     * 看大图时按返回键先关闭大图
     */
    public boolean handleBackPressed() {
        return imageWatcher != null && imageWatcher.handleBackPressed();
    }
}
