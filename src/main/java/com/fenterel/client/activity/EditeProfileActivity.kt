/*
 * Shows the signed-in user's stored profile (avatar, nickname, gender, birthday, city, mobile and
 * WeChat name) as rows and lets the user edit each row. Gender, birthday and city pickers write
 * the row text first; checkAndUpdateInfo then compares every row against the stored user through
 * hasChanged and sends only the differing fields through uploadUserInfo, which saves the returned
 * user on success. Nickname and avatar edits call uploadUserInfo directly with their own field.
 * Avatar capture runs two permission steps before UserPhotoHelper starts. WeChat binding gets a
 * token from SocialClient and posts it through bind, which can repeat the request with a force
 * flag after a conflict dialog.
 */
package com.fenterel.client.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import cn.raldelor.client.lib.al.ActivityLauncher
import cn.raldelor.client.permission.PermissionManager
import cn.raldelor.client.permission.PermissionCallback
import cn.raldelor.client.permission.PermissionRequest
import cn.raldelor.hybrid.core.client.social.WxTokenBean

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.JsonObject
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.UserBean
import com.fenterel.client.databinding.EditProfileActivityBinding
import com.fenterel.client.hybridimp.client.IMwSocialClient
import com.fenterel.client.hybridimp.client.SocialClient
import com.fenterel.client.imp.OnBindMobileCallback
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.Live
import com.fenterel.client.util.Logger
import com.fenterel.client.util.ToastUtil
import com.fenterel.client.util.UserPhotoHelper
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.annotations.Login
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.TakePhotoPopuWindow
import com.fenterel.client.widget.bottomfragment.SelectBirthdayBottomFragment
import com.fenterel.client.widget.bottomfragment.SelectGenderBottomFragment
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.popup.PermissionTipPopup
import com.fenterel.client.xmpp.umeng.UMPushManager
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * desc   : 我的资料（选头像/昵称等）
 */
@Login
@Route(path = "/user/edit_profile")
class EditeProfileActivity : BaseActivity() {

    /**
     * Set in onCreate before initViews and initClick run, because both read and write rows through
     * it right away.
     */
    lateinit var binding: EditProfileActivityBinding

    /**
     * Replaced each time the avatar row is tapped; it may be null, so every use goes through a
     * safe call.
     */
    private var takePhotoPopuWindow: TakePhotoPopuWindow? = null

    /**
     * Parallel to genders: the same index links a server gender value to its label, and index 0
     * (value 0, empty label) means unset.
     */
    private val genderNames = arrayOf("", "男", "女")
    /**
     * Example: gender 2 is at index 1, so it shows "男"; gender 1 is at index 2, so it shows "女".
     */
    private val genders = arrayOf(0, 2, 1)

    /**
     * Inflates the binding before setting the content view, so the views exist when initViews
     * fills them and initClick wires them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initClick()
    }

    /*
   获取数据并显示
    */
    fun initViews() {
        // With no stored user, the method returns after styling the status bar, and every row
        // keeps its layout default.
        StatusBarCompat.setStatusBarStyle(this, true, false)
        val user = UserUtil2.getUser() ?: return

        // avatar head
        if (TextUtils.isEmpty(user.image)) {
            // An empty image URL shows the bundled default avatar instead of trying to parse it.
            binding.avatarImgLayout.setAvatarImg(R.drawable.ic_mine_user)
        } else {
            binding.avatarImgLayout.setAvatarImg(Uri.parse(user.image))
        }

        // nickname
        binding.nickNameLayout.descText = user.nickName

        // gender
        var index = genders.indexOf(user.gender)
        // A gender that is not in genders makes indexOf return -1; that case falls back to index
        // 0, so the row shows the empty label.
        if (index < 0 || index > genders.size - 1) index = 0
        binding.genderLayout.descText = genderNames[index]

        // birthday
        binding.birthdayLayout.descText = user.birthday

        // Turns an empty city name into "" so the row shows nothing.
        val city = if (TextUtils.isEmpty(user.cityName)) "" else user.cityName
        binding.cityLayout.descText = city

        // mobile
        user.mobileBind.let {
            // A null or empty bound mobile is shown as stored, with no masking.
            if (it == null || it.isEmpty()) {
                binding.mobileLayout.descText = user.mobileBind
            } else {
                // Numbers longer than 10 characters have indices 4 to 7 replaced. For example,
                // "12345678901" becomes "1234****901".
                if (user.mobileBind.length > 10) {
                    binding.mobileLayout.descText = it.replaceRange(4..7, "****")
                } else {
                    binding.mobileLayout.descText = user.mobileBind
                }
            }
        }

        // wx
        binding.wxLayout.descText = user.weChatName
    }

    /**
    监听事件
     */
    fun initClick() {
        // Kept so the anonymous launcher callbacks below can pass the activity rather than their
        // own this.
        val activity = this
        // avatar
        binding.avatarImgLayout.setOnClickListener { v: View ->
            openTakePhotoPopuWindow(v)
        }

        // nickname layout
        binding.nickNameLayout.setOnClickListener {
            // The current nickname is sent to the edit screen so it can start from the shown text.
            val nickName = binding.nickNameLayout.descText

            val intent = Intent(activity, EditNickNameActivity::class.java)
            intent.putExtra(EditNickNameActivity.EXTRA_KEY_NICKNAME, nickName)
            // Only the returned extra decides what happens: resultCode is ignored, and a missing
            // or empty nickname does nothing.
            ActivityLauncher.with(activity).startActivityForResult(intent, object : ActivityLauncher.Callback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    val newNickName = data?.getStringExtra(EditNickNameActivity.EXTRA_KEY_NICKNAME)
                    if (!TextUtils.isEmpty(newNickName)) {
                        val params = HashMap<String, Any>()
                        params["nickName"] = newNickName ?: ""
                        // The row is updated only in the success callback, so a failed upload
                        // leaves the old nickname shown.
                        uploadUserInfo(params, { binding.nickNameLayout.descText = newNickName }, null)
                    }
                }
            })
        }

        // gender layout
        binding.genderLayout.setOnClickListener { showChooseGenderDialog() }

        // birthday here
        binding.birthdayLayout.setOnClickListener {
            // The picker starts from the stored birthday, not the row text. The row is written
            // before the diff, so hasChanged sees the new value.
            val fragment = SelectBirthdayBottomFragment()
            fragment.setDefaultBirthday(UserUtil2.getBirthday())
            fragment.setListener { birthday ->
                binding.birthdayLayout.descText = birthday
                checkAndUpdateInfo()
            }
            fragment.show(supportFragmentManager, "selectBirthdayBottomFragment")
        }

        // city here
        binding.cityLayout.setOnClickListener { v: View ->
            val city = binding.cityLayout.descText
            val intent = Intent(activity, UserCityActivity::class.java)
            // A blank city is not passed, so the city screen opens with no preset.
            if (!city.isNullOrBlank()) {
                intent.putExtra("city", city)
            }
            ActivityLauncher.with(activity).startActivityForResult(intent, object : ActivityLauncher.Callback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    // The city comes back under the same "city" key. An empty result leaves the
                    // row unchanged and sends nothing.
                    val newCity = data?.getStringExtra("city")
                    if (!TextUtils.isEmpty(newCity)) {
                        binding.cityLayout.descText = newCity
                        checkAndUpdateInfo()
                    }
                }
            })
        }

        // mobile here
        binding.mobileLayout.setOnClickListener { v: View ->
            val callback: OnBindMobileCallback = object : OnBindMobileCallback() {
                // Rebuilds the row from the stored mobile after the bind or change screen returns,
                // whatever bindSuccess is.
                override fun onBindMobile(bindSuccess: Boolean) {
                    // An empty stored mobile shows the prompt text instead of a number.
                    var mobile = if (TextUtils.isEmpty(UserUtil2.getMobile())) "去绑定" else UserUtil2.getMobile()
                    if (mobile.length > 10) {
                        // Unlike initViews, this masks indices 3 to 6. For example, "12345678901"
                        // becomes "123****8901".
                        mobile = mobile.replaceRange(3..6, "****")
                    }
                    binding.mobileLayout.descText = mobile
                }
            }
            // A bound mobile opens the screen with mode 2 and logs an analytics event; an unbound
            // one opens it with mode 3 and logs nothing.
            if (UserUtil2.isBindMobile()) {
                UserBindOrChangeMobileActivity.launch(activity, 2, callback)
                MobclickAgent.onEvent(activity, UMEvent.EVENT_MINE_CHANGE_MOBILE_CLICK.key, UMEvent.EVENT_MINE_CHANGE_MOBILE_CLICK.name_)
            } else {
                UserBindOrChangeMobileActivity.launch(activity, 3, callback)
            }
        }

        // wx here
        binding.wxLayout.setOnClickListener { v: View -> bindWx() }
    }

    /**
      上传头像的弹出框
     */
    fun openTakePhotoPopuWindow(view: View) {
        // Both buttons close the popup before starting capture, with true meaning camera and false
        // meaning album.
        takePhotoPopuWindow = TakePhotoPopuWindow(this, "上传头像", object : TakePhotoPopuWindow.OnClickBtnListener {
            override fun onClickCamera() {
                dismissTakePhotoPopuWindow()
                takePhoto(true)
            }

            override fun onClickAlbum() {
                dismissTakePhotoPopuWindow()
                takePhoto(false)
            }
        })

        takePhotoPopuWindow?.show(view)
    }

    fun dismissTakePhotoPopuWindow() {
        takePhotoPopuWindow?.dismiss()
    }

    /**
     * Calls allowed at once when the needed permission is already granted. Otherwise it still
     * calls allowed, but only when the top activity is a FragmentActivity, and does nothing if it
     * is not.
     */
    private fun showRequestPermissionPurpose(forCamera: Boolean, allowed: () -> Unit) {
       if (forCamera) {
           if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
               allowed()
               return
           }
       } else {
           if (PermissionUtils.isGranted(*PermissionTipPopup.STORAGE_PERMISSION)) {
               allowed()
               return
           }
       }
      val fragmentActivity = ActivityUtils.getTopActivity()
      if (fragmentActivity !is FragmentActivity) return
      allowed()
    }

    /**
     * The title and message are kept for the dialog shown after a permanent denial. The request
     * asks for either the camera permission or the storage set, never both.
     */
    private fun requestPermissionForTakePhoto(forCamera: Boolean, allowed: () -> Unit) {
        val title = if (forCamera) "允许美味访问相机权限" else "允许美味访问存储权限"
        val msg = if (forCamera) "为您实现扫码、拍摄照片、录制视频并上传的功能" else "为您实现照片或视频的取用与保存的功能"
        val builder = PermissionManager.with(this)
        if (forCamera) {
            builder.addPermission(Manifest.permission.CAMERA)
        } else {
            builder.addPermissions(PermissionTipPopup.STORAGE_PERMISSION)
        }

       // The purpose popup is shown up front only on its first display; later it appears only
       // through the rationale callback.
       val requestPermissionPurposePopup = PermissionTipPopup(this, if (forCamera) "相机权限使用说明" else "存储权限使用说明")
        if (requestPermissionPurposePopup.isFirstShow) {
            requestPermissionPurposePopup.show()
        }

        builder.callback(object : PermissionCallback {
            override fun onPermissionGranted() {
                requestPermissionPurposePopup.dismiss()
                allowed()
            }

            override fun onShowRationale(activity: FragmentActivity, request: PermissionRequest) {
                // 再次给用户解释信息
                requestPermissionPurposePopup.show()
                // Shows the explanation again, then lets the request go on.
                request.process()
            }

            override fun onPermissionDenied() {
                requestPermissionPurposePopup.dismiss()
            }

            // The settings dialog is skipped while the purpose popup is still on its first
            // display. Either way the popup is closed.
            override fun onNeverAskAgain(activity: FragmentActivity, request: PermissionRequest) {
               if (!requestPermissionPurposePopup.isFirstShow) {
                   showDialogWhenNeverAskAgain(activity, title, msg, request)
               }

                requestPermissionPurposePopup.dismiss()
            }
        }).request()
    }

    /**
     * Cancel calls cancel on the pending request; "去开启" calls process on it. Both buttons close
     * the dialog first.
     */
    internal fun showDialogWhenNeverAskAgain(fragmentActivity: FragmentActivity, title: String, message: String, permissionRequest: PermissionRequest) {
        CommDialogFragment().apply {
            setTitle(title)
            setMessage(message)
            setMessageGravity(Gravity.CENTER)
            setLeftBtn("取消", {
                it.dismiss()
                permissionRequest.cancel()
            })
            setRightBtn("去开启", {
                it.dismiss()
                permissionRequest.process()
            })
        }.show(fragmentActivity.supportFragmentManager)
    }

    /**
     * Order: purpose check, then the runtime permission request, then UserPhotoHelper, so the
     * helper only starts after the grant callback.
     */
    fun takePhoto(camare: Boolean) {
        showRequestPermissionPurpose(camare) {
            requestPermissionForTakePhoto(camare) {
                UserPhotoHelper(this@EditeProfileActivity)
                        .successCallback { path -> takePhotoSuccess(path) }
                        .failedCallback { takePhotoFailed() }.takePhoto(camare)
            }
        }
    }

    /**
     * Shows the local file right away as a preview. It then sends the path inside a JSON object
     * under "image", and on success shows the stored user's image.
     */
    fun takePhotoSuccess(path: String) {
        val file = File(path)
        binding.avatarImgLayout.setAvatarImg(Uri.fromFile(file))
        val params = HashMap<String, Any>()

        val fileEntry = JsonObject()
        fileEntry.addProperty("path", path)

        params["image"] = fileEntry

        uploadUserInfo(params, { binding.avatarImgLayout.setAvatarImg(Uri.parse(UserUtil2.getImage())) }, null)
    }

    fun takePhotoFailed() {
        showToast("照片获取失败,请重试")
    }

    /**
     * 返回修改过的资料
     */
    fun hasChanged(): HashMap<String, Any> {
        // An empty map means nothing to send; that is also returned when no stored user exists.
        val map = HashMap<String, Any>()
        val oldUser = UserUtil2.getUser() ?: return map

        // nickname
        val newName = binding.nickNameLayout.descText
        // Empty rows are never sent, so a field cannot be cleared through this method.
        if (!TextUtils.isEmpty(newName)) {
            if (newName != oldUser.nickName) {
                map["nickName"] = newName
                Logger.d("hasChanged", "nickname有变更，原值=" + oldUser.nickName + ", 新值=" + newName)
            }
        }

        // gender
        val newGenderIndex = genderNames.indexOf(binding.genderLayout.descText)
        // Maps the label back through the parallel arrays, for example "女" to index 2 to value 1.
        // Value 0 (unset) is never sent.
        val newGender = genders[newGenderIndex]
        if (newGender != 0) {
            if (newGender != oldUser.gender) {
                // Gender is sent as a string, while the stored user's gender is compared as a
                // number.
                map["gender"] = newGender.toString()
                Logger.d("hasChanged", "gender有变更，原值=" + oldUser.gender + ", 新值=" + newGender)
            }
        }

        // birthday
        val newBirthday = binding.birthdayLayout.descText
        if (!TextUtils.isEmpty(newBirthday)) {
            if (newBirthday != oldUser.birthday) {
                map["birthday"] = newBirthday
                Logger.d("hasChanged", "birthday有变更，原值=" + oldUser.birthday + ", 新值=" + newBirthday)
            }
        }

        // city
        val newCity = binding.cityLayout.descText
        if (!TextUtils.isEmpty(newCity)) {
            if (newCity != oldUser.cityName) {
                map["cityName"] = newCity
                Logger.d("hasChanged", "cityname有变更，原值=" + oldUser.cityName + ", 新值=" + newCity)
            }
        }

        // The diff is against the stored user, so a field whose earlier upload failed is sent
        // again on the next check.
        return map
    }

    /**
    上传修改信息
     */
    internal fun uploadUserInfo(params: HashMap<String, Any>, completeCallback: (() -> Unit)?, failedCallback: (() -> Unit)?) {
        // Runs the request on the io scheduler and handles results on the main thread. The loading
        // view opens in onStart and closes in onComplete or onError.
        Rest.api(Rest.uploadOkHttpClient()).loadUpdateInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this)).subscribeWith(object : RestObserver<UserBean>() {
                    override fun onStart() {
                        super.onStart()
                        showLoading()
                    }

                    override fun onSuccess(data: UserBean?, msg: String?) {
                        // The returned user replaces the stored one before the callback runs, so
                        // callbacks that read UserUtil2 see the new values.
                        data?.let { UserUtil2.setUser(data) }
                        completeCallback?.invoke()
                    }

                    override fun onComplete() {
                        cancelLoading()
                    }

                    override fun onFailed(response: Response<*>?) {
                        if (response != null) {
                            // The server message is shown only when a response object exists;
                            // failedCallback runs in both cases.
                            val errmsg = response.errmsg
                            ToastUtil.show(errmsg)
                        }
                        failedCallback?.invoke()
                    }

                    override fun onError(e: Throwable) {
                        cancelLoading()
                        failedCallback?.invoke()
                        e.printStackTrace()
                    }
                })
    }

    fun bindWx() {
        val client = SocialClient(this)
        // setOnlyAuthCode(false) asks for a token, so binding continues in the WxTokenBean
        // callback.
        client.init("YOUR_WECHAT_APP_ID")
        client.setOnlyAuthCode(false)
        client.requestToken(object : IMwSocialClient.OnMwWeixinAuthListener {
            override fun onStart() {
                showLoading()
            }

            override fun onAuthSuccess(authResult: WxTokenBean) {
                if (authResult.openid != null) {
                    // Loading started in onStart stays open here; the bind request's own loading
                    // handling closes it.
                    bind(5, false, authResult.openid, authResult.access_token) {
                        binding.wxLayout.descText = it?.weChatName
                    }
                }
            }

            override fun onAuthSuccess(code: String) {
                cancelLoading()
            }

            override fun onCanceled() {
                cancelLoading()
            }

            override fun onAuthFaied() {
                cancelLoading()
            }
        })
    }

    /**
     * force adds "force"="1". The push client id and login type are sent with every bind.
     */
    fun bind(type: Int, force: Boolean, uid: String, bindToken: String, successCallback: (UserBean) -> Unit) {
        val params = HashMap<String, Any>()
        params["bindtype"] = type
        params["uid"] = uid
        params["bindtoken"] = bindToken
        if (force) {
            params["force"] = "1"
        }
        params["fromtype"] = UserUtil2.getLoginType()
        params["getuiToken"] = UMPushManager.getClientId()

        Rest.api().loadUserBind(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(this))
                .subscribeWith(object : RestObserver<UserBean>() {
                    override fun onStart() {
                        showLoading()
                    }

                    // The toast always shows on success, but the user is stored and
                    // successCallback runs only when data is present.
                    override fun onSuccess(data: UserBean?, msg: String?) {
                        showToast("绑定完成")
                        data?.let {
                            UserUtil2.setUser(it)
                            successCallback(it)
                        }
                    }

                    override fun onComplete() {
                        cancelLoading()
                    }

                    override fun onFailed(response: Response<*>?) {
                        if (response != null) {
                            // errno 22 opens the conflict dialog, and "继续" repeats the same bind
                            // with force set. Other failures only show a non-null message.
                            if (22 == response.errno) {
                                showBindConflictDialog(response.errmsg) { bind(type, true, uid, bindToken, successCallback) }
                            } else if (response.errmsg != null)
                                showToast(response.errmsg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        cancelLoading()
                    }
                })
    }

    /**
     * Both buttons close the dialog; only "继续" runs conflictBind.
     */
    fun showBindConflictDialog(msg: String, conflictBind: () -> Unit) {
        CommDialogFragment().apply {
            setMessage(msg)
            setLeftBtn("放弃") { it.dismiss() }
            setRightBtn("继续") {
                it.dismiss()
                conflictBind()
            }
        }.show(supportFragmentManager)
    }

    /**
     * Turns an empty diff into null so no request is sent. All changed rows go up together in one
     * call with no callbacks.
     */
    internal fun checkAndUpdateInfo() {
        val data = hasChanged().run { if (isEmpty()) null else this }
        data?.let { uploadUserInfo(it, null, null) }
    }

    fun showChooseGenderDialog() {
        val dialogFragment = SelectGenderBottomFragment()
        // Gets a label string, which is written to the row and later mapped back to a value by
        // hasChanged.
        dialogFragment.onSelectGenderListener = { gender ->
            binding.genderLayout.descText = gender
            checkAndUpdateInfo()
        }
        dialogFragment.show(supportFragmentManager, "selectGenderBottomFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onStop() {
        super.onStop()
    }


    /**
     * Closes any avatar popup still open so it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissTakePhotoPopuWindow()
    }
}
