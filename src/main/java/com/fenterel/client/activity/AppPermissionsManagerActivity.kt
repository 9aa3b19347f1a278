/*
 * Shows a permission settings page with rows for calendar, storage, location, microphone and
 * camera. Each row's on/off state is re-read from PermissionUtils on every resume, and tapping a
 * row opens the permission detail route with that row's permission array. Each resume also
 * compares the current location grant with the value kept in isGrantedLocationPermission. It
 * starts LocationManager when the grant has gone from false to true.
 */
package com.fenterel.client.activity

import android.annotation.SuppressLint
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PermissionUtils
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.constant.Permissions
import com.fenterel.client.databinding.AppPermissionsManagerActivityBinding
import com.fenterel.client.util.loc.LocationManager
import com.fenterel.client.widget.popup.PermissionTipPopup

@Route(path = "/setting/permission_manager", name = "App权限管理页面")
class AppPermissionsManagerActivity : BaseActivity() {

    private lateinit var binding: AppPermissionsManagerActivityBinding

    /**
     * Holds the location grant seen on the previous resume. It starts false, so the first resume
     * with the permission already granted also starts locating.
     */
    private var isGrantedLocationPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppPermissionsManagerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Done on resume rather than in onCreate, so the rows reflect changes the user made on the
        // detail page or in system settings before coming back.
        refreshPermissionState()
        requestLocation()
    }

    @SuppressLint("WrongConstant")
    private fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.calendar.setOnClickListener {
            gotoPermissionDetail(Permissions.CALENDAR)
        }

        binding.album.setOnClickListener {
            gotoPermissionDetail(PermissionTipPopup.STORAGE_PERMISSION)
        }

        binding.location.setOnClickListener {
            gotoPermissionDetail(Permissions.LOCATION)
        }

        binding.microphone.setOnClickListener {
            gotoPermissionDetail(Permissions.RECORD_AUDIO)
        }

        binding.camera.setOnClickListener {
            gotoPermissionDetail(Permissions.CAMERA)
        }


    }

    private fun refreshPermissionState() {
        binding.calendar.setState(PermissionUtils.isGranted(*Permissions.CALENDAR))
        binding.album.setState(PermissionUtils.isGranted(*PermissionTipPopup.STORAGE_PERMISSION))
        binding.location.setState(PermissionUtils.isGranted(*Permissions.LOCATION))
        binding.microphone.setState(PermissionUtils.isGranted(*Permissions.RECORD_AUDIO))
        binding.camera.setState(PermissionUtils.isGranted(*Permissions.CAMERA))
    }

    /**
     * The detail page receives the whole array under the key "permission", so one row can stand
     * for several permission strings.
     */
    private fun gotoPermissionDetail(permission: Array<String>) {
        ARouter.getInstance()
            .build("/setting/permission_detail")
            .withCharSequenceArray("permission", permission)
            .navigation(this)
    }

    // Starts locating only when the location permission has just been granted
    private fun requestLocation() {
        val granted = PermissionUtils.isGranted(*Permissions.LOCATION)
        val prevState = isGrantedLocationPermission
        isGrantedLocationPermission = granted
        // Trace: previous false and now true starts locating. Previous true and now true returns.
        // Previous true and now false stores false and returns, so a later regrant starts locating
        // again.
        if (prevState) {
            return
        }

        if (granted) {
            LocationManager.get().start(false);
        }
    }


}
