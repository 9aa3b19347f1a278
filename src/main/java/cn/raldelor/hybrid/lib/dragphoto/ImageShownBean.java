package cn.raldelor.hybrid.lib.dragphoto;

import java.io.Serializable;

/**
 * 图片浏览的一项：图片地址与名称
 */
public class ImageShownBean implements Serializable {
    public String imgUrl;
    public String imgName;
}
