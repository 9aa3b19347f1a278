/*
 * A top bar that fades from transparent over a header to solid white as a scroll fraction rises
 * from 0 to 1. The bar's title and follow button take over from the header's title and button
 * views. changeTransparent is the single entry point, re-applied on each alpha change. It sets the
 * background alpha, status bar style and back-icon crossfade. It hides or shows the header views
 * passed in and mirrors their text into the bar. The bar keeps the attention button's text in sync
 * through one TextWatcher.
 */
package com.fenterel.client.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.fenterel.client.R
import com.fenterel.client.databinding.InnTransparentTopbarBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.roundview.ViewStyleSetter

class AccountDetialTransparentTopBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attributeSet, defStyleAttr) {
    private lateinit var binding: InnTransparentTopbarBinding
    private var textWatcher: TextWatcher? = null
    private lateinit var backDrawable: LayerDrawable

    init {
        binding = InnTransparentTopbarBinding.inflate(LayoutInflater.from(context), this, true)
        // Two stacked back icons are crossfaded by alpha. mutate() gives each its own drawable
        // state so changing its alpha does not alter other uses of the same resource.
        backDrawable = LayerDrawable(arrayOf<Drawable?>(
            resources.getDrawableForDensity(R.drawable.icon_shopdetail_back_white, resources.displayMetrics.densityDpi)?.mutate(),
            resources.getDrawableForDensity(R.drawable.ic_inn_back, resources.displayMetrics.densityDpi)?.mutate()
        ))

        binding.backBtn.setImageDrawable(backDrawable)
        // The context must be an Activity; any other context throws on click and in
        // changeTransparent.
        binding.backBtn.setOnClickListener {
            (context as Activity).onBackPressed()
        }

        ViewStyleSetter(binding.topUserIcon).setOval()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Called only when inflated from XML, it pushes content below the status bar while keeping
        // the other padding.
        setPadding(paddingLeft, DM.getStatusBarHeight(), paddingRight, paddingBottom)
    }

    fun getTitleTv() = binding.titleTv

    fun setUserIcon(url: String) {
        GlideApp.with(this).asBitmap().load(url).into(binding.topUserIcon)
    }

    fun changeTransparent(alpha: Float, headerTitleTv: TextView? = null, headerAttenttionBtn: TextView? = null) {
        // alpha is expected in 0..1; e.g. 0.5 gives background alpha 127 on white.
        setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, (255 * (alpha)).toInt()))
        // The status bar style flips once the bar is more than half opaque.
        if (alpha > 0.5f) {
            StatusBarCompat.setStatusBarStyle(context as Activity, Color.WHITE, true, true)
        } else {
            StatusBarCompat.setStatusBarStyle(context as Activity, Color.WHITE, false, true)
        }
        // At alpha 0 the white icon is fully shown and the dark one hidden; at 0.5 both are 127;
        // at 1 only the dark icon shows.
        backDrawable.getDrawable(0).alpha = (255 * (1 - alpha)).toInt()
        backDrawable.getDrawable(1).alpha = (255 * (alpha)).toInt()
        // The bar's avatar and title appear only while scrolled and only when a header title view
        // is supplied.
        binding.topUserIcon.alpha = if (alpha > 0 && headerTitleTv != null) 1f else 0f
        binding.titleTv.alpha = if (alpha > 0 && headerTitleTv != null) 1f else 0f
        // Text turns dark above 0.4, earlier than the 0.5 status bar switch.
        binding.titleTv.setTextColor(if (alpha > 0.4f) Color.parseColor("#222222") else Color.WHITE)
        if (headerTitleTv != null) {
            // The header title is hidden whenever the bar shows its own copy, so only one title is
            // visible.
            headerTitleTv.alpha = if (alpha > 0) 0f else 1f
            binding.titleTv.text = headerTitleTv.text
            binding.titleTv.maxLines = 1
        }
        binding.topBarAttationBtn.visibility = if (alpha > 0 && headerAttenttionBtn != null) View.VISIBLE else View.INVISIBLE
        binding.topBarAttationBtn.setTextColor(if (alpha > 0.4f) Color.parseColor("#888888") else Color.WHITE)
        binding.topBarAttationBtn.isSelected = alpha > 0.4f
        if (headerAttenttionBtn != null) {
            // GONE rather than INVISIBLE, so the header button stops taking layout space while the
            // bar shows its copy.
            headerAttenttionBtn.visibility = if (alpha > 0) View.GONE else View.VISIBLE
            // Replaced on every call, so clicks always forward to the latest header button passed
            // in.
            binding.topBarAttationBtn.setOnClickListener {
                headerAttenttionBtn.performClick()
            }
            binding.topBarAttationBtn.text = headerAttenttionBtn.text
            // Added only once. A different header button passed later gets no watcher, and the
            // first one keeps updating the bar's text.
            if (textWatcher == null) {
                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        binding.topBarAttationBtn.text = s
                    }

                }
                headerAttenttionBtn.addTextChangedListener(textWatcher)
            }

        }
    }
}
