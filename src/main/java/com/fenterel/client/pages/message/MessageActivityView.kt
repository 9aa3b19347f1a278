package com.fenterel.client.pages.message

import android.content.Context
import android.widget.LinearLayout
import com.fenterel.client.R

class MessageActivityView(context: Context) : LinearLayout(context) {

    init {
        // Inflates the shared item layout as a child of this view; unlike MessageNotifyView, no
        // RecyclerView layout params are set here.
        inflate(context, R.layout.message_list_item_layout, this)
    }
}
