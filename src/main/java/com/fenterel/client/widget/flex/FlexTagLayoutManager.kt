package com.fenterel.client.widget.flex

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 标签流式布局的LayoutManager
 */
class FlexTagLayoutManager(context: Context) : FlexboxLayoutManager(context)
