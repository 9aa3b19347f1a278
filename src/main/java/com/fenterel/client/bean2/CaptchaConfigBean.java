/*
 * Pairs two strings used to set up a captcha step, stored and returned unchanged; each is null
 * until set.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class CaptchaConfigBean implements Serializable {

    /**
     * A declared UID replaces the one Java would otherwise compute from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 地区区号
     */
    private String prefix;

    /**
     * 图形验证码的 sceneId
     */
    private String sceneId;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
