package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;

/**
 * 保存图片：base64图片数据
 */
public class SaveImageParams implements Serializable {
    private String imageData;

    public String getImageData() {
        return imageData;
    }
}
