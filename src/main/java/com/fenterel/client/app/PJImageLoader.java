/*
 * Wraps Glide so callers can load an image URL into an ImageView with one static call; every
 * overload asks Glide to cache with DiskCacheStrategy.ALL and takes its context from getContext
 * inherited from AppContext. There are two ways to deliver a result. Most overloads bind the
 * request straight to the view, with placeholder, error and fallback drawables. The listener
 * overloads route the request through the CustomTarget built by getTarget, which never touches the
 * view, so the ImageLoadingListener must display the bitmap itself. Only some overloads check for
 * an empty URL before calling Glide.
 */
package com.fenterel.client.app;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenterel.client.R;
import com.fenterel.client.util.AppContext;

public class PJImageLoader extends AppContext {

    /**
     * Callback used by the listener overloads. Each method also receives the ImageView the load
     * was started for, so one listener can serve several views. The Exception argument is null on
     * every path shown here, both in the empty-URL shortcut and in getTarget.
     */
    public interface ImageLoadingListener {
        void onLoadStarted(ImageView view, Drawable placeholder);

        void onLoadFailed(ImageView view, Exception e, Drawable errorDrawable);

        void onResourceReady(ImageView view, Bitmap resource, Transition<? super Bitmap> glideAnimation);
    }

    /**
     * A null or empty URL is reported to the listener synchronously, with a null exception and a
     * null error drawable, and Glide is never called. The listener must be non-null on that path
     * because it is called directly, whereas getTarget tolerates a null listener.
     */
    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFailed(imageView, null, null);
        } else {
            Glide.with(getContext()).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(getTarget(url, imageView, listener));
        }
    }

    /**
     * Same flow as the overload above, but override makes Glide size the bitmap to the given width
     * and height in pixels instead of to the target.
     */
    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFailed(imageView, null, null);
        } else {
            Glide.with(getContext()).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(getTarget(url, imageView, listener));
        }
    }

    /**
     * One resource serves as the placeholder while loading, the error image on failure, and the
     * fallback for a null URL. For that reason this overload does no empty check of its own.
     */
    public static void loadImage(String url, ImageView imageView, int defaultRes) {
        Glide.with(getContext()).asBitmap().load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .fallback(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }


    public static void loadImage(String url, ImageView imageView, int defaultRes, int width, int height) {
        Glide.with(getContext()).asBitmap().load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .fallback(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .into(imageView);

    }

    /**
     * Binds the load to the view with no placeholder, error or fallback drawable, so nothing in
     * this call decides what the view shows on failure.
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(getContext()).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The empty check runs before Glide, so a null or empty URL shows the failed image right away.
     * The fallback(loadingRes) below can therefore not be reached through a null URL on this path.
     */
    public static void loadImageDefault(String url, ImageView imageView){
        int loadingRes = R.drawable.defaulte_img_loading;
        int errorRes = R.drawable.defaulte_img_failed;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorRes);
        }else {
            Glide.with(getContext()).load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Same as the two-argument loadImageDefault, plus override(width, height) to fix the decoded
     * size in pixels.
     */
    public static void loadImageDefault(String url, ImageView imageView, int width, int height){
        int loadingRes = R.drawable.defaulte_img_loading;
        int errorRes = R.drawable.defaulte_img_failed;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorRes);
        }else {
            Glide.with(getContext()).load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(imageView);
        }
    }

    /**
     * There is no empty check, so a null URL is passed to Glide. The list-style drawables are not
     * set on the view here: they reach the listener as the placeholder in onLoadStarted and as the
     * error drawable in onLoadFailed.
     */
    public static void loadImageShopList(String url, ImageView imageView, ImageLoadingListener loadingListener){
        int loadingRes = R.drawable.defaulte_img_loading_shoplist;
        int errorRes = R.drawable.defaulte_img_failed_shoplist;
        Glide.with(getContext()).asBitmap().load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).
                into(getTarget(url, imageView, loadingListener));
    }

    /**
     * Uses the same list drawables as the listener overload above, but binds directly to the view
     * and resizes to width by height.
     */
    public static void loadImageShopList(String url, ImageView imageView, int width, int height){
        int loadingRes = R.drawable.defaulte_img_loading_shoplist;
        int errorRes = R.drawable.defaulte_img_failed_shoplist;
        Glide.with(getContext()).load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(imageView);
    }

    /**
     * Fixed loading and failed drawables for this view type, bound directly to the view. A null
     * URL goes to Glide, which shows the loading drawable as fallback.
     */
    public static void loadImageRankingShopLogo(String url, ImageView imageView){
        int loadingRes = R.drawable.default_img_loading_rankinglist;
        int errorRes = R.drawable.default_img_failed_rankinglist;
        Glide.with(getContext()).load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Same pattern as loadImageRankingShopLogo, using its own loading and failed drawables.
     */
    public static void loadImageLiveAction(String url, ImageView imageView){
        int loadingRes = R.drawable.defaulte_img_loading_liveaction;
        int errorRes = R.drawable.defaulte_img_failed_liveaction;
        Glide.with(getContext()).load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * The caller chooses both resources. An empty URL shows errorRes immediately. centerCrop
     * scales the image until it fills the view and trims whatever overflows, keeping the aspect
     * ratio.
     */
    public static void loadSquareBgImage(String url, ImageView imageView, int loadingRes, int errorRes){
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorRes);
        }else {
            Glide.with(getContext()).load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
        }
    }

    /**
     * Unlike the two other loadImageDefault overloads, this one has no empty check. A null or
     * empty URL is therefore left to Glide and reported through the listener, not set on the view
     * as the failed image.
     */
    public static void loadImageDefault(String url, ImageView imageView, ImageLoadingListener listener){
        int loadingRes = R.drawable.defaulte_img_loading;
        int errorRes = R.drawable.defaulte_img_failed;
        Glide.with(getContext()).asBitmap().load(url).placeholder(loadingRes).error(errorRes).fallback(loadingRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(getTarget(url, imageView, listener));
    }

    /**
     * Builds a fresh target for each request that forwards Glide's callbacks to the listener,
     * together with the captured view. Each callback checks for a null listener, so passing null
     * makes the load silent.
     */
    private static CustomTarget<Bitmap> getTarget(final String url, final ImageView imageView, final ImageLoadingListener listener){
        return new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if(listener != null){
                    listener.onLoadStarted(imageView, placeholder);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if(listener != null){
                    listener.onLoadFailed(imageView, null, errorDrawable);
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> animation) {
                if(listener != null){
                    listener.onResourceReady(imageView, bitmap, animation);
                }
            }

            // Left empty because the target holds no bitmap of its own. A listener or view still
            // showing a delivered bitmap is not told that Glide has cleared the request.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
    }

}
