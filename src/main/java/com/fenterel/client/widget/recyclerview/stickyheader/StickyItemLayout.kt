package com.fenterel.client.widget.recyclerview.stickyheader

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 可悬停的列表项容器（内容由StickyHelper在列表项与悬停层之间移动）
 */
class StickyItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
