/*
 * Shows a list of strings as wrapping rows of tag TextViews in a FlexboxLayout, and reuses child
 * views across updates instead of removing them. init reads the tags, background and font-padding
 * flag from XML, then addTags renders mTags. setTags replaces the list and renders again. A tag
 * view takes the background and padding flag that are current when it is created, and the setters
 * also restyle views already present.
 */
package com.fenterel.client.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.fenterel.client.R

class HomeShopListTagView : FlexboxLayout {
    private var tagBackground: Drawable? = null
    private val DEFAULT_TAGS = "标签1,标签2,标签3,标签4,标签5"
    @DrawableRes
    private val DEFAULT_TAG_BACKGROUND_ID = R.drawable.shape_home_shoplist_tag_bg
    /**
     * Holds the strings last rendered; changing this list directly does not update the views until
     * setTags runs.
     */
    val mTags: MutableList<String> = ArrayList()
    private var textIncludeFontPadding = true

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
        setShowDivider(SHOW_DIVIDER_MIDDLE)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HomeShopListTagView)
            val tags = a.getString(R.styleable.HomeShopListTagView_tags)
            tagBackground = a.getDrawable(R.styleable.HomeShopListTagView_tagBackground)
            textIncludeFontPadding = a.getBoolean(R.styleable.HomeShopListTagView_textIncludeFontPadding, true)
            a.recycle()
            // Tags are only read when attributes exist: an empty or missing attribute shows the
            // five defaults, while a view built in code starts with no tags.
            if (tags.isNullOrEmpty())
                mTags.addAll(DEFAULT_TAGS.split(","))
            else
                mTags.addAll(tags.split(","))
        }
        addTags()
    }

    fun setTags(tags: List<String>?) {
        mTags.clear()
        if (tags != null)
            mTags.addAll(tags)
        addTags()
    }

    private fun addTags() {
        if (mTags.isEmpty()) {
            goneAllChildView()
        } else {
            // reuse existing children, creating only the missing ones
            val addCount = mTags.size - childCount
            if (addCount > 0) {
                for (i in 0..addCount - 1)
                    addView(createTagItemView())
            }
            // Hiding every child first keeps leftovers from a longer earlier list hidden, since
            // only the first mTags.size children are shown again.
            for (i in 0..childCount - 1)
                getChildAt(i).visibility = View.GONE
            mTags.forEachIndexed { index, text ->
                val tv = getChildAt(index) as TextView
                tv.text = text
                tv.visibility = View.VISIBLE
            }
        }
    }

    private fun createTagItemView(): View {
        return TextView(context).apply {
            textSize = 10f
            setTextColor(0xFFA47016.toInt())
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = textIncludeFontPadding
            // With no background from XML or setTagBackground, the default drawable resource is
            // used.
            val background = if (tagBackground == null) null else tagBackground
            if (background == null)
                setBackgroundResource(DEFAULT_TAG_BACKGROUND_ID)
            else
                setBackground(background)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Called when the list is empty; children are hidden rather than removed so that later setTags
     * calls can reuse them.
     */
    private fun goneAllChildView() {
        for (index in 0..childCount) {
            val child = getChildAt(index)
            child?.visibility = View.GONE
        }
    }

    fun setTextIncludeFontPadding(textIncludeFontPadding: Boolean) {
        for (index in 0..childCount) {
            val tv = getChildAt(index) as TextView?
            tv?.includeFontPadding = textIncludeFontPadding
        }
    }

    fun setTagBackground(@DrawableRes tagBackgroundRes : Int) {
        // The drawable is stored so that tags created later get this background too, while the
        // loop restyles the existing ones.
        tagBackground = ContextCompat.getDrawable(context, tagBackgroundRes)
        for (index in 0..childCount) {
            val tv = getChildAt(index) as TextView?
            tv?.setBackgroundResource(tagBackgroundRes)
        }
    }
}
