/*
 * Links the hybrid layer's photo interface to the picker. Both the gallery path and the camera
 * path force cropping and then send the cropped file paths to onCompress. onCompress turns each
 * file into a Base64 string and reports through the caller's callback. The picker's own
 * compression is switched off because compressing happens here after cropping, at the requested
 * quality. An empty or missing pick result, or a cancel, is passed on as onCancel.
 */
package cn.raldelor.picture;

import android.app.Activity;

import cn.raldelor.compress.BossCompressor;
import cn.raldelor.compress.CompressListener;
import cn.raldelor.hybrid.api.controller.multimedia.PhotoParams;
import cn.raldelor.hybrid.core.client.photo.IPhotoClient;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorClient implements IPhotoClient<List<String>, PhotoParams> {
    private Activity activity;

    public PictureSelectorClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void chooseImage(PhotoParams photoParams, Callback<List<String>> callback) {
        // Quality outside 1 to 100 falls back to 60. For example, 0 or 150 gives 60, and 80 stays
        // 80.
        final int quality = photoParams.getQuality() > 0
                && photoParams.getQuality() <= 100 ? photoParams.getQuality() : 60;
        int maxNum = photoParams.getMaxNum();
        int maxSize = photoParams.getMaxSize();
        MwPictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isPreviewImage(true)
                .maxSelectNum((maxNum > 0) ? maxNum : 1) // 最大图片选择数量 int
                .filterMaxFileSize(maxSize) // KB
                .isCompress(false)
                .isEnableCrop(true)
                .forResult(1024, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                // The cut path is read because cropping is on, so this is the
                                // cropped file rather than the original.
                                list.add(localMedia.getCutPath());
                            }
                            // A size threshold of 100 is passed to the compressor's ignoreSize,
                            // together with the clamped quality.
                            onCompress(list, 100, quality, callback);
                        } else {
                            // A null or empty result is reported as a cancel, not as an error.
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }


    @Override
    public void onlyCamera(PhotoParams photoParams, Callback<List<String>> callback) {
        final int quality = photoParams.getQuality() > 0
                && photoParams.getQuality() <= 100 ? photoParams.getQuality() : 60;
        // Unlike chooseImage, no selection count or size limit is set here, so the camera uses the
        // picker's defaults.
        MwPictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(false)
                .isEnableCrop(true)
                .forResult(1024, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                list.add(localMedia.getCutPath());
                            }
                            onCompress(list, 100, quality, callback);
                        } else {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }


    /**
     * Results gather in a final list that the anonymous listener adds to. When a file fails,
     * onError is sent with its exception and that file is left out. onFinished still delivers
     * whatever succeeded, so the list can be shorter than the input. For example, three files with
     * one failure give one onError and then onResult with two strings.
     */
    private void onCompress(List<String> result, final int ignoreSize, int quality, final Callback<List<String>> callback) {
        final List<String> base64FileList = new ArrayList<>();
        BossCompressor.with(activity)
                .load(result)
                .ignoreSize(ignoreSize)
                .quality(quality)
                .compressForBase64(new CompressListener<String>() {
                                       @Override
                                       public void onTakeCompress(boolean isSuccess, String param, long fileSize, Exception exception) {
                                           if (isSuccess) {
                                               base64FileList.add(param);
                                           } else {
                                               callback.onError(exception);
                                           }
                                       }

                                       @Override
                                       public void onFinished() {
                                           callback.onResult(base64FileList);
                                       }
                                   }
                );
    }
}
