/*
 * Holds the asr_start options: which recognition platform to use, plus the isUI and isPayTone
 * flags, all handed whole to the speech client.
 */
package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;

public class AsrParams implements Serializable {

    public static final int PLATFORM_IFLYTEK = 1;//科大讯飞
    public static final int PLATFORM_BD = 2;//百度
    /**
     * Defaults to PLATFORM_IFLYTEK; a value other than 1 or 2 makes both isIflytekPlatform and
     * isBDPlatform return false.
     */
    private int platform = PLATFORM_IFLYTEK;
    private boolean isUI;

    /**
     * true 短讯提示开始，false不提示
     */
    private boolean isPayTone;

    public boolean isIflytekPlatform(){
        return platform == PLATFORM_IFLYTEK;
    }

    public boolean isBDPlatform(){
        return platform == PLATFORM_BD;
    }

    public boolean isPayTone() {
        return isPayTone;
    }

    public void setPayTone(boolean payTone) {
        isPayTone = payTone;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public boolean isUI() {
        return isUI;
    }

    public void setUI(boolean UI) {
        isUI = UI;
    }
}
