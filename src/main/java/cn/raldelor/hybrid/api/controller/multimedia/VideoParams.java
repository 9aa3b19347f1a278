package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;
import java.util.List;

/**
 * 选取视频参数：数量、大小(KB)、时长、格式、是否需要封面
 */
public class VideoParams implements Serializable {
    private int maxNum;
    private int maxSize;
    private long maxDuration;
    private int minDuration;
    private List<String> mimeType;
    private boolean needCoverImg;

    public int getMaxNum() {
        return maxNum;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public List<String> getMimeType() {
        return mimeType;
    }

    public boolean isNeedCoverImg() {
        return needCoverImg;
    }
}
