/*
 * Requires an SMS check of the signed-in user's stored mobile number before moving on. On create,
 * the screen shows the masked number and prefetches the captcha prefix and scene id. Tapping the
 * code button opens CaptchaVerifyActivity; a passed captcha stores the verify parameter and sets a
 * flag that onResume turns into an SMS request. A successful send starts a two-minute countdown,
 * and the confirm button checks the typed code, opening UserInfoListActivity when the server
 * answers true.
 */
package com.fenterel.client.activity.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import com.fenterel.client.activity.CaptchaVerifyActivity
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.ActivityUserAuthVerifyBinding
import com.fenterel.client.rest.Rest
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.util.UserUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserAuthVerifyActivity : BaseActivity() {

    private lateinit var binding: ActivityUserAuthVerifyBinding
    private var mCountDown: CountDown? = null
    // 验证成功后的参数，传递给获取验证码接口
    private var captchaVerifyParam: String? = null
    /**
     * Filled by preloadCaptchaConfig. If that call fails or has not returned yet, it stays null
     * and is passed to the captcha screen as null.
     */
    private var cachedCaptchaPrefix: String? = null
    private var cachedCaptchaSceneId: String? = null
    /**
     * Set in onActivityResult and consumed in onResume, so each passed captcha triggers one SMS
     * request.
     */
    private var pendingSendCode = false
    private var smsDisposable: Disposable? = null

    companion object {
        private const val REQUEST_CODE_CAPTCHA = 104

        fun enterActivity(activity: Activity) {
            activity.startActivity(Intent(activity, UserAuthVerifyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAuthVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        preloadCaptchaConfig()
    }

    private fun initView() {
        // Replaces indices 3 to 6 with four stars, e.g. "12345678901" becomes "123****8901". The
        // mobile must have at least 7 characters or replaceRange throws.
        binding.mTvPhone.text = UserUtil2.getMobile().replaceRange(3, 7, "****")
        binding.mTvCode.setOnClickListener {
            //先过人机验证，验证通过后再请求获取验证码接口
            CaptchaVerifyActivity.start(
                this,
                REQUEST_CODE_CAPTCHA,
                cachedCaptchaPrefix,
                cachedCaptchaSceneId
            )
        }
        binding.mTvSure.setOnClickListener {
            // Blank or whitespace-only input is rejected here without a network call.
            if (TextUtils.isEmpty(binding.mEtCode.text.toString().trim())) {
                ToastUtil.show("请输入验证码")
                return@setOnClickListener
            }
            verifyUserAuth()
        }
        binding.mToolBar.setNavigationOnClickListener { finish() }
    }

    /**
     * 发送短信验证码，携带人机验证参数
     */
    private fun requestVerifyCode() {
        val map: MutableMap<String, Any> = HashMap()
        map["mobile"] = UserUtil2.getMobile()
        map["fromw"] = "1"
        map["type"] = 1
        // The captcha parameter and scene id are sent only when non-empty, so a failed preload
        // simply omits the scene id.
        if (!captchaVerifyParam.isNullOrEmpty()) {
            map["captchaVerifyParam"] = captchaVerifyParam!!
        }
        if (!cachedCaptchaSceneId.isNullOrEmpty()) {
            map["sceneId"] = cachedCaptchaSceneId!!
        }
        smsDisposable = Rest.api().getSmsCode(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or unsuccessful response leaves the button enabled, so the user can
                // retry.
                if (it != null && it.isSuccess) {
                    // 设置倒计时
                    binding.mTvCode.isEnabled = false
                    // 2*60*1000 = 120000 ms in total, ticking every 1000 ms. The button stays
                    // disabled until onFinish re-enables it.
                    mCountDown = CountDown(2 * 60 * 1000.toLong(), 1000)
                    mCountDown!!.start()
                } else {
                    ToastUtil.show(it?.errmsg ?: "获取验证码失败")
                }
            }, {
                it.printStackTrace()
                ToastUtil.show("网络异常")
            })
    }

    private fun verifyUserAuth() {
        val map: MutableMap<String, Any> = HashMap()
        map["mobile"] = UserUtil2.getMobile()
        map["code"] = binding.mEtCode.text.toString().trim()
        Rest.api().checkMobileCode(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Comparing with true treats a null data field as a failed check.
                if (it.data == true) {
                    UserInfoListActivity.enterActivity(this)
                    finish()
                } else {
                    ToastUtil.show(it.errmsg)
                }
            }, {
                it.printStackTrace()
                ToastUtil.show("网络异常")
            })
    }

    /**
     * Called once from onCreate with an empty map. Failures are only logged, so the captcha screen
     * still opens without the cached values.
     */
    private fun preloadCaptchaConfig() {
        val map: MutableMap<String, Any> = HashMap()
        Rest.api().getAliyunCaptchaConfig(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null && it.isSuccess && it.data != null) {
                    cachedCaptchaPrefix = it.data.prefix
                    cachedCaptchaSceneId = it.data.sceneId
                }
            }, {
                Log.e("AuthVerify", "预请求验证码配置失败", it)
            })
    }

    override fun onResume() {
        super.onResume()
        // onActivityResult runs before the activity resumes, so the SMS request is deferred to
        // here. The flag is cleared first so later resumes do not send again.
        if (pendingSendCode) {
            pendingSendCode = false
            requestVerifyCode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CAPTCHA) {
            // Only result code 200 with an intent counts as passed. Otherwise any earlier
            // captchaVerifyParam is kept and no SMS is sent.
            if (resultCode == 200 && data != null) {
                captchaVerifyParam = data.getStringExtra("captchaVerifyParam")
                Log.d("AuthVerify", "人机验证通过: $captchaVerifyParam")
                pendingSendCode = true
            } else {
                Log.d("AuthVerify", "人机验证取消或失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountDown?.cancel()
        smsDisposable?.dispose()
    }

    //更新获取验证码按钮上的倒计时数字
    private inner class CountDown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. 119400 ms left shows 119.
            binding.mTvCode.text = (millisUntilFinished / 1000).toString()
        }

        override fun onFinish() {
            binding.mTvCode.text = "获取验证码"
            binding.mTvCode.isEnabled = true
        }
    }
}
