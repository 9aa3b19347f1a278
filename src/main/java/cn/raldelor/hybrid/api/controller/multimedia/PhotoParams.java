/*
 * Carries the photo action options, passed whole to the photo client. quality defaults to 100,
 * maxSize to 0 and maxNum to 1. The front-camera and camera flags both default to false.
 */
package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;

public class PhotoParams implements Serializable {
    private int quality = 100;

    private int maxSize = 0;

    private int maxNum = 1;

    private boolean useFrontCamera = false;

    /**
     * Read by the photo action to choose the route: true calls onlyCamera, and false calls
     * chooseImage.
     */
    private boolean useCamera;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public void setUseFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }


    public interface DefaultValue {
    }
}
