/*
 * Launches a WeChat mini program from the app. startPay creates a WeChat API handle and stops with
 * a toast if WeChat is not installed. Otherwise it fills a launch request with the given user
 * name, path and numeric program type, then sends it.
 */
package com.fenterel.client.wxapi

import android.content.Context
import com.fenterel.client.util.ToastUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxPayManager {

    companion object {
        fun startPay(
            context: Context,
            username: String,
            path: String,
            miniProgramType: String
        ) {

            val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
            // Checked before any request is built, so nothing is sent when WeChat is absent.
            if (!api.isWXAppInstalled) {
                ToastUtil.show("未安装微信")
                return
            }
            val req = WXLaunchMiniProgram.Req()
            req.userName = username
            req.path = path
            // The type arrives as text and is parsed here, so "1" becomes 1.
            req.miniprogramType = formatMiniProgramType(miniProgramType)
            api.sendReq(req)
        }

        // Falls back to 0 when the type is not a number
        private fun formatMiniProgramType(miniProgramType: String): Int {
            return try {
                Integer.parseInt(miniProgramType)
            } catch (e: Exception) {
                0
            }
        }

    }
}
