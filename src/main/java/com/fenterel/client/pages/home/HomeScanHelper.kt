/*
 * Starts the camera scanner once camera permission is held, then handles what the scanner returns.
 * openScan checks the permission, explains it with a tip popup and requests it through
 * PermissionManager, launching CaptureActivity only once it is granted. The host activity must
 * pass its activity results to onScanResult. For request code 0, the scanned text is sent to the
 * server by requestScanData, whose success leads into handleScanResult. That method first requires
 * login and a bound mobile number, fetches the data again after either one completes, and finally
 * opens the target by data.type.
 */
package com.fenterel.client.pages.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity

import androidx.fragment.app.FragmentActivity

import cn.raldelor.client.permission.PermissionCallback
import cn.raldelor.client.permission.PermissionManager
import cn.raldelor.client.permission.PermissionRequest

import com.blankj.utilcode.util.PermissionUtils
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.CaptureActivity
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.activity.UserBindOrChangeMobileActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.bean.ScanBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.imp.OnBindMobileCallback
import com.fenterel.client.imp.OnLoginCallback
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.Base64
import com.fenterel.client.util.Live
import com.fenterel.client.util.ScanResultDispatcher
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.popup.PermissionTipPopup
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

import kotlin.text.Charsets

class HomeScanHelper(val activity: MainActivity) {

    private val mPermissionTipPopup: PermissionTipPopup by lazy {
        PermissionTipPopup(activity, "相机权限使用说明")
    }

    companion object {
         @JvmStatic
         fun openScan(activity: FragmentActivity, from: Int, orderId: Int) {
            // When permission is already granted, no popup is shown and no request is made.
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                //已经授权，直接跳转
                CaptureActivity.launch(activity, from, orderId);
                return;
            }

            val permissionTipPopup = PermissionTipPopup(activity, "相机权限使用说明")
            // Before the request, the popup is shown only on its first display; on later attempts
            // it appears from onShowRationale instead.
            if (permissionTipPopup.isFirstShow()) {
                permissionTipPopup.show()
            }
            PermissionManager
                .with(activity)
                .addPermission(Manifest.permission.CAMERA)
                .callback(object : PermissionCallback {
                    override fun onPermissionGranted() {
                        permissionTipPopup.dismiss()
                        CaptureActivity.launch(activity, from, orderId)
                    }

                    override fun onShowRationale(
                        activity: FragmentActivity,
                        request: PermissionRequest
                    ) {
                        // The popup stays visible while process() continues the permission
                        // request; the grant or deny callbacks dismiss it.
                        permissionTipPopup.show()
                        request.process()
                    }

                    override fun onPermissionDenied() {
                        permissionTipPopup.dismiss()
                    }

                    override fun onNeverAskAgain(
                        activity: FragmentActivity,
                        request: PermissionRequest
                    ) {
                        // The settings dialog is offered only when the popup has been shown
                        // before; on the first refusal the popup is just dismissed.
                        if (!permissionTipPopup.isFirstShow) {
                            CommDialogFragment().apply {
                                setTitle("允许美味访问相机权限")
                                setMessage("为您实现扫码、拍摄照片、录制视频并上传的功能")
                                setMessageGravity(Gravity.CENTER)
                                setLeftBtn("取消") { dialog -> dialog.dismiss() }
                                setRightBtn("去设置") { dialog ->
                                    dialog.dismiss()
                                    // The settings button hands control back to the request
                                    // through process() after closing the dialog.
                                    request.process()
                                }
                            }.show(activity.supportFragmentManager)
                        }
                        // This runs whichever branch was taken, so the tip popup never outlives
                        // the request.
                        permissionTipPopup.dismiss()
                    }
                }).request()
        }
    }

    /**
     * Uses the MainActivity given to the constructor as the host.
     */
    fun openScan(from: Int, orderId: Int) {
        openScan(activity, from, orderId)
    }



    /**
     * Results other than RESULT_OK are dropped. Codes 0, 1 and 2 are handled, and any other code
     * is ignored.
     */
    fun onScanResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return;
        when (requestCode) {
            0 -> {
                val scanResult = CaptureActivity.getScanResult(data)
                if (!TextUtils.isEmpty(scanResult)) {
                    // The text becomes UTF-8 bytes, then Base64, then URL encoding; an empty or
                    // null result sends no request.
                    val qrCoded = URLEncoder.encode(Base64.encode(scanResult.toByteArray(Charsets.UTF_8)))
                    requestScanData(qrCoded)
                }
            }
            1, 2 -> {
                // Falls back to order id 0 when data is null or carries no "ScanOrderId" extra.
                val orderId = data?.getIntExtra("ScanOrderId", 0) ?: 0
                ScanResultDispatcher.dispatchScanResult(
                    requestCode,
                    CaptureActivity.getScanResult(data),
                    orderId
                )
            }
        }
    }

    /**
     * scanResult is the already encoded string, so later calls from handleScanResult reuse it
     * without encoding it again.
     */
    private fun requestScanData(scanResult: String) {
        Rest.api().homeUserScanqrInfo(mapOf("qr" to scanResult))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(activity))
            .subscribeWith(object : RestObserver<ScanBean>() {

                override fun onStart() {
                    // The loading indicator shown here is cancelled in onComplete or onError.
                    activity.showLoading("正在验证扫描结果...")
                }

                override fun onSuccess(data: ScanBean, message: String) {
                    MobclickAgent.onEvent(activity, "queue_qr")
                    handleScanResult(scanResult, data)
                }

                override fun onFailed(response: Response<*>?) {
                    response?.errmsg?.let { activity.showToast(it) }
                }

                override fun onError(e: Throwable) {
                    // The base class handles the error first, then the toast is shown and loading
                    // is cancelled.
                    super.onError(e)
                    activity.showToast("网络原因验证失败，请重试")
                    activity.cancelLoading()
                }

                override fun onComplete() {
                    activity.cancelLoading()
                }
            })
    }

    private fun handleScanResult(
        scanResult: String,
        data: ScanBean,
        needRefreshScanDataFromApi: Boolean = false
    ) {
        // Non-Rx codes always use 1 as the source passed to the login screen.
        val from = if (data.isRx) data.codeType else 1

        // After a successful login, the method calls itself with needRefreshScanDataFromApi true,
        // so the pre-login response is not used. If login fails, the flow ends here.
        if (!UserUtil2.isLogin()) {
            UserLoginActivity.launch(activity, from, object : OnLoginCallback() {
                override fun onLogined(logined: Boolean) {
                    if (logined) {
                        handleScanResult(scanResult, data, true)
                    }
                }
            })
            return
        }

        // The bind screen works the same way as the login gate: only a successful bind continues
        // the flow, and it also asks for a fresh fetch.
        if (!UserUtil2.isBindMobile()) {
            UserBindOrChangeMobileActivity.launch(activity, 3, object : OnBindMobileCallback() {
                override fun onBindMobile(bindSuccess: Boolean) {
                    if (bindSuccess) {
                        handleScanResult(scanResult, data, true)
                    }
                }
            })
            return
        }

        // Example: a logged-out user logs in, then passes the bind check, and lands here.
        // requestScanData fetches again and calls handleScanResult with false, which then reaches
        // the routing below.
        if (needRefreshScanDataFromApi) {
            requestScanData(scanResult)
            return
        }

        // Type 1 opens the queue order detail by contentId and logs a scan-success event. Type 2
        // opens the returned URL in HybridActivity. An empty id or URL, or any other type, does
        // nothing.
        when (data.type) {
            1 -> {
                val orderId = data.contentId
                if (!TextUtils.isEmpty(orderId)) {
                    FlutterRouteManager.launchQueueOrderDetail(orderId.toInt())
                    val event = UMEvent.EVENT_SCAN_QUEUEORDER_SUCCESS
                    MobclickAgent.onEvent(activity, event.key, event.name_)
                }
            }
            2 -> {
                if (!TextUtils.isEmpty(data.url)) {
                    HybridActivity.launch(activity, data.url, false)
                }
            }
        }
    }
}
