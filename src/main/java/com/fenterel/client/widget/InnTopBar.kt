/*
 * Provides a title bar with a back button and a title, configured from XML attributes in the
 * constructor and adjustable afterwards through its public setters. The constructor collects the
 * attribute values into locals, then applies each one through the same setter a caller would use,
 * so XML and code share one behaviour.
 */
package com.fenterel.client.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat

import com.fenterel.client.R
import com.fenterel.client.databinding.InntopbarBinding

class InnTopBar : RelativeLayout {
    private lateinit var binding: InntopbarBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        binding = InntopbarBinding.inflate(LayoutInflater.from(context), this, true)

        // Without an attribute set, these starting values are applied as they are: back button
        // shown, empty title, icon id 0 and color 0.
        var isBackBtnShow = true
        var backBtnIconId = 0
        var titleText: String? = ""
        var titleTextColor:Int = 0
        var backBtnIconColor = 0
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.InnTopBar)
            isBackBtnShow = array.getBoolean(R.styleable.InnTopBar_isShowBackBtn, true)
            titleText = array.getString(R.styleable.InnTopBar_titleText)
            // In XML, a missing icon falls back to the default back drawable and a missing title
            // color falls back to opaque 0xFF222222.
            backBtnIconId = array.getResourceId(R.styleable.InnTopBar_backBtnIcon, R.drawable.ic_inn_back)
            titleTextColor = array.getColor(R.styleable.InnTopBar_titleTextColor, 0xFF222222.toInt())
            backBtnIconColor = array.getColor(R.styleable.InnTopBar_backBtnIconColor, 0x0)
            array.recycle()
        }
        setBackBtnShow(isBackBtnShow)
        setTitleText(titleText)
        setBackBtnIcon(backBtnIconId)
        setTitleTextColor(titleTextColor)
        // A color of 0 means no tint was given, so the icon keeps its own colors; this also means
        // a fully transparent tint cannot be set from XML.
        if (backBtnIconColor != 0)
            setBackBtnIconColor(backBtnIconColor)
    }

    fun setBackBtnShow(show : Boolean) {
        if (show) {
            binding.backBtn.visibility = View.VISIBLE
            // Pressing back requires the hosting context to be an Activity and calls its
            // onBackPressed.
            binding.backBtn.setOnClickListener {
                (this@InnTopBar.context as Activity).onBackPressed()
            }
        } else {
            // Hiding the button leaves its click listener in place; a GONE view just cannot be
            // tapped.
            binding.backBtn.visibility = View.GONE
        }
    }

    fun setBackBtnIcon(@DrawableRes icon : Int) {
        binding.backBtn.setImageResource(icon)
    }

    fun setBackBtnIconColor(@ColorInt color : Int) {
        // The single color is wrapped in a ColorStateList, so every button state uses the same
        // tint.
        ImageViewCompat.setImageTintList(binding.backBtn, ColorStateList.valueOf(color))
    }

    fun setTitleText(text : String?) {
        binding.titleTv.text = text
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        binding.titleTv.setTextColor(color)
    }
}
