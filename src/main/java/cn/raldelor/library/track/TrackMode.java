/*
 * Holds an int bit mask of tracking switches. enable is true only when every bit of the given mask
 * is set, and changeMode replaces the whole mask.
 */
package cn.raldelor.library.track;

/**
 * 采集模式
 */
public class TrackMode {
    /**
     * 开启采集
     */
    public static final int TRACK = 0x00000002;
    /**
     * 采集模式
     */
    private int mode;

    TrackMode(int mode) {
        this.mode = mode;
    }

    /**
     * 改变采集模式
     */
    public void changeMode(int mode) {
        this.mode = mode;
    }

    /**
     * 是否启用该模式？
     */
    public boolean enable(int mode) {
        return (this.mode & mode) == mode;
    }
}
