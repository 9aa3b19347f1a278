/*
 * Share targets; WeiXin maps WX_FRIEND to the session scene and WX_CILCLE to the timeline scene.
 */
package com.fenterel.client.share;

public enum Platform {
    WX_FRIEND, WX_CILCLE
}
