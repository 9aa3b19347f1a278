/*
 * Builds the user-agreement and privacy-policy links. A non-empty URL from the user-center data
 * wins; otherwise the link is built from the current environment's web base URL. The properties
 * just call the getters under JVM names.
 */
package com.fenterel.client.util

import android.text.TextUtils

import com.fenterel.client.bean2.UserCenterBean

object ProtocolUtil {

    val protocolUrl: String
        @JvmName("protocolUrl") get() = getProtocolUrl()

    val privacyUrl: String
        @JvmName("privacyUrl") get() = getPrivacyUrl()

    /**
     * 获取用户协议链接
     */
    fun getProtocolUrl(): String {
        // let is not a safe call here, so it runs even when the bean is null; a null bean and an
        // empty URL both reach the fallback branch.
        return UserCenterBean.get()?.userAgreementUrl.let {
            if (TextUtils.isEmpty(it)) {
                val environment = AppEnvironmentManager.getCurrent()
                environment.baseWebNewUrl  + "c_normalweb/c_privacyagreement/now/" + "ua"
            } else {
                return@let it!!
            }
        }
    }

    /**
     * 获取隐私协议链接
     */
    fun getPrivacyUrl(): String {
        return UserCenterBean.get()?.privacyAgreementUrl.let {
            if (TextUtils.isEmpty(it)) {
                val environment = AppEnvironmentManager.getCurrent()
                environment.baseWebNewUrl + "c_normalweb/c_privacyagreement/now/" + "index"
            } else {
                return@let it!!
            }
        }
    }

}
