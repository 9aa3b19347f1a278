package com.fenterel.client.pages.message

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R

class MessageNotifyView(context: Context?) : LinearLayout(context) {
    var deleteCallback: ((MessageNotifyModel) -> Unit)? = null
    var clickItemCallback: ((MessageNotifyModel) -> Unit)? = null

    init {
        inflate(context, R.layout.message_list_item_layout, this)
        // Match-parent width makes the row span the full list width.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
