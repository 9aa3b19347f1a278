package com.fenterel.client.pages.message

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import kotlinx.android.synthetic.main.message_list_item_layout.view.*

class MessageNotifyView(context: Context?) : LinearLayout(context) {
    var deleteCallback: ((MessageNotifyModel) -> Unit)? = null
    var clickItemCallback: ((MessageNotifyModel) -> Unit)? = null

    init {
        inflate(context, R.layout.message_list_item_layout, this)
        // Match-parent width makes the row span the full list width.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shows the notice; state 1 marks it unread (a read notice is set to 0 or 2). The row and its
     * delete button report the model bound last to the callbacks.
     */
    fun setData(model: MessageNotifyModel) {
        val bean = model.dataBean
        msgTitleTv.text = bean.title
        msgContentTv.text = bean.content
        msgTimeTv.text = bean.time
        msgCountTv.text = "新"
        msgCountTv.visibility = if (bean.state == 1) View.VISIBLE else View.GONE
        msgDeleteTv.visibility = View.VISIBLE
        msgDeleteTv.setOnClickListener { deleteCallback?.invoke(model) }
        setOnClickListener { clickItemCallback?.invoke(model) }
    }
}
