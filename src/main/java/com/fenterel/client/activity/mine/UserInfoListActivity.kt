/*
 * Lists the user's personal-information entries and is opened after UserAuthVerifyActivity
 * confirms the SMS code. initView wires each row to its destination: an ARouter path for the
 * profile, ARouterManager for orders, a Flutter route for coupons, and HybridActivity web pages
 * for device and location rules.
 */
package com.fenterel.client.activity.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.ActivityUserInfoListBinding
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.AppEnvironmentManager
import com.fenterel.client.util.UserUtil2

class UserInfoListActivity : BaseActivity() {

    private lateinit var binding: ActivityUserInfoListBinding

    companion object{
        fun enterActivity(activity: Activity) {
            activity.startActivity(Intent(activity, UserInfoListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView(){
        binding.mToolBar.setNavigationOnClickListener {
            finish()
        }

        binding.mOlUserInfo.setOnClickListener {
            ARouter.getInstance().build("/user/edit_profile")
                .navigation()
        }

        binding.mOlPayInfo.setOnClickListener {
            ARouterManager.enterOrderActivity(0, "03000025")
        }

        binding.mOlCouponInfo.setOnClickListener {
            FlutterRouteManager.launchCouponList()
        }

        binding.mOlDeviceInfo.setOnClickListener {
            // The URL joins the current environment's baseWebNewUrl, the page path and the user's
            // token. These are read at click time, so a changed environment or token applies to
            // the next tap.
            HybridActivity.launch(this,
                AppEnvironmentManager.getCurrent().baseWebNewUrl + "c_normalweb/app_rules/device?mwToken=" + UserUtil2.getToken() + "&fromw=1101&platform=android"
                ,false)
        }

        binding.mOlLocationInfo.setOnClickListener {
            // Uses the same URL pattern as the device row and differs only in the location path
            // segment.
            HybridActivity.launch(this,
                AppEnvironmentManager.getCurrent().baseWebNewUrl + "c_normalweb/app_rules/location?mwToken=" + UserUtil2.getToken() + "&fromw=1101&platform=android"
                ,false)
        }
    }

}
