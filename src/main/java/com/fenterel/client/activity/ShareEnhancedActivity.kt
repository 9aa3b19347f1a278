package com.fenterel.client.activity

import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener
import cn.raldelor.hybrid.core.client.social.PlatformType
import cn.raldelor.libshare.wxshare.WxShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * Inside ShareAdvancedActivity, its private member version is used instead of this one.
 */
internal fun WxShare.shareImage(listener: OnWeiXinShareListener, scenes: Int, thumb: ByteArray?, image: ByteArray?) {
    setPlatform(this, if (scenes == SendMessageToWX.Req.WXSceneSession) {
        PlatformType.WX_FRIEND
    } else {
        PlatformType.WX_CILCLE
    })
    setListener(this, listener)
    shareImage(thumb, image)
}

/**
 * getDeclaredField searches only the runtime class's own declared fields. Fields from a superclass
 * or a subclass instance are not found.
 */
private var reflectSetParams : (WxShare, String, Any)->Unit = {target, paramField, params->
    val field = target::class.java.getDeclaredField(paramField)
    field.isAccessible = true
    field.set(target, params)
}

/**
 * The "listener" name must match WxShare's private field exactly.
 */
private fun setListener(wxShare: WxShare, listener: OnWeiXinShareListener) {
    reflectSetParams(wxShare, "listener", listener)
}

private fun setPlatform(wxShare: WxShare, platformType: PlatformType) {
    reflectSetParams(wxShare, "platform", platformType)
}
