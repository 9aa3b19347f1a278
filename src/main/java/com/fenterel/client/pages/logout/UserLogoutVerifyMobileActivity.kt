/*
 * Drives the SMS-code check that must pass before the signed-in account is closed, using the
 * mobile number stored by UserUtil2. On create it loads the captcha configuration and then starts
 * sending an SMS code. That send goes through CaptchaVerifyActivity, or through image-code
 * verification once the image-code row is showing. A captcha result comes back in
 * onActivityResult, which sets a flag, and onResume then sends the SMS request. The next-step
 * button submits the code to userLogout, and on success it closes the account, opens the
 * completion page, posts UserLogoutFinishPageEvent and finishes. An errno 4001 failure shows an
 * image captcha that gates the later sends and submits.
 */
package com.fenterel.client.pages.logout

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.activity.CaptchaVerifyActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean.CheckCodeResponse
import com.fenterel.client.bean2.Response
import com.fenterel.client.databinding.UserLogoutVerifyMobileActivityBinding
import com.fenterel.client.evnet.UserLogoutFinishPageEvent
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.Live
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.glide.GlideApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

@Route(path = "/user/cancel_logout_mobile")
class UserLogoutVerifyMobileActivity : BaseActivity() {

    /**
     * Wraps CountDownTimer so that the subclass's onStart and onCancel hooks update the UI before
     * the timer's own start() or cancel() runs.
     */
    abstract class CodeResendTimer(millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {
        abstract fun onStart()
        abstract fun onCancel()
        /**
         * The hook runs first, so the button already shows the full count and is disabled before
         * the first tick arrives.
         */
        fun doStart(){
            onStart()
            start()
        }
        fun doCancel(){
            onCancel()
            cancel()
        }
    }

    /**
     * Read once when the activity is constructed. All requests send this raw number, while the
     * phone field only displays a masked copy of it.
     */
    private val mMobile: String = UserUtil2.getMobile()

    /**
     * Holds the countdown that is currently running, so startCountDown and onDestroy can stop it.
     */
    private var codeResendTimer: CodeResendTimer? = null

    lateinit var binding: UserLogoutVerifyMobileActivityBinding

    /**
     * Filled by preloadCaptchaConfig and passed to CaptchaVerifyActivity. The value stays null if
     * the config request fails or returns no data.
     */
    private var cachedCaptchaPrefix: String? = null
    private var cachedCaptchaSceneId: String? = null
    /**
     * Set from the captcha result and never cleared, so every later send-code request in this
     * activity includes it.
     */
    private var captchaVerifyParam: String? = null
    /**
     * Set in onActivityResult and consumed in onResume, which sends the SMS request once.
     */
    private var pendingSendSmsCode: Boolean = false

    companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserLogoutVerifyMobileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // The SMS send starts only after the config request settles, whether it succeeds or fails,
        // so the captcha screen gets the cached prefix and scene id when they are available.
        preloadCaptchaConfig { triggerSendSmsCode() }
    }

    private fun initView(){

        // All three clear icons start hidden, and the next-step button starts disabled until the
        // field watchers see valid input.
        binding.deletePhoneIcon.visibility = View.GONE
        binding.imgCodeLayout.visibility = View.GONE
        binding.deleteCodeIcon.visibility = View.GONE
        binding.nextStepBtn.isEnabled = false

        // maxEms limits the field's width in ems, not its length; the 11- and 4-character rules
        // are enforced by the state checks below.
        binding.phoneEt.maxEms = 11
        // Masks the middle digits, so "13812345678" is shown as "138****5678". This needs mMobile
        // to have at least 11 characters, or substring throws.
        binding.phoneEt.setText("${mMobile.substring(0, 3)}****${mMobile.substring(7, 11)}")
        binding.phoneEt.isEnabled = false
        // The watcher is attached after the masked text is set and the field is disabled, so it
        // does not fire for that initial value.
        binding.phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = binding.phoneEt.text.toString().trim()
                if (text.isBlank()) {
                    binding.deletePhoneIcon.visibility = View.GONE
                } else {
                    binding.deletePhoneIcon.visibility = View.VISIBLE
                }
                changSendCodeBtnState()
                changeNextStepBtnState()
            }
        })

        binding.deletePhoneIcon.setOnClickListener {
            binding.phoneEt.setText("")
            binding.phoneEt.requestFocus()
        }

        // Tapping the image fetches a fresh image captcha. That request skips the image-code input
        // check, because type 2 is not checked.
        binding.codeImg.setOnClickListener {
            requestSendImgCode()
        }

        binding.deleteImgCodeIcon.setOnClickListener {
            binding.imgCodeEt.setText("")
        }
        binding.imgCodeEt.maxEms = 4
        binding.imgCodeEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = binding.imgCodeEt.text.toString().trim()
                if (text.isBlank()) {
                    binding.deleteImgCodeIcon.visibility = View.GONE
                } else {
                    binding.deleteImgCodeIcon.visibility = View.VISIBLE
                }
                changSendCodeBtnState()
                changeNextStepBtnState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.codeEt.maxEms = 4
        binding.codeEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = binding.codeEt.text.toString().trim()
                if (text.isBlank()) {
                    binding.deleteCodeIcon.visibility = View.GONE
                } else {
                    binding.deleteCodeIcon.visibility = View.VISIBLE
                }

                changeNextStepBtnState()
            }
        })

        binding.deleteCodeIcon.setOnClickListener {
            binding.codeEt.setText("")
            binding.codeEt.requestFocus()
        }

        binding.sendCodeBtn.setOnClickListener {
            triggerSendSmsCode()
        }

        // While the image-code row is visible, the image code must be verified on the server
        // before the logout request goes out.
        binding.nextStepBtn.setOnClickListener {
            if (binding.imgCodeLayout.visibility == View.VISIBLE) {
                requestVerifyImgCode { requestLogout() }
            } else {
                requestLogout()
            }
        }

    }

    /**
     * For example, with a 4-digit SMS code, the 11-character masked phone and a 3-character image
     * code showing, the button stays disabled until the image code reaches 4 characters.
     */
    private fun changeNextStepBtnState(){
        val code = binding.codeEt.text.toString().trim()
        val phone = binding.phoneEt.text.toString().trim()
        binding.nextStepBtn.isEnabled = code.length == 4 && phone.length == 11 && this.isImgCodeFullIn
    }

    private fun changSendCodeBtnState(){
        val phone = binding.phoneEt.text.toString().trim()
        binding.sendCodeBtn.isEnabled = phone.length == 11
    }

    /**
     * Counts as filled when the image-code row is hidden. Otherwise the trimmed image code must be
     * exactly 4 characters long.
     */
    private val isImgCodeFullIn: Boolean
        get() {
            if (binding.imgCodeLayout.visibility == View.VISIBLE) {
                val text = binding.imgCodeEt.text.toString().trim()
                return text.length == 4
            }
            return true
        }

    /**
     * Returns true at once when the image-code row is hidden. Otherwise it shows a toast and
     * focuses the field for an empty code or one that is not 4 characters.
     */
    private fun checkInputImgCode(): Boolean {
        if (binding.imgCodeLayout.visibility == View.VISIBLE) {
            val text = binding.imgCodeEt.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入图片验证码", Toast.LENGTH_SHORT).show()
                binding.imgCodeEt.requestFocus()
                return false
            }
            if (text.length != 4) {
                Toast.makeText(this, "图片验证码不够4位", Toast.LENGTH_SHORT).show()
                binding.imgCodeEt.requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * The type matches the one sent to getSmsCode. Only type 1, the SMS code, also requires a
     * valid image code, so refreshing the image with type 2 works while the image field is empty.
     */
    private fun checkInputForSendCode(type: Int): Boolean {
        val mobile = binding.phoneEt.text.toString().trim()
        if (mobile.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            binding.phoneEt.requestFocus()
            return false
        } else if (mobile.length != 11) {
            Toast.makeText(this, "手机号不够11位", Toast.LENGTH_SHORT).show()
            binding.phoneEt.requestFocus()
            return false
        }
        if (type == 1) {
            return checkInputImgCode()
        }
        return true
    }

    /**
     * Checks the inputs in order: phone, then image code if its row is visible, then the
     * 4-character SMS code. It stops at the first failure, so only one toast appears.
     */
    private fun checkInputForLogout(): Boolean {
        val mobile = binding.phoneEt.text.toString().trim()
        if (mobile.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            binding.phoneEt.requestFocus()
            return false
        } else if (mobile.length != 11) {
            Toast.makeText(this, "手机号不够11位", Toast.LENGTH_SHORT).show()
            binding.phoneEt.requestFocus()
            return false
        }
        if (!this.checkInputImgCode()) {
            return false
        }
        val code = binding.codeEt.text.toString().trim()
        if (code.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            binding.codeEt.requestFocus()
            return false
        }else if ( code.length != 4) {
            Toast.makeText(this, "验证码不够4位", Toast.LENGTH_SHORT).show()
            binding.codeEt.requestFocus()
            return false
        }
        return true
    }

    /**
     * Resets the image-code input each time a new picture is loaded, so an answer to the old image
     * is never submitted with the new one.
     */
    private fun showImgCode(picUrl: String) {
        binding.imgCodeLayout.visibility = View.VISIBLE
        binding.deleteImgCodeIcon.visibility = View.GONE
        binding.imgCodeEt.setText("")
        binding.imgCodeEt.requestFocus()
        GlideApp.with(binding.codeImg).load(picUrl).fitCenter().into(binding.codeImg)
    }

    /**
     * Once an image captcha is on screen, the verified image code replaces the
     * CaptchaVerifyActivity step for sending the SMS.
     */
    private fun triggerSendSmsCode() {
        if (binding.imgCodeLayout.visibility == View.VISIBLE) {
            this.requestVerifyImgCode { this.requestSendSmsCode() }
        } else {
            // Request code 103 must match the check in onActivityResult. The SMS send continues
            // from there through pendingSendSmsCode and onResume.
            CaptchaVerifyActivity.start(this, 103, cachedCaptchaPrefix, cachedCaptchaSceneId)
        }
    }

    /**
     * Sends type 1 with any stored captchaVerifyParam and sceneId. On success it starts the resend
     * countdown from the server's effective time.
     */
    private fun requestSendSmsCode() {
        this.requestSendCode(1, object : RestObserver<CheckCodeResponse>() {
            override fun onStart() {
                super.onStart()
                showLoading("获取验证码中...")
            }

            override fun onComplete() {
                cancelLoading()
            }

            override fun onFailed(response: Response<*>?) {
                Toast.makeText(
                    this@UserLogoutVerifyMobileActivity,
                    response?.errmsg,
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Toast.makeText(this@UserLogoutVerifyMobileActivity, "网络异常", Toast.LENGTH_SHORT)
                    .show()
                cancelLoading()
            }

            override fun onSuccess(response: CheckCodeResponse?, message: String?) {
                if (response != null) {
                    // A zero or negative effective time falls back to 120 seconds inside
                    // startCountDown.
                    startCountDown(response.getEffectiveTime())
                    Toast.makeText(
                        this@UserLogoutVerifyMobileActivity,
                        response.getMsg(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * The picture is shown only when the response carries a URL. onFailed does nothing here, so a
     * rejected request leaves the current image unchanged.
     */
    private fun requestSendImgCode() {
        this.requestSendCode(2, object : RestObserver<CheckCodeResponse>() {
            override fun onStart() {
                super.onStart()
                // Disabling the image while the request runs stops repeated taps from starting
                // overlapping requests. onComplete and onError both enable it again.
                binding.codeImg.isEnabled = false
            }

            override fun onComplete() {
                binding.codeImg.isEnabled = true
                cancelLoading()
            }

            override fun onFailed(response: Response<*>?) {

            }

            override fun onError(e: Throwable) {
                binding.codeImg.isEnabled = true
                super.onError(e)
            }

            override fun onSuccess(response: CheckCodeResponse, message: String?) {
               if (response.getPicUrl() != null){
                   showImgCode(response.getPicUrl())
               }
            }
        })
    }

    /**
     * Returns without a network call when input validation fails, so the observer's onStart, which
     * shows the loading state, never runs.
     */
    private fun requestSendCode(type: Int, observer: RestObserver<CheckCodeResponse>) {
        if (!this.checkInputForSendCode(type)) {
            return
        }
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["mobile"] = mMobile
        paramMap["fromw"] = 4
        paramMap["type"] = type
        // The optional keys are added only when they are non-empty, so the server gets no captcha
        // fields until the captcha and config steps have produced values.
        val verifyParam = captchaVerifyParam
        if (!verifyParam.isNullOrEmpty()) {
            paramMap["captchaVerifyParam"] = verifyParam
        }
        val sceneId = cachedCaptchaSceneId
        if (!sceneId.isNullOrEmpty()) {
            paramMap["sceneId"] = sceneId
        }
        // The request runs on the IO scheduler and delivers on the main thread, because the
        // observers touch views. Live.bindLifecycle is applied to the stream with this activity.
        Rest.api().getSmsCode(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(observer)
    }

    /**
     * Runs successCallback only when the server reports isVerifyStatus == true. A wrong code shows
     * a toast and loads the replacement picture from the same response.
     */
    private fun requestVerifyImgCode(successCallback: (() -> Unit)?){
        if (!this.checkInputImgCode()) {
            return
        }
        val code = binding.imgCodeEt.text.toString().trim()
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["mobile"] = mMobile
        paramMap["fromw"] = 4
        paramMap["code"] = code
         Rest.api().verifyImgCode(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<CheckCodeResponse>() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onComplete() {
                    cancelLoading()
                }

                override fun onFailed(response: Response<*>?) {

                }

                // A null response, or a server failure through onFailed, neither calls the
                // callback nor shows a message; only loading is dismissed.
                override fun onSuccess(response: CheckCodeResponse?, message: String?) {
                    if (response!=null){
                        if (response.isVerifyStatus==true){
                            if (successCallback != null) {
                                successCallback()
                            }
                        }else{
                            Toast.makeText(this@UserLogoutVerifyMobileActivity, "图片验证码错误", Toast.LENGTH_SHORT)
                                .show()
                            showImgCode(response.getPicUrl())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    cancelLoading()
                    Toast.makeText(this@UserLogoutVerifyMobileActivity, "网络异常", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * Sends the trimmed SMS code and the stored mobile number. Any image-code verification has
     * already happened in the next-step click handler.
     */
    fun requestLogout() {
        if (!this.checkInputForLogout()) {
            return
        }
        val code = binding.codeEt.text.toString().trim()
        val params: HashMap<String, Any> = HashMap()
        params["code"] = code
        params["mobile"] = mMobile

        Rest.api().userLogout(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<Any?>() {
                override fun onStart() {
                    super.onStart()
                    showLoading("注销申请发送中...")
                }

                override fun onComplete() {
                    cancelLoading()
                }

                // The account is closed locally before navigating, and UserLogoutFinishPageEvent
                // is posted so that its subscribers can finish too. Then this page closes.
                override fun onSuccess(response: Any?, message: String?) {

                    UserUtil2.closeAccount()
                    ARouter.getInstance().build("/user/logout").withInt("viewType", UserLogoutActivity.VIEW_TYPE_COMPLETE).navigation(this@UserLogoutVerifyMobileActivity)
                    EventBus.getDefault().post(UserLogoutFinishPageEvent())
                    finish()
                }

                override fun onFailed(response: Response<*>) {
                    // For errno 4001, requestSendImgCode shows the image row, and from then on
                    // sends and submits need the image code. For errno 12, the login screen opens,
                    // and this page and the event's subscribers finish.
                    if (response.errno == 4001) {
                        requestSendImgCode()
                        if (response.errmsg != null) {
                            Toast.makeText(
                                this@UserLogoutVerifyMobileActivity,
                                response.errmsg,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }else if(response.errno == 12){
                        //需要登录
                        UserLoginActivity.launch(this@UserLogoutVerifyMobileActivity)
                        EventBus.getDefault().post(UserLogoutFinishPageEvent())
                        finish()
                    } else {
                        if (response.errmsg != null) {
                            Toast.makeText(
                                this@UserLogoutVerifyMobileActivity,
                                response.errmsg,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // The observer's base onError runs before the network-error toast is shown.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    Toast.makeText(this@UserLogoutVerifyMobileActivity, "网络异常", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * Stops any running countdown first, so repeated sends never leave two timers writing to the
     * button.
     */
    @SuppressLint("SetTextI18n")
    private fun startCountDown(effectiveTime: Int) {
        cancelCountDown()
        // For example, an effective time of 60 gives 60000 ms, and 0 or a negative value gives
        // 120000 ms.
        val millisInFuture = if (effectiveTime > 0) effectiveTime * 1000L else 120_000L
        // Ticks once per second. onCancel and onFinish restore the same label, enabled state and
        // colour, so the button can send again after either one.
        val timer = object : CodeResendTimer(millisInFuture, 1000) {
            override fun onStart() {
                binding.sendCodeBtn.text = (millisInFuture / 1000).toString()
                binding.sendCodeBtn.isEnabled = false
                binding.sendCodeBtn.isClickable = false
                binding.sendCodeBtn.setTextColor(Color.WHITE)
                binding.codeEt.requestFocus()
            }

            override fun onCancel() {
                binding.sendCodeBtn.text = "发送验证码"
                binding.sendCodeBtn.isEnabled = true
                binding.sendCodeBtn.isClickable = true
                binding.sendCodeBtn.setTextColor(0xFF323232.toInt())
            }

            // Integer division shows whole seconds left, so 59400 ms is shown as 59.
            override fun onTick(millisUntilFinished: Long) {
                binding.sendCodeBtn.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                binding.sendCodeBtn.text = "发送验证码"
                binding.sendCodeBtn.isEnabled = true
                binding.sendCodeBtn.isClickable = true
                binding.sendCodeBtn.setTextColor(0xFF323232.toInt())
            }
        }

        timer.doStart()
        codeResendTimer = timer
    }

    /**
     * Safe to call when no timer exists. doCancel restores the send button before it stops the
     * timer.
     */
    private fun cancelCountDown() {
        codeResendTimer?.doCancel()
    }

    /**
     * Sends an empty parameter map. The prefix and scene id are cached only when the response
     * reports success and has data.
     */
    private fun preloadCaptchaConfig(onComplete: (() -> Unit)?) {
        Rest.api().getAliyunCaptchaConfig(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribe({ response ->
                if (response?.isSuccess == true && response.data != null) {
                    cachedCaptchaPrefix = response.data.prefix
                    cachedCaptchaSceneId = response.data.sceneId
                }
                // Called on both success and error, so the SMS flow in onCreate continues even
                // when the config cannot be loaded.
                onComplete?.invoke()
            }, { error ->
                Log.e("LogoutVerify", "预请求验证码配置失败", error)
                onComplete?.invoke()
            })
    }

    /**
     * onActivityResult is delivered before the activity resumes, so the send waits for this flag
     * and runs with the activity in the foreground. The flag is cleared first so that it fires
     * only once.
     */
    override fun onResume() {
        super.onResume()
        if (pendingSendSmsCode) {
            pendingSendSmsCode = false
            requestSendSmsCode()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 with data counts as a passed captcha. Any other result just logs,
        // and no SMS is sent.
        if (requestCode == 103) {
            if (resultCode == 200 && data != null) {
                captchaVerifyParam = data.getStringExtra("captchaVerifyParam")
                Log.d("LogoutVerify", "人机验证通过: $captchaVerifyParam")
                pendingSendSmsCode = true
            } else {
                Log.d("LogoutVerify", "人机验证取消或失败")
            }
        }
    }

    /**
     * Cancelling here stops countdown callbacks from updating this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
    }
}
