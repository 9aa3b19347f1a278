package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;
import java.util.List;

/**
 * 拍照/选图结果
 */
public class PhotoResult implements Serializable {
    private List<String> imgs;

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
