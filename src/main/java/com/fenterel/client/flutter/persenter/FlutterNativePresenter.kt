/*
 * Shared logic used by both the Flutter side and native screens, held in companion functions with
 * no instance state. Saving an image goes through the private permission request, which shows a
 * tip popup and reports a single allow flag. A refusal falls through to a settings dialog. The
 * storage and map helpers finish the passed activity however they end: success, failure, refusal
 * or dismissal. Login and phone binding are chained through launched activities whose callbacks
 * decide whether the caller's listener runs, and sharing hands the content to a share panel.
 */
package com.fenterel.client.flutter.persenter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.BitmapFactory
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import cn.raldelor.client.permission.PermissionCallback
import cn.raldelor.client.permission.PermissionManager
import cn.raldelor.client.permission.PermissionRequest
import com.fenterel.client.R
import com.fenterel.client.activity.UserBindOrChangeMobileActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.app.PJComApp
import com.fenterel.client.imp.OnBindMobileCallback
import com.fenterel.client.imp.OnLoginCallback
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.share.ShareBean
import com.fenterel.client.share.SharePanel
import com.fenterel.client.share.WeiXin
import com.fenterel.client.util.BitmapUtil
import com.fenterel.client.util.ShareUtil
import com.fenterel.client.util.SystemUtil
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.widget.bottomfragment.SelectMapBottomFragment
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.popup.PermissionTipPopup
import io.reactivex.Observable

/**
 * flutter 和 原生共用的部分逻辑
 */
class FlutterNativePresenter {
    companion object{

        /**
         * 请求对应权限处理,有弹框前同意提示
         * @param activity
         * @param permissionType 权限类型,弹框上方标题
         * @param permissions 权限申请组
         * @param listener  申请结果监听
         */
        @SuppressLint("CheckResult")
        private fun requestPermission(activity: FragmentActivity, permissionType:String,permissions:Array<String>,listener: ((allow:Boolean)->Unit)?){

            // The tip popup appears only on its first showing, but every outcome below dismisses
            // it, so dismiss is also called on a popup that was never shown.
            val popup = PermissionTipPopup(activity,permissionType)
            if (popup.isFirstShow) {
                popup.show()
            }
            // Four callbacks collapse into one boolean, and only a grant yields true. Rationale,
            // never-ask-again and plain denial all yield false, so the listener cannot tell them
            // apart.
            PermissionManager.with(activity)
                .addPermissions(permissions)
                .callback(object : PermissionCallback {
                    override fun onPermissionGranted() {
                        popup.dismiss()
                        listener?.invoke(true)
                    }

                    override fun onShowRationale(activity: FragmentActivity?, request: PermissionRequest?) {
                        popup.dismiss()
                        listener?.invoke(false)
                    }

                    override fun onNeverAskAgain(activity: FragmentActivity?, request: PermissionRequest?) {
                        popup.dismiss()
                        listener?.invoke(false)

                    }

                    override fun onPermissionDenied() {
                        popup.dismiss()
                        listener?.invoke(false)
                    }

                }).request()
        }

        /**
         * name 打开邀请分享给朋友界面
         */
        fun openMineShareFriend(activity: Activity){

            // Title, description and thumbnail come from resources, and the URL is fixed, so every
            // share sends the same content.
            val title = activity.getString(R.string.share_app_title)
            val description = activity.getString(R.string.share_app_content)
            val picRes = R.drawable.mw_share_logo
            val shareUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.fenterel.client&ckey=YOUR_CKEY"
            val shareBean = ShareBean()
            shareBean.url = shareUrl
            shareBean.title = title
            shareBean.description = description
            shareBean.thumbResId = picRes
            // The panel is anchored to the activity's decor view. Each platform the user picks is
            // passed with the same bean to the share call.
            val sharePanel = SharePanel(activity, null)
            sharePanel.setOnSelectedListener { platform ->
                WeiXin(activity).share(platform, shareBean)
            }
            sharePanel.show(activity.window.decorView)

        }

        @SuppressLint("RxJavaRxJava2FlagsDetector", "CheckResult")
        fun saveLocalGoodsSharePic(activity: FragmentActivity, byteArray: ByteArray) {

            // Any refusal, not only never-ask-again, leads to the settings dialog. On a grant, the
            // bytes are decoded when Observable.just is built, before whatever threading the
            // transform sets up, so only the gallery save runs under it.
            requestPermission(activity,"存储权限使用说明", PermissionTipPopup.STORAGE_PERMISSION,listener = {allow ->
                if (allow){
                    // 有权限
                    Observable.just(BitmapFactory.decodeByteArray(byteArray,0,byteArray.size))
                        .compose(RxKtSchedulers.transform(activity))
                        .map {
                            // 图片保存到相册
                            BitmapUtil.saveImageToGallery(activity,it,"image/png",null,null)
                        }
                        .doOnNext {
                            // The toast appears only after the map step has returned from the
                            // gallery save.
                            ToastUtil.show("已保存至相册")
                        }
                        .doOnError {
                            // Errors are printed here. The empty error consumer in subscribe then
                            // keeps them from reaching RxJava's global error handler.
                            it.printStackTrace()
                        }
                        .doFinally {
                            // doFinally runs after both success and error, so the host activity
                            // closes either way.
                            activity.finish()
                        }
                        .subscribe({}, {})



                }else{
                    // 无权限
                    showDialogWhenNeverAskAgain(
                        activity,
                         "允许示例应用访问存储权限",
                         "为您实现照片或视频的取用与保存的功能",
                    )
                }

            })
        }

        /**
         * Despite the name, this dialog is shown for every storage refusal passed in by the save
         * helper.
         */
        fun showDialogWhenNeverAskAgain(activity: FragmentActivity, title:String, message:String){

            val commDialogFragment = CommDialogFragment()
            commDialogFragment.setTitle(title)
            commDialogFragment.setMessage(message)
            commDialogFragment.setMessageGravity(Gravity.CENTER)
            // Both buttons dismiss the dialog and then finish the activity. Dismissing it by any
            // other means leaves the activity open.
            commDialogFragment.setLeftBtn("取消") {
                it.dismiss()
                activity.finish()
            }
            commDialogFragment.setRightBtn("去开启") {
                it.dismiss()
                // The permission settings are opened before finishing, so the user can grant
                // storage there and retry from the caller.
                SystemUtil.gotoPermissionSetting()
                activity.finish()
            }
            commDialogFragment.show(activity.supportFragmentManager)

        }


        /*操作需要登录判断 和绑定手机 0不需要验证*/
        fun checkLoginBind(level:Int = 0, listener: (() -> Unit)? =null) {

            // Level zero skips every check and runs the listener synchronously before returning.
            if (level == 0){
                listener?.invoke()
                return
            }

            // Any non-zero level needs login, and only level 2 adds the mobile binding check. For
            // example, level 1 with a logged-in user runs the listener at once.
            if (UserUtil2.isLogin()){
                if (level == 2){
                    // 验证绑定手机
                    if(!UserUtil2.isBindMobile()){
                        // The bind screen is launched from the application instance, not an
                        // activity. The listener runs only when binding succeeds; a failed or
                        // cancelled binding drops it without notice.
                        UserBindOrChangeMobileActivity.launch(PJComApp.getInstance(), 3, object : OnBindMobileCallback(){
                            override fun onBindMobile(bindSuccess: Boolean) {
                                if (bindSuccess){
                                    listener?.invoke()
                                }
                            }
                        })
                    }else{
                        listener?.invoke()
                    }
                }else{
                    listener?.invoke()
                }
            }else{
                // 登录
                UserLoginActivity.launch(PJComApp.getInstance(), object : OnLoginCallback(){
                    // After login the same level rules repeat. For example, level 2 with an
                    // unbound user goes login, then binding, then listener. A failed login never
                    // calls the listener.
                    override fun onLogined(logined: Boolean) {
                        if (logined){
                            if (level == 2){
                                // 验证绑定手机
                                if(!UserUtil2.isBindMobile()){
                                    UserBindOrChangeMobileActivity.launch(PJComApp.getInstance(), 3, object : OnBindMobileCallback(){
                                        override fun onBindMobile(bindSuccess: Boolean) {
                                            if (bindSuccess){
                                                listener?.invoke()
                                            }
                                        }
                                    })
                                }else{
                                    listener?.invoke()
                                }
                            }else{
                                listener?.invoke()
                            }
                        }
                    }
                })
            }
        }

        fun openMap(
            activity: FragmentActivity,
            title: String,
            address: String,
            lat: Double,
            lng: Double
        ) {
            // Which map packages are installed decides the flow. With both, the user picks in a
            // bottom sheet; with one, it opens directly; with none, a toast is shown. Every branch
            // finishes the activity.
            val isBaidu =
                ShareUtil.isApkInstall(activity, "com.baidu.BaiduMap")
            val isGaode = ShareUtil.isApkInstall(activity, "com.autonavi.minimap")
            if (isBaidu && isGaode) {
                val selectMapBottomFragment = SelectMapBottomFragment()
                selectMapBottomFragment.show(
                    activity.supportFragmentManager,
                    "selectMapBottomFragment"
                )
                selectMapBottomFragment.setOnSelectedListener(object :
                    SelectMapBottomFragment.OnSelectedListener {
                    // After a pick, the activity is finished even for a type other than 0 or 1, in
                    // which case no map is opened.
                    override fun onSelected(mapType: Int) {
                        // 0 百度地图, 1 高德地图
                        when (mapType) {
                            0 -> {
                                SystemUtil.openBaiduMap(activity, lat, lng, title, address)
                            }
                            1 -> {
                                SystemUtil.openAmap(activity, lat, lng, title, address)
                            }
                            else -> {
                            }
                        }
                        activity.finish()
                    }

                    // Closing the sheet without a pick also finishes the activity, so the host
                    // never stays open behind a dismissed sheet.
                    override fun onDismiss() {
                        activity.finish()
                    }
                })
            } else if (isBaidu) {
                // finish is called before the map is opened, and the same activity is then used to
                // open it. finish only marks the activity to close, so the launch still goes out.
                activity.finish()
                SystemUtil.openBaiduMap(activity, lat, lng, title, address)
            } else if (isGaode) {
                activity.finish()
                SystemUtil.openAmap(activity, lat, lng, title, address)
            } else {
                activity.finish()
                // The toast comes after finish, so it shows over whatever screen is left once the
                // activity closes.
                ToastUtil.show("请安装第三方地图应用")
            }
        }

    }
}
