package com.fenterel.client.pages.message

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.fenterel.client.R
import kotlinx.android.synthetic.main.message_list_item_layout.view.*

class MessageActivityView(context: Context) : LinearLayout(context) {

    init {
        // Inflates the shared item layout as a child of this view; unlike MessageNotifyView, no
        // RecyclerView layout params are set here.
        inflate(context, R.layout.message_list_item_layout, this)
    }

    /** Shows the category's name, its latest message and its unread count (hidden at 0). */
    fun setData(model: MessageActivityModel) {
        val bean = model.messageBean
        msgTitleTv.text = bean.msgName
        msgContentTv.text = bean.msgData?.content
        msgTimeTv.text = bean.msgData?.time
        msgCountTv.text = if (bean.unReadCount > 99) "99+" else bean.unReadCount.toString()
        msgCountTv.visibility = if (bean.unReadCount > 0) View.VISIBLE else View.GONE
    }
}
