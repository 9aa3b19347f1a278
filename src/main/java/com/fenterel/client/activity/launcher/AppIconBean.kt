package com.fenterel.client.activity.launcher

/**
 * APP图标bean对象：
 * appIcon - 图标类型：""-默认; Spring-春节; MayDay-五一; DragonBoat-端午; National-国庆; NewYear-元旦; Qingming-清明; MidAutumn-中秋; Gray-灰色; Promotion-促销; PlatformDay-平台日
 * check - 是否需要检测图标更新
 */
data class AppIconBean(var check: Boolean = false,
                       var appIcon: String = ""
)
