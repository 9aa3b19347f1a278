/*
 * Decides whether a picked media item breaks the selection config's limits. Images are checked by
 * size only. Videos are checked by allowed type, then size, then maximum and minimum duration,
 * returning true at the first breach. Missing media, path or config, and any other media type,
 * count as within limits.
 */
package com.luck.picture.lib.tools;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

public class MeasureSizeUtils {

    /**
     * Size limits are scaled by 1024: an imgLimitSize of 2 gives a threshold of 2048 in getSize's
     * units.
     */
    public static final int SIZE = 1024;

    public static boolean isOverFlowLimitSize(@NonNull LocalMedia media) {
        if (null == media || TextUtils.isEmpty(media.getPath())) {
            return false;
        }
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        if (null == config) {
            return false;
        }
        if (PictureMimeType.isHasImage(media.getMimeType())) {
            // A limit of 0 or less turns that check off; the same holds for each video limit.
            if (config.imgLimitSize > 0) {
                long size = SIZE * config.imgLimitSize;
                if (media.getSize() > size) {
                    // 超过指定图片大小
                    return true;
                }
            }
        } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
            long maxSize = config.videoLimitSize;
            long maxDuration = config.videoLimitMaxDuration;
            int minDuration = config.videoLimitMinDuration;
            String[] limitType = config.videoLimitType;
            // Each allowed type loses its dots and is compared, ignoring case, with the extension
            // MimeTypeMap gives for the MIME type, so ".MP4" matches video/mp4. An unmapped MIME
            // type matches nothing and is rejected.
            if (null != limitType && limitType.length > 0) {
                boolean isLegalType = false;
                for (String type : limitType) {
                    String suffix = type.replace(".", "");
                    String extensionFromMimeType = MimeTypeMap.getSingleton()
                            .getExtensionFromMimeType(media.getMimeType());
                    if (extensionFromMimeType != null
                            && TextUtils.equals(suffix.toLowerCase(), extensionFromMimeType.toLowerCase())) {
                        // 合法类型
                        isLegalType = true;
                        break;
                    }
                }
                if (!isLegalType) {
                    return true;
                }
            }
            if (maxSize > 0) {
                long size = SIZE * maxSize;
                if (media.getSize() > size) {
                    // 超过指定视频大小
                    return true;
                }
            }
            if (maxDuration > 0) {
                // Durations are scaled by 1000 before the comparison with getDuration: a limit of
                // 15 gives 15000.
                long duration = maxDuration * 1000;
                if (media.getDuration() > duration) {
                    // 超过指定视频最大时长
                    return true;
                }
            }
            if (minDuration > 0) {
                int duration = minDuration * 1000;
                if (media.getDuration() < duration) {
                    // 低于指定视频最小时长
                    return true;
                }
            }

        } else {
            return false;
        }
        return false;
    }
}
