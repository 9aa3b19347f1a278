/*
 * Shows a confirm-style dialog with a title, a description and up to two buttons. newInstance puts
 * the title and description in the arguments bundle and keeps the positive callback in a field.
 * The caller tweaks the public fields and setters before the dialog is shown, because they are
 * only read later. onCreateView inflates the binding, onViewCreated applies the button style and
 * then the per-field text, color, visibility and description settings, and onStart sizes the
 * window and sets outside-touch cancelling.
 */
package com.fenterel.client.widget.dialog

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.fenterel.client.R
import com.fenterel.client.databinding.DialogSimpleAlertBinding
import com.fenterel.client.util.DM

class AlertDialogFragment : DialogFragment() {

    private lateinit var binding: DialogSimpleAlertBinding

    /**
     * Read lazily on first use in onViewCreated; null when there are no arguments or the key was
     * stored as null.
     */
    private val title by lazy { arguments?.getString("title") }
    private val description by lazy { arguments?.getString("description") }
    /**
     * Receives the fragment itself because the positive button does not dismiss on its own, so the
     * callback must call dismiss if it wants the dialog closed.
     */
    private var onPositiveListener: ((AlertDialogFragment) -> Unit)? = null
    var onNegativeListener: (() -> Unit)? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var descriptionSize = 16f
    var descriptionBold = false
    var descriptionGravity = Gravity.CENTER
    /**
     * -1 means no override; any other value is passed to ContextCompat.getColor as a color
     * resource id.
     */
    private var negativeColor = -1
    var negativeVisibility = true
    private var onTouchOutside = false
    /**
     * -1f is the "no fixed height" marker that onViewCreated tests before applying a scrolling
     * height.
     */
    private var descriptionHeight = -1f

    /**
     * Only applied in onStart, so it must be called before the dialog starts to take effect.
     */
    fun setCanceledOnOutside(cancel: Boolean) {
        onTouchOutside = cancel
    }

    /** The description's height in dp. */
    fun setContentMinHeight(height: Float) {
        descriptionHeight = height
    }
    // 0 keeps the layout's own button style, 1 applies the rounded red buttons
    var buttonStyle = 1

    companion object {

        private val DIALOG_MAX_WIDTH = DM.dpToPx(326f)

        fun newInstance(
            title: String? = null,
            description: String? = null,
            onPositiveListener: (AlertDialogFragment.() -> Unit)? = null
        ): AlertDialogFragment {
            val fragment = AlertDialogFragment()

            val args = Bundle()
            args.putString("title", title)
            args.putString("description", description)
            fragment.arguments = args
            // The callback is set as a field, not in the bundle, so only this instance carries it.
            fragment.onPositiveListener = onPositiveListener
            return fragment
        }

    }

    /**
     * Style 0 and any unknown value return at once, leaving the inflated layout's colors, padding
     * and margins untouched.
     */
    private fun initButtonStyle() {
        when (buttonStyle) {
            0 -> return
            1 -> {
                binding.mBtNegative.setBackgroundResource(R.drawable.shape_solid_transparent_stroke_red_corners_25)
                binding.mBtPositive.setBackgroundResource(R.drawable.shape_solid_e8443d_red_corners_25)
                binding.mBtNegative.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.color_e8443d_red
                    )
                )
                binding.mBtPositive.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                binding.mClBottom.setPadding(
                    0,
                    0,
                    0,
                    DM.dpToPx(20f).toInt()
                )
                // With both buttons the outer margins are 19 and the inner margins 5 each, so the
                // buttons sit 10 apart with equal outer insets, all passed through DM.dpToPx.
                if (negativeVisibility) {
                    val lefeMarginBig = DM.dpToPx(19f).toInt()
                    val lefeMarginSmall = DM.dpToPx(5f).toInt()
                    // Margins are changed only when the existing params support margins; otherwise
                    // that button keeps its layout values.
                    if (binding.mBtNegative.layoutParams != null
                        && binding.mBtNegative.layoutParams is MarginLayoutParams
                    ) {
                        val params = binding.mBtNegative.layoutParams as MarginLayoutParams
                        params.leftMargin = lefeMarginBig
                        params.rightMargin = lefeMarginSmall
                    }
                    if (binding.mBtPositive.layoutParams != null
                        && binding.mBtPositive.layoutParams is MarginLayoutParams
                    ) {
                        val params = binding.mBtPositive.layoutParams as MarginLayoutParams
                        params.leftMargin = lefeMarginSmall
                        params.rightMargin = lefeMarginBig
                    }
                } else {
                    // With only the positive button, the whole bottom row is inset by 90 on each
                    // side instead.
                    var marginBig = DM.dpToPx(90f).toInt()
                    if (binding.mClBottom.layoutParams != null
                        && binding.mClBottom.layoutParams is MarginLayoutParams
                    ) {
                        val params = binding.mClBottom.layoutParams as MarginLayoutParams
                        params.leftMargin = marginBig
                        params.rightMargin = marginBig
                    }
                }
            }
            else -> {
                return
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogSimpleAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            val dialogWindow = it.window
            val params = dialogWindow?.attributes
            // Sizing happens here because the dialog window and its attributes exist once the
            // dialog has started.
            params?.width = calculateWidth()
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.CENTER
            dialogWindow?.attributes = params
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialogWindow?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            it.setCanceledOnTouchOutside(onTouchOutside)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initButtonStyle()

        // Runs after initButtonStyle, so an explicit negativeColor overrides the red text color
        // style 1 sets.
        if (negativeColor != -1) {
            binding.mBtNegative.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    negativeColor
                )
            )
        }
        if (!TextUtils.isEmpty(negativeText)) {
            binding.mBtNegative.text = negativeText
        }
        binding.mBtNegative.visibility = if (negativeVisibility) VISIBLE else GONE
        // The dialog is dismissed first, then the negative callback runs.
        binding.mBtNegative.setOnClickListener {
            dismiss()
            onNegativeListener?.invoke()
        }
        // mView1 shows only with style 0, and mView2 additionally needs the negative button to be
        // visible.
        binding.mView1.visibility = if (buttonStyle == 0) VISIBLE else GONE
        binding.mView2.visibility =
            if (negativeVisibility && buttonStyle == 0) VISIBLE else GONE
        if (!TextUtils.isEmpty(positiveText)) {
            binding.mBtPositive.text = positiveText
        }
        binding.mBtPositive.setOnClickListener {
            onPositiveListener?.invoke(this)
        }
        binding.mTvTitle.visibility = if (!TextUtils.isEmpty(title)) VISIBLE else GONE
        binding.mTvTitle.text = title

        // An empty description is made INVISIBLE, not GONE, so it still takes up space, whereas an
        // empty title is removed with GONE.
        binding.mTvDescription.visibility = if (TextUtils.isEmpty(description)) View.INVISIBLE else VISIBLE
        binding.mTvDescription.text = description
        binding.mTvDescription.textSize = descriptionSize
        binding.mTvDescription.gravity = descriptionGravity
        if (descriptionBold) {
            binding.mTvDescription.typeface = Typeface.DEFAULT_BOLD
        }
        // A fixed height turns on scrolling with a visible scroll bar; without it the scroll bar
        // size is set to 0.
        if (descriptionHeight != -1f) {
            binding.mTvDescription.height = DM.dpToPx(descriptionHeight).toInt()
            binding.mTvDescription.setScrollBarSize(4)
            binding.mTvDescription.movementMethod = ScrollingMovementMethod.getInstance()
        } else {
            binding.mTvDescription.setScrollBarSize(0)
        }
    }

    private fun calculateWidth(): Int {
        // 对话框宽度 = 屏幕宽度 - 50dp
        var dialogWidth = DM.getWidthPixels() - DM.dpToPx(25f).toInt() * 2
        // 对话框宽度不得超过 DIALOG_MAX_WIDTH
        if (dialogWidth >= DIALOG_MAX_WIDTH) {
            // Example: if DM.getWidthPixels() gives 1080 and DM.dpToPx(25f) gives 75, the width is
            // 1080 − 150 = 930, kept if DIALOG_MAX_WIDTH is larger, else replaced by it.
            dialogWidth = DIALOG_MAX_WIDTH.toInt()
        }
        return dialogWidth
    }


}
