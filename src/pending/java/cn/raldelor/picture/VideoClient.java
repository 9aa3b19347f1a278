/*
 * Lets the user pick videos from the gallery within limits on count, size, duration and type, and
 * returns their paths and durations. When a cover image is asked for, CoverFrameAsynctask first
 * grabs one frame from each video in the background. getCoverFrame writes that frame as a JPEG
 * under a "cover" folder in the external cache. Then, on the main thread, the covers are
 * compressed to Base64 and set on the videos by index before the result is sent. The Activity is
 * shared by the picker, getCoverFrame and the compressor.
 */
package cn.raldelor.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.raldelor.compress.BossCompressor;
import cn.raldelor.compress.CompressListener;
import cn.raldelor.hybrid.api.controller.multimedia.VideoParams;
import cn.raldelor.hybrid.api.controller.multimedia.VideoResult;
import cn.raldelor.hybrid.api.utils.CollectionUtil;
import cn.raldelor.hybrid.core.client.photo.IPhotoClient;
import cn.raldelor.hybrid.core.client.video.IVideoClient;
import cn.raldelor.hybrid.core.util.EmptyUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoClient implements IVideoClient<VideoParams, VideoResult> {

    private Activity activity;

    public VideoClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void chooseVideo(VideoParams videoParams, final IPhotoClient.Callback<VideoResult> callback) {
        int maxNum = videoParams.getMaxNum();
        // Counts outside 1 to 9 fall back to 1. For example, 12 gives 1 and 5 stays 5.
        int selectNum = (maxNum > 0 && maxNum <= 9) ? maxNum : 1;
        // The size is multiplied by 1024 before it reaches the picker. For example, 500 gives
        // 512000.
        int selectSize = videoParams.getMaxSize() * 1024;
        long selectParamsDuration = videoParams.getMaxDuration();
        int selectMinParamsDuration = videoParams.getMinDuration();
        // A minimum duration of zero or less becomes 1, and any other value is passed unchanged.
        int duration = selectMinParamsDuration > 0 ? selectMinParamsDuration : 1;
        String[] selectVideoFormat = CollectionUtil.toArray(videoParams.getMimeType(), String.class);
        // Declared final because the anonymous result listener reads it later.
        final boolean isNeedCover = videoParams.isNeedCoverImg();


        MwPictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(false)
                .maxSelectNum(selectNum)
                .setVideoLimitSize(selectSize)
                .setVideoLimitType(selectVideoFormat)
                .setVideoLimitMaxDuration(selectParamsDuration)
                .setVideoLimitMinDuration(duration)
                .forResult(1024, new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null result is an error. An empty list with no cover request is also
                        // an error, and an empty list with a cover request fails in onPostExecute.
                        if (result != null) {
                            List<VideoResult.VideoResultParams> list = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                // Null entries are skipped, so the list can be shorter than the
                                // raw result.
                                if (localMedia != null) {
                                    VideoResult.VideoResultParams videoResultParams = new VideoResult.VideoResultParams();
                                    videoResultParams.setFile(localMedia.getPath());
                                    videoResultParams.setDuration(localMedia.getDuration());
                                    list.add(videoResultParams);
                                }
                            }
                            if (isNeedCover) {
                                // The cover path hands the list and the callback to the task,
                                // which then owns the final report.
                                new CoverFrameAsynctask(list, callback).execute();
                            } else {
                                if (EmptyUtils.isEmpty(list)) {
                                    callback.onError(new IOException("选取视频出错"));
                                } else {
                                    VideoResult videoResult = new VideoResult();
                                    videoResult.setVideos(list);
                                    callback.onResult(videoResult);
                                }
                            }
                        } else {
                            callback.onError(new IOException("选取视频出错"));
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }

    /**
     * Frames are extracted in doInBackground, off the main thread. Compression and reporting start
     * in onPostExecute, on the main thread, and the covers are matched to videos by position.
     */
    class CoverFrameAsynctask extends AsyncTask<Void, Void, List<String>> {
        private List<VideoResult.VideoResultParams> mVideos;
        private IPhotoClient.Callback<VideoResult> mCallback;
        private List<String> coverFilePathList;
        private List<String> base64FileList;
        /**
         * Set on the first compression failure so that onError fires only once and onFinished
         * sends no result.
         */
        private boolean compressFailed;

        public CoverFrameAsynctask(List<VideoResult.VideoResultParams> videos,
                                   IPhotoClient.Callback<VideoResult> callback) {
            mVideos = videos;
            mCallback = callback;
            coverFilePathList = new ArrayList<>();
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            if (mVideos != null && mVideos.size() > 0) {
                for (int i = 0; i < mVideos.size(); i++) {
                    // A null path is appended when no frame is produced, so position i in the list
                    // always matches video i.
                    coverFilePathList.add(getCoverFrame(mVideos.get(i).getFile()));
                }
            }
            return coverFilePathList;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            // The size check compares against mVideos because doInBackground adds exactly one
            // entry per video.
            if (list != null && list.size() > 0 && list.size() == mVideos.size()) {

                base64FileList = new ArrayList<>();
                //帮主压缩
                BossCompressor.with(activity)
                        .load(list)
                        .quality(60)
                        .ignoreSize(100)
                        .compressForBase64(new CompressListener<String>() {
                            @Override
                            public void onTakeCompress(boolean state, String data, long time, Exception exception) {
                                if (state) {
                                    base64FileList.add(data);
                                } else {
                                    // A null placeholder keeps later covers in the same positions
                                    // as their videos.
                                    base64FileList.add(null);
                                    if (mCallback != null && !compressFailed) {
                                        mCallback.onError(exception);
                                    }
                                    compressFailed = true;
                                }
                            }

                            @Override
                            public void onFinished() {
                                if (compressFailed) {
                                    return;
                                }
                                // Covers are attached only when there is one string per video. For
                                // example, two videos need two entries, and cover i goes to video
                                // i.
                                if (base64FileList != null && base64FileList.size() > 0 && base64FileList.size() == mVideos.size()) {
                                    for (int i = 0; i < base64FileList.size(); i++) {
                                        mVideos.get(i).setCoverImg(base64FileList.get(i));
                                    }
                                    if (mCallback != null) {
                                        VideoResult videoResult = new VideoResult();
                                        videoResult.setVideos(mVideos);
                                        mCallback.onResult(videoResult);
                                    }
                                } else {
                                    if (mCallback != null) {
                                        mCallback.onError(new IOException("选取视频出错"));
                                    }
                                }
                            }
                        });

            } else {
                if (mCallback != null) {
                    mCallback.onError(new IOException("选取视频出错"));
                }
            }
        }
    }

    /**
     * Returns the path of a JPEG holding one frame of the video. It returns null for an empty
     * path, when no frame can be decoded, when the file can't be created, or when any exception
     * occurs.
     */
    private String getCoverFrame(String videoPath) {

        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(activity, Utils.toUri(videoPath));
            // The time is given in microseconds, so this asks for the frame at one second.
            Bitmap bitmap = mmr.getFrameAtTime(1000000);
            if (null == bitmap) {
                // The no-argument overload is the fallback, for videos where no frame at one
                // second is returned.
                bitmap = mmr.getFrameAtTime();
            }
            if (null == bitmap) {
                return null;
            }

            String coverDirPath = activity.getExternalCacheDir() + File.separator + "cover";
            File coverDirFile = new File(coverDirPath);
            if (!coverDirFile.exists()) {
                // Creates the cover folder, including missing parent folders, the first time it is
                // needed.
                coverDirFile.mkdirs();
            }

            String coverDir = coverDirFile.getPath();

            String videoName = "";
            File videoFile = new File(videoPath);
            if (videoFile.exists() && videoFile.isFile()) {
                String name = videoFile.getName();
                int dotIndex = name.lastIndexOf('.');
                // Only an existing local file supplies a name. For content URIs the name stays
                // empty, giving "<millis>_.jpg".
                videoName = dotIndex >= 0 ? name.substring(0, dotIndex) : name;
            }

            // The millisecond prefix keeps repeated picks of the same video from overwriting each
            // other. For example, clip.mp4 becomes "<millis>_clip.jpg".
            String coverFilename = System.currentTimeMillis() + "_" + videoName + ".jpg";
            String coverFilePath = coverDir + File.separator + coverFilename;
            File coverFile = new File(coverFilePath);
            if (!coverFile.exists()) {
                coverFile.createNewFile();
            }
            // Checked a second time because createNewFile can fail, and writing needs an existing
            // file.
            if (!coverFile.exists()) {
                return null;
            }

            FileOutputStream fileOutputStream = new FileOutputStream(coverFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                // The bitmap is recycled once it has been written, because it is not needed after
                // that.
                bitmap.recycle();
            } finally {
                // Closed in finally so the stream is released even if compress throws.
                fileOutputStream.close();
            }

            return coverFile.getPath();
        } catch (Exception e) {
            // Every failure ends in the trailing return null, so the caller only ever sees a null
            // path.
            e.printStackTrace();
        } finally {
            // The retriever is released on every exit path, including the early null returns
            // inside the try.
            mmr.release();
        }
        return null;
    }

}
