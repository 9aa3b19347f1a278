/*
 * A bottom-anchored dialog lets the user take a photo, pick images from the album or cancel, and
 * it hands any images it gets to FlutterEventManager.sendAlbum as path strings. A camera tap
 * checks the CAMERA permission and then launches the capture intent into a new file, whose path
 * waits in photoPath until the result arrives. On Android 13 and later an album tap opens the
 * system content picker. Below that, it opens the MwPictureSelector gallery once storage
 * permission is granted. A missing permission goes through requestPermission, which shows
 * PermissionTipPopup and handles grant, rationale, never-ask-again and denial; maxNum, set through
 * instance, caps the number of picked images.
 */
package com.fenterel.client.widget.bottomfragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cn.raldelor.client.permission.PermissionCallback
import cn.raldelor.client.permission.PermissionManager
import cn.raldelor.client.permission.PermissionRequest
import cn.raldelor.picture.MwPictureSelector
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.fenterel.client.R
import com.fenterel.client.app.PJComApp
import com.fenterel.client.databinding.DialogPhotoAlbumBinding
import com.fenterel.client.flutter.FlutterEventManager
import com.fenterel.client.util.ImageUtils
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.popup.PermissionTipPopup
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 选择拍照或相册
 */
class PhotoAlbumDialogFragment : DialogFragment() {
    /**
     * Runs from onDestroy rather than on dismiss, and it is not kept in arguments, so a recreated
     * fragment starts without it.
     */
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Falls back to 1 only when arguments is null; a fragment built by instance always carries the
     * key.
     */
    private val maxNum by lazy { arguments?.getInt("maxNum") ?: 1 }
    /**
     * Stays null until onViewCreated registers a launcher, which is why the album tap calls launch
     * through ?.
     */
    private var pickImageMedia: ActivityResultLauncher<String>? = null
    /**
     * openCamera writes this before launching the capture intent, and the camera callback reads
     * it; an empty string means no image file was made.
     */
    private var photoPath = ""
    /**
     * Registered as a field initializer, so the launcher exists from construction, before the
     * fragment is started, as the Activity Result API requires.
     */
    private val cameraResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The capture app writes into the EXTRA_OUTPUT file, so the stored path already names
            // the photo; a cancelled capture forwards nothing.
            if (it.resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                val list = ArrayList<String>()
                list.add(photoPath)
                FlutterEventManager.sendAlbum(list)
            }
            // The dialog closes after every camera result, whether it succeeded or failed.
            dismiss()
        }
    private lateinit var binding: DialogPhotoAlbumBinding

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        this.onDismissListener = onDismissListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DialogPhotoAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The dialog window only exists by onStart, so its attributes are changed here to make a
     * full-width sheet pinned to the bottom that uses PopupAnimation.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            val wlp = window?.attributes
            wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp?.gravity = Gravity.BOTTOM
            wlp?.windowAnimations = R.style.PopupAnimation
            window?.attributes = wlp
            // A fully transparent ARGB colour, so only the layout's own background is drawn.
            window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A picker is chosen by maxNum. Above 1 it is the multi-select picker, its result capped at maxNum,
        // otherwise the single picker. An empty list or a null Uri means the user backed out, and
        // the dialog then stays open.
        pickImageMedia = if (maxNum > 1) {
            registerForActivityResult(
                ActivityResultContracts.GetMultipleContents()
            ) {
                if (it.isNotEmpty()) {
                    dealSystemAlbum(it.take(maxNum))
                    // The dialog closes at once, while dealSystemAlbum finishes converting the
                    // URIs on the io thread and sends them later from doFinally.
                    dismiss()
                }
            }
        } else {
            registerForActivityResult(ActivityResultContracts.GetContent()) {
                if (it != null) {
                    val list = ArrayList<Uri>()
                    list.add(it)
                    dealSystemAlbum(list)
                    dismiss()
                }
            }
        }
        // 拍照
        binding.mTvPhoto.setOnClickListener {
            if (PermissionUtils.isGranted(android.Manifest.permission.CAMERA)) {
                openCamera()
            } else {
                requestPermission(true) { openCamera() }
            }
        }
        // 相册
        binding.mTvAlbum.setOnClickListener {
            // GetContent hands back readable URIs, so this branch asks for no storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pickImageMedia?.launch("image/*")
            } else {// android 13以下
                // STORAGE_PERMISSION is an array, so it is spread into the vararg parameter.
                if (PermissionUtils.isGranted(*PermissionTipPopup.STORAGE_PERMISSION)) {
                    openAlbum()
                } else {
                    requestPermission(false) { openAlbum() }
                }
            }
        }
        // 取消
        binding.mTvCancel.setOnClickListener { dismiss() }
    }

    /**
     * isCamera picks both the texts and the permissions to request; listener runs only from
     * onPermissionGranted.
     */
    private fun requestPermission(isCamera: Boolean, listener: () -> Unit) {
        val permissionTipPopup = PermissionTipPopup(
            requireActivity(),
            if (isCamera) "相机权限使用说明" else "存储权限使用说明"
        )
        // The tip popup opens up front only on its first showing; otherwise it appears only when
        // the rationale callback fires.
        if (permissionTipPopup.isFirstShow) {
            permissionTipPopup.show()
        }
        val title = if (isCamera) "允许美味访问相机权限" else "允许美味访问存储权限"
        val message = if (isCamera) "为您实现扫码、拍摄照片、录制视频并上传的功能" else "为您实现照片或视频的取用与保存的功能"
        val pmBuilder = PermissionManager.with(requireActivity())
        if (isCamera) {
            pmBuilder.addPermission(android.Manifest.permission.CAMERA)
        } else {
            pmBuilder.addPermissions(PermissionTipPopup.STORAGE_PERMISSION)
        }
        pmBuilder.callback(object : PermissionCallback {
            override fun onPermissionGranted() {
                permissionTipPopup.dismiss()
                listener()
            }

            override fun onShowRationale(
                fragmentActivity: FragmentActivity,
                permissionRequest: PermissionRequest
            ) {
                permissionTipPopup.show()
                // The request continues only after the explanation popup is on screen.
                permissionRequest.process()
            }

            override fun onNeverAskAgain(
                fragmentActivity: FragmentActivity,
                permissionRequest: PermissionRequest
            ) {
                permissionTipPopup.dismiss()
                // A never-ask-again outcome on the popup's first showing just closes this dialog;
                // later outcomes offer the settings dialog instead.
                if (!permissionTipPopup.isFirstShow) {
                    showNeverAskDialog(title, message, permissionRequest)
                } else {
                    dismiss()
                }
            }

            override fun onPermissionDenied() {
                permissionTipPopup.dismiss()
                dismiss()
            }
        }).request()
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openCamera() {
        // If file creation or the URI lookup throws, the exception is printed and nothing is
        // launched, so the dialog stays open.
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val imageFile = ImageUtils.createImageFile()
            photoPath = imageFile.absolutePath
            // The authority has to match the FileProvider this app declares; otherwise
            // getUriForFile throws and the catch below handles it.
            val photoURI = FileProvider.getUriForFile(
                PJComApp.getInstance(),
                "com.fenterel.client.fileProvider",
                imageFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            cameraResultLauncher.launch(takePictureIntent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 打开本地相册
     */
    fun openAlbum() {
        // This gallery path runs only below Android 13, once storage permission is held; 225 is
        // the request code passed to forResult.
        MwPictureSelector.create(requireActivity())
            .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .isPreviewImage(true)  //是否可预览图片
            .maxSelectNum(maxNum)// 最大图片选择数量
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .isCompress(true)  //是否压缩图片
            .isCamera(false) //是否显示拍照按钮,true时在选图界面底部显示拍照按钮，反之则不显示；
            .forResult(225, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) { // 结果回调
                    val list = ArrayList<String>()
                    result.forEach { image ->
                        val file = File(image.compressPath)
                        if (file.exists() && file.length() > 0) {
                            list.add(image.compressPath)
                        }
                    }
                    // If every image is dropped, nothing is sent, but the dialog still closes.
                    if (list.isNotEmpty()) {
                        FlutterEventManager.sendAlbum(list)
                    }
                    // Unlike plain dismiss, dismissAllowingStateLoss does not throw when the host
                    // has already saved its state.
                    dismissAllowingStateLoss()
                }

                override fun onCancel() {
                    dismissAllowingStateLoss()
                }

            })
    }

    /**
     * 处理系统相册 返回数据
     */
    private fun dealSystemAlbum(uriList: List<Uri>) {
        // The list is filled in doOnNext and read in doFinally, and both come after observeOn, so
        // it is only touched on the main thread.
        val list = ArrayList<String>()
        Flowable.fromIterable(uriList)
            .subscribeOn(Schedulers.io())
            .map { uri ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and later this tries to keep read access to the URI beyond the
                    // picker's own grant.
                    try {
                        PJComApp.getInstance().contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (e: SecurityException) {
                        // The picker may grant only temporary read access, which is enough here.
                    }
                }
                // This runs on the io scheduler, turning each URI into a path string in the order
                // the picker returned them.
                ImageUtils.getPath(uri)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                list.add(it)
            }
            .doOnError { it.printStackTrace() }
            .doFinally {// 完成
                // Fires once when the stream ends, so Flutter gets every collected path in one
                // call.
                FlutterEventManager.sendAlbum(list)
            }.subscribe()
    }

    /**
     * 权限拒绝续次展示
     */
    fun showNeverAskDialog(title: String, message: String, request: PermissionRequest) {
        // Both buttons close this prompt and the photo dialog together. The left button cancels
        // the pending request, and the right button, labelled for settings, calls process() on it.
        val commDialog = CommDialogFragment()
        commDialog.setTitle(title)
        commDialog.setMessage(message)
        commDialog.setMessageGravity(Gravity.CENTER)
        commDialog.setLeftBtn("取消") {
            it.dismiss()
            dismiss()
            request.cancel()
        }
        commDialog.setRightBtn("去设置") {
            it.dismiss()
            dismiss()
            request.process()
        }
        commDialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * Because the callback sits here, it fires whenever the fragment is destroyed, not only after
     * a user dismissal.
     */
    override fun onDestroy() {
        super.onDestroy()
        onDismissListener?.invoke()
    }

    companion object {
        /**
         * maxNum goes into arguments so the value survives fragment recreation.
         */
        fun instance(maxNum: Int) = PhotoAlbumDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("maxNum", maxNum)
            }
        }
    }
}
