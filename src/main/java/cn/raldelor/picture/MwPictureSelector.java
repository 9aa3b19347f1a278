/*
 * Wraps the image picker library so every gallery or camera session it opens shares one image
 * loader, one theme and one window animation. initPictureSelector registers an app object with the
 * library's global PictureAppMaster, and the nested comment says this must happen before use.
 * After that, create builds one wrapper per Activity, and openGallery or openCamera hands back a
 * selection model that the caller keeps configuring and finally launches. The constructor builds
 * the animation style once, and setCommonProp attaches that same instance to every model this
 * wrapper opens.
 */
package cn.raldelor.picture;

import android.app.Activity;
import android.content.Context;

import cn.raldelor.picture.engine.GlideEngine;
import cn.raldelor.picture.engine.PictureSelectorEngineImp;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

/**
 * 新浪微博风格
 *
 */

public class MwPictureSelector {

    private Context context;
    private PictureSelector pictureSelector;
    /**
     * Built once in the constructor and shared by every model this wrapper opens, so its calls
     * can't change one session's animation without changing the others.
     */
    private PictureWindowAnimationStyle mWindowAnimationStyle;

    /**
     * Installs a PictureSelectorApp on the PictureAppMaster singleton, so the context given here
     * is what the library gets back from getAppContext.
     */
    public static void initPictureSelector(Context context) {
        PictureAppMaster.getInstance()
                .setApp(
                        new PictureSelectorApp(context)
                );
    }

    /**
     * The picker is bound to the given Activity, and the same Activity is kept as this wrapper's
     * context.
     */
    public static MwPictureSelector create(Activity activity) {
        PictureSelector pictureSelector = PictureSelector.create(activity);
        return new MwPictureSelector(activity, pictureSelector);
    }

    private MwPictureSelector(Context context, PictureSelector pictureSelector) {
        this.context = context;
        this.pictureSelector = pictureSelector;
        // Must run in the constructor because setCommonProp reads mWindowAnimationStyle on every
        // open call.
        createPictureWindowAnimationStyle();
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return setCommonProp(new PictureSelectionModel(pictureSelector, chooseMode));
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        // The only difference from openGallery is the extra true argument, which picks the model
        // constructor used for camera capture.
        return setCommonProp(new PictureSelectionModel(pictureSelector, chooseMode,true));
    }

    /**
     * Sets the image engine, theme and animation, then returns the same model so the caller can
     * keep chaining.
     */
    private PictureSelectionModel setCommonProp(PictureSelectionModel pictureSelectionModel) {
        return pictureSelectionModel
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_Sina_style)//主题风格
                .setPictureWindowAnimationStyle(mWindowAnimationStyle);
    }

    private void createPictureWindowAnimationStyle() {
        mWindowAnimationStyle = new PictureWindowAnimationStyle();
        // The up-in animation is used when the picker opens and the down-out animation when it
        // closes.
        mWindowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
    }

    /**
     * 使用前必须要先调PictureSelectorApp
     */
    private static class PictureSelectorApp implements IApp {
        private Context context;

        public PictureSelectorApp(Context context) {
            this.context = context;
        }

        @Override
        public Context getAppContext() {
            return context;
        }

        @Override
        public PictureSelectorEngine getPictureSelectorEngine() {
            // Each call returns a new engine object, and no instance is cached.
            return new PictureSelectorEngineImp();
        }
    }
}
