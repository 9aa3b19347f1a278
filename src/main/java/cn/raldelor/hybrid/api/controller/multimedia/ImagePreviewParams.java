package cn.raldelor.hybrid.api.controller.multimedia;

import java.io.Serializable;
import java.util.List;

/**
 * 图片浏览参数：图片列表与初始位置
 */
public class ImagePreviewParams implements Serializable {
    private List<ImageBean> imgs;
    private int index;

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageBean> imgs) {
        this.imgs = imgs;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static class ImageBean implements Serializable {
        private String imgUrl;
        private String name;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }
    }
}
