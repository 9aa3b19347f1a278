/*
 * Builds a home-screen top bar whose top padding matches the status bar height. It forwards clicks
 * on the city area, scan button and search area to optional lambda properties that callers assign.
 * The search area only responds to taps after setSearchContent has run, because that method sets
 * both the hint text and the click handler.
 */
package com.fenterel.client.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.fenterel.client.bean2.SearchUrlBean
import com.fenterel.client.databinding.HomeNavBarBinding

class HomeNavBar : LinearLayout {
    var onClickCityListener : ((View)->Unit)? = null
    var onClickScanListener : ((View)->Unit)? = null
    var onClickSearchListener : ((SearchUrlBean?)->Unit)? = null
    private lateinit var binding : HomeNavBarBinding

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding = HomeNavBarBinding.inflate(LayoutInflater.from(context), this, true)
        // Casting context to Activity means this view can only be built with an Activity context;
        // any other context throws ClassCastException here.
        setPadding(paddingLeft, StatusBarCompat.getTopHeight(context as Activity), paddingRight, paddingBottom)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each lambda reads its listener property at click time, so a listener assigned later
        // still takes effect, and a null listener makes the click do nothing.
        binding.cityLayout.setOnClickListener {
            onClickCityListener?.invoke(it)
        }
        binding.scanBtn.setOnClickListener {
            onClickScanListener?.invoke(it)
        }
    }

    fun setCityName(cityName: String) {
        binding.cityNameTv?.text = cityName
    }

    fun setSearchContent(searchTip: SearchUrlBean?) {
        val key: String? = searchTip?.key
        val url: String? = searchTip?.url
        // Both fields must be non-empty to show the key; for example, key "noodles" with a null
        // url still shows the fixed default hint.
        if (key.isNullOrEmpty() || url.isNullOrEmpty()) {
            binding.homeSearchTv.text = "找餐厅，搜一下"
        } else {
            binding.homeSearchTv.text = "试试搜：$key"
        }
        // The same bean, which may be null, is handed back to the search listener.
        binding.searchLayout.setOnClickListener {
            onClickSearchListener?.invoke(searchTip)
        }
    }
}
