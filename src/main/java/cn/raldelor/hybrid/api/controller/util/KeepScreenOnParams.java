/*
 * Carries one flag telling whether the screen should be kept on.
 */
package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 控制一直开屏
 */
public class KeepScreenOnParams implements Serializable {

    private boolean keepOn;

    public boolean isKeepOn() {
        return keepOn;
    }

    public void setKeepOn(boolean keepOn) {
        this.keepOn = keepOn;
    }
}
