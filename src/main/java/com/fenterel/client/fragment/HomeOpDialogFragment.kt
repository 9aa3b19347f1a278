/*
 * Shows a promotional image dialog on the home screen at most once per day for each city. show
 * checks an in-process flag per city and a stored per-city timestamp. If both allow it, loadHomeOp
 * fetches the promotion and preloads its image in the background to learn the image's size, then
 * passes the result to showDialogFragment. The new fragment receives the result as a Serializable
 * argument. onActivityCreated sizes the ImageView to the screen width at the image's aspect ratio,
 * makes an image tap open the promotion link, and makes the close button dismiss the dialog.
 */
package com.fenterel.client.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.fenterel.client.R
import com.fenterel.client.bean2.HomeOpBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.rest.Rest
import com.fenterel.client.util.DM
import com.fenterel.client.util.live
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.roundview.ViewStyleSetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class HomeOpDialogFragment : DialogFragment() {

    /**
     * Back presses are ignored while backPressEnabled is false, which onCreateDialog sets.
     */
    inner class MyDialog(context: Context) : Dialog(context) {
        var backPressEnabled = true
        override fun onBackPressed() {
            if (backPressEnabled) {
                super.onBackPressed()
            }
        }
    }

    /**
     * The pixel size of the preloaded bitmap, used only to compute the aspect ratio.
     */
    data class HomeOpResult(
            val imgWdith: Int,
            val imgHeight: Int,
            val homeOp: HomeOpBean
    ) : Serializable


    companion object {

        /**
         * These fields last for the life of the process, so show passes once per city until the
         * remembered city changes.
         */
        private var sShown: Boolean = false

        private var sCityId: Int = 0

        fun show(fragment: HomeFragment) {
            val city = CityManager.get().getCityId()
            // Only the last city is remembered, so calls for cities 5, 5, 7, 5 pass, return, pass,
            // pass.
            if (sShown && sCityId == city) {
                return
            } else {
                sShown = true
                sCityId = city
            }
            if (!shouldShowToday()) {
                return
            }
            val fragmentManager = fragment.childFragmentManager
            loadHomeOp(fragment) {
                showDialogFragment(fragmentManager, it)
                // The timestamp is written only after a successful load, so a failed request
                // leaves today open for a later run or a city change.
                SPUtils.getInstance("home_op_dialog.sp", 0).put(getDayKey(), System.currentTimeMillis())
            }
        }

        private fun shouldShowToday(): Boolean {
            // A stored 0 means the dialog was never shown and does not count as today, so the
            // dialog may appear.
            return !TimeUtils.isToday(SPUtils.getInstance("home_op_dialog.sp", 0).getLong(getDayKey(), 0L))
        }

        private fun loadHomeOp(fragment: HomeFragment, callback: (homeOpResult: HomeOpResult) -> Unit) {
            // preLoadImage sits before observeOn, so its blocking Glide call runs on the io
            // scheduler; the callback map after observeOn runs on the main thread.
            Rest
                    .api()
                    .getHomeOp()
                    .map(preLoadImage(fragment))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.live())
                    .map {
                        callback.invoke(it)
                        return@map it
                    }
                    .doOnError {
                        // Errors, including the exception thrown by preLoadImage, are only
                        // printed, and no dialog appears.
                        it.printStackTrace()
                    }
                    .subscribe({ }, { })
        }
        private fun showDialogFragment(fragmentManager: FragmentManager, data: HomeOpResult) {
            val fragment = HomeOpDialogFragment()
            fragment.arguments = Bundle()
            fragment.arguments!!.putSerializable("data", data)
            // Together with MyDialog's settings, this means only the image or the close button can
            // close the dialog.
            fragment.isCancelable = false
            fragment.show(fragmentManager, javaClass.name)
        }

        private fun getDayKey(): String {
            // Inserts the city id before the only dot, so city 12 gives
            // "home_op_dialog_time12.key" and each city keeps its own daily record.
            return "home_op_dialog_time.key".replace(".", CityManager.get().getCityId().toString() + ".")
        }

        private fun preLoadImage(fragment: HomeFragment): (Response<HomeOpBean>) -> HomeOpResult {

            return {
                // A failed response, missing data or a blank image URL throws here, which ends the
                // chain without showing a dialog.
                if (it.isSuccess && it.data != null && !it.data?.image.isNullOrBlank()) {
                    // submit().get() blocks until the bitmap is decoded, which yields its real
                    // width and height.
                    val image = GlideApp
                            .with(fragment)
                            .asBitmap()
                            .load(it.data?.image)
                            .submit()
                            .get()
                    HomeOpResult(image.width, image.height, it.data!!)
                } else {
                    throw Exception("请求处理失败：${Gson().toJson(it)}")
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val myDialog = MyDialog(requireActivity())
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //activity属性设置对话框背景透明
        myDialog.setCanceledOnTouchOutside(false) //禁止点击外部dialog消失
        myDialog.setCancelable(false)
        myDialog.backPressEnabled = false
        return myDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_op_dialog_fragment, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let { bundle ->
            val result = bundle.getSerializable("data") as HomeOpResult
            // For example, a 1080 px screen with 30 dp = 90 px gives a width of 900 px. A 600x800
            // image then gives a height of 900*800/600 = 1200 px. Multiplying before dividing
            // keeps integer precision.
            val imageWidth: Int = DM.screenWidth() - 2 * DM.dp2px(30f).toInt()
            val imageHeight = imageWidth * result.imgHeight / result.imgWdith
            val imageView = requireView().findViewById<ImageView>(R.id.imageView)!!
            val layoutParams = imageView.layoutParams
            layoutParams.width = imageWidth
            layoutParams.height = imageHeight
            ViewStyleSetter(imageView).setRound(DM.dp2px(10f), false)
            val homeOp = result.homeOp
            GlideApp
                    .with(this)
                    .load(homeOp.image)
                    .into(imageView)

            // Dismisses the dialog first, then opens HybridActivity with the promotion's moreLink.
            imageView.setOnClickListener {
                dismiss()
                HybridActivity.start(activity, homeOp.moreLink, false)
            }
        }
        requireView().findViewById<ImageButton>(R.id.closeBtn)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
