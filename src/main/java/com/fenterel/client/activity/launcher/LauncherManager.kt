/*
 * Switches the app's launcher icon by enabling the one WelcomeActivity component that matches an
 * icon tag and disabling all the others. prepareAppIcon stores a pending tag as Gson JSON through
 * SpManager. checkNeedChangeIcon reads that record back and, if its check flag is set, applies it
 * through PackageManager; it runs either when called directly or when the ten-minute timer from
 * startCountdown finishes. The stored record and the timer are shared state, so prepareAppIcon has
 * to run first for either path to change anything, and stopCountdown throws the timer away.
 */
package com.fenterel.client.activity.launcher

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.text.TextUtils
import com.google.gson.Gson
import com.fenterel.client.activity.WelcomeActivity
import com.fenterel.client.app.PJComApp
import com.fenterel.client.util.sharedPreference.SpManager

object LauncherManager {
    //本地已设置App图标
    var localAppIconTag = ""
    //统一管理APP图标更换的别名字段
    private val appIconRange = arrayOf("", "Spring", "MayDay", "DragonBoat", "National", "NewYear",
            "Qingming", "MidAutumn", "Gray", "Promotion", "PlatformDay")
    //倒计时
    private var countDownTimer: CountDownTimer? = null

    //启动APP时，在WelcomeActivity对启动相关的应用图标进行相关更改
    fun prepareAppIcon(iconTag: String?) {
        // A null tag becomes "", which selects the default WelcomeActivity component.
        val tag = iconTag ?: ""
        // Tags outside appIconRange return before saving, so any earlier pending record stays as
        // it was.
        if (!appIconRange.contains(tag)) {  //如果没有相关应用图标类型，则不操作
            return
        }

        val bean = AppIconBean()
        // If the tag equals localAppIconTag, the bean keeps its defaults (check false, appIcon
        // ""), and saving it cancels any pending switch. For example, local "Spring" with tag
        // "Gray" stores check true and appIcon "Gray".
        if (localAppIconTag != tag) {  //图标类型跟本地不相同，需要下次启动时遍历图标
            bean.check = true
            bean.appIcon = tag
        }

        // This overwrites the single stored record, so only the latest call counts.
        val json = Gson().toJson(bean)
        SpManager.setAppIconChange(json)
    }

    //检测是否需要执行图标更换操作
    fun checkNeedChangeIcon() {
        val appIconBean = getAppIconBean()
        if (appIconBean.check) {
            val context = PJComApp.getInstance()
            startChangeIcon(context, appIconBean.appIcon)
        }
    }

    //获取本地存储的APP图标属性对象
    private fun getAppIconBean(): AppIconBean {
        val appIconString = SpManager.getAppIconChange()
        // A missing or empty string gives a default bean with check false, so nothing is applied.
        val appIconBean = if (TextUtils.isEmpty(appIconString)) AppIconBean()
        else Gson().fromJson(appIconString, AppIconBean::class.java)
        return appIconBean
    }

    //通过manifest替换应用图标
    private fun startChangeIcon(context: Context, iconTag: String) {
        val packageManager = context.packageManager
        val welcomeCompName = WelcomeActivity::class.java.name
        // Each call passes true only for the component whose tag matches, so for "" only
        // WelcomeActivity stays enabled. These literals must match appIconRange and each
        // subclass's appIconTag.
        setComponentEnabled(context, packageManager, welcomeCompName, iconTag == "")

        val welcomeCJCompName = LauncherCJWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomeCJCompName, iconTag == "Spring")

        val welcome51CompName = Launcher51WelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcome51CompName, iconTag == "MayDay")

        val welcomeDWCompName = LauncherDWWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomeDWCompName, iconTag == "DragonBoat")

        val welcomeGQCompName = LauncherGQWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomeGQCompName, iconTag == "National")

        val welcomeYDCompName = LauncherYDWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomeYDCompName, iconTag == "NewYear")

        val welcomeQMCompName = LauncherQMWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomeQMCompName, iconTag == "Qingming")

        val welcomeZQCompName = LauncherZQWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomeZQCompName, iconTag == "MidAutumn")

        val welcomeHBCompName = LauncherHBWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomeHBCompName, iconTag == "Gray")

        val welcome917CompName = Launcher917WelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcome917CompName, iconTag == "Promotion")

        val welcomePTRCompName = LauncherPTRWelcomeActivity::class.java.name
        setComponentEnabled(context, packageManager, welcomePTRCompName, iconTag == "PlatformDay")
    }

    /**
     * The component name is resolved against the context's own package. DONT_KILL_APP applies the
     * new state without killing the running process.
     */
    private fun setComponentEnabled(context: Context, packageManager: PackageManager, componentName: String, isEnabled: Boolean) {
        packageManager.setComponentEnabledSetting(
                ComponentName(context, componentName),
                if (isEnabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
        )
    }

    //开启倒计时(10分钟后自动执行图标更换操作)
    fun startCountdown() {
        val appIconBean = getAppIconBean()
        if (!appIconBean.check) {  //没有更换图标的图标类型，则不创建倒计时器执行耗时操作
            return
        }

        // An existing timer is reused rather than a second one being created.
        if (countDownTimer == null) {
            // The total is 10*60*1000 = 600000 ms with a tick every 1000 ms. onTick is empty, so
            // only onFinish has an effect.
            countDownTimer = object : CountDownTimer(10 * 60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    checkNeedChangeIcon()
                }
            }
        }
        countDownTimer?.start()
    }

    //停止倒计时
    fun stopCountdown() {
        // Cancelling and then nulling the timer lets the next startCountdown build a fresh one.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
