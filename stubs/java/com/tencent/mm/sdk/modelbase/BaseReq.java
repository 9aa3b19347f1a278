/*
 * Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk), which no registry here serves; the
 * app's newer code uses the served com.tencent.mm.opensdk instead. A request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
