/*
 * Shows a full-screen, transparent guide overlay that points at a spot given in dp by
 * `positionMap`, and shows the image named in `guideMap`. A caller creates it with `instance()`
 * and hands over both maps with `setMap` before the view is built, because `onViewCreated` reads
 * them once to place the mask and the arrows. Tapping the mask or the guide image records a
 * tracking event, opens `viewUrl` in `HybridActivity` and dismisses the overlay. Tapping anywhere
 * else on the parent only dismisses it.
 */
package com.fenterel.client.activity.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fenterel.client.databinding.DialogFragmentHomeGuideBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.track.MTrackUtil

class HomeGuideDialogFragment : DialogFragment() {
    /**
     * Holds the keys "x", "y", "w" and "h" as Double values in dp. It is null until `setMap` is
     * called.
     */
    private var positionMap: HashMap<String, Any>? = null
    /**
     * Holds the keys "guideMask", "subTitle", "sort", "action" and "viewUrl", all read by this
     * fragment.
     */
    private var guideMap: HashMap<String, Any>? = null

    companion object {
        /**
         * Returns a bare instance with no arguments, so `setMap` must follow before the view is
         * created.
         */
        fun instance(): HomeGuideDialogFragment {
            return HomeGuideDialogFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            val layoutParams = window?.attributes
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.gravity = Gravity.CENTER
            window?.attributes = layoutParams
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A dim amount of 0 keeps the page below fully visible around the guide.
            window?.setDimAmount(0f)
        }
    }

    private lateinit var binding: DialogFragmentHomeGuideBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentHomeGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The maps are kept only in fields and not in arguments, so a fragment that the framework
     * recreates has null maps and skips positioning and the image load.
     */
    fun setMap(positionMap: HashMap<String, Any>, guideMap: HashMap<String, Any>) {
        this.positionMap = positionMap
        this.guideMap = guideMap
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionMap?.let {
            // Each of the four keys must be present and hold a Double, otherwise the cast throws.
            val x: Double = it.get("x") as Double
            val y: Double = it.get("y") as Double
            val w: Double = it.get("w") as Double
            val h: Double = it.get("h") as Double
            binding.maskDigView.initPosition(w.toFloat(), h.toFloat())
            //根据图标位置，动态调整该view的位置
            var leftMargin = DM.dpToPx(x.toFloat()).toInt()
            // At density 3 with y = 100, the top margin is 300 px minus the status bar height in
            // pixels.
            var topMargin = DM.dpToPx(y.toFloat()).toInt() - DM.getStatusBarHeight()
            binding.maskDigView.layoutParams?.run {
                when (this) {
                    is ViewGroup.MarginLayoutParams -> {
                        this.setMargins(leftMargin, topMargin, 0, 0)
                    }
                }
            }

            // Compares the raw dp value of x with 15, so exactly one arrow is visible: the left
            // one when x ≤ 15, the right one otherwise.
            binding.mIvArrowLeft.visibility = if (x <= 15) View.VISIBLE else View.INVISIBLE
            binding.mIvArrowRight.visibility = if (x > 15) View.VISIBLE else View.INVISIBLE
            run {
                // Subtracts 58 pixels without converting from dp, and both arrows take this same
                // left margin. For example, x = 20 at density 3 gives 60 − 58 = 2 px.
                leftMargin -= 58
                // Converts to pixels first and then uses integer math. For example, h = 30 at
                // density 3 gives 90 × 2 / 3 = 60 px.
                topMargin = DM.dpToPx(h.toFloat()).toInt() * 2 / 3
                binding.mIvArrowLeft.layoutParams?.run {
                    when (this) {
                        is ViewGroup.MarginLayoutParams -> {
                            this.leftMargin = leftMargin
                            this.topMargin = topMargin
                        }
                    }
                }
            }

            run {
                // Recomputes the same value as for the left arrow, so both arrows sit at the same
                // height.
                topMargin = DM.dpToPx(h.toFloat()).toInt() * 2 / 3
                binding.mIvArrowRight.layoutParams?.run {
                    when (this) {
                        is ViewGroup.MarginLayoutParams -> {
                            this.leftMargin = leftMargin
                            this.topMargin = topMargin
                        }
                    }
                }
            }

        }

        guideMap?.let {
            GlideApp.with(this)
                .load(it["guideMask"] as String?)
                .into(binding.mIvGuide)
        }

        // The mask and the guide image set their own listeners, so taps on them report and
        // navigate. The parent's listener only handles taps outside them.
        binding.maskDigView.setOnClickListener {
            clickGuide()
        }
        binding.mIvGuide.setOnClickListener {
            clickGuide()
        }
        binding.mClParent.setOnClickListener {
            dismiss()
        }
    }

    private fun clickGuide() {
        // A missing entry falls back to "" or 0, so the tracking map never holds null.
        val params: HashMap<String, Any> = HashMap()
        params["title_name"] =
            guideMap?.get("subTitle") ?: ""
        params["title_num"] =
            guideMap?.get("sort") ?: 0
        params["jump_type"] =
            guideMap?.get("action") ?: 0
        params["miniapp_link"] =
            guideMap?.get("viewUrl") ?: ""
        MTrackUtil.track(
            "mw.app.home.guide",
            "03000001",
            params
        )
        // viewUrl must be a String or absent, since any other type makes the cast throw. If it is
        // absent, an empty URL is launched.
        HybridActivity.launch(
            requireActivity(),
            guideMap?.get("viewUrl") as String? ?: "",
            false
        )
        dismiss()
    }
}
