/*
 * Holds the reply to the video action: a list of entries, each with a file, a cover image and a
 * duration. The video client builds it, and the controller sends it back unchanged as the response
 * data.
 */
package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;
import java.util.List;

public class VideoResult implements Serializable {

    /**
     * 视频列表
     */
    private List<VideoResultParams> videos;

    public List<VideoResultParams> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoResultParams> videos) {
        this.videos = videos;
    }


    /**
     * One entry per video; duration is a long, and its unit is set by whichever client fills it.
     */
    public static class VideoResultParams implements Serializable{
        /**
         * 视频地址
         */
        private String file;

        /**
         * 封面信息
         */
        private String coverImg;

        /**
         * 视频时长
         */
        private long duration;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
