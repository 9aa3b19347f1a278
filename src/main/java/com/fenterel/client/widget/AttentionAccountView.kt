/*
 * Shows a horizontally scrolling strip of followed accounts with a "more" button. init sets up the
 * layout manager, spacing, adapter and navigation, and only onFinishInflate calls it. The view
 * therefore has to be inflated from XML before bindData has an adapter to notify. bindData refills
 * mList, the list given to the adapter, and refreshes the whole strip. Tapping a card opens that
 * account's detail route with its id, and the button opens the full followed-accounts route.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.databinding.AttentionAccountLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration

class AttentionAccountView : ConstraintLayout {
    private val LEFT_RIGHT = DM.dpToPx(5f).toInt()
    /**
     * Negative: -10dp is passed to the decoration as the value between items.
     */
    private val ITEM_SPACE = DM.dpToPx(-10f).toInt()
    private val ITEM_WIDTH = DM.dpToPx(131f).toInt()
    private val ITEM_HEIGHT = DM.dpToPx(125f).toInt()

    /**
     * Given to the adapter in init, then changed in place by bindData and never reassigned.
     */
    private val mList = ArrayList<AccoutBean>()

    private val binding: AttentionAccountLayoutBinding by lazy {
        AttentionAccountLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun init() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(
            CommonItemDecoration(
                CommonItemDecoration.LinearSpace(
                    LEFT_RIGHT,
                    0,
                    LEFT_RIGHT,
                    0,
                    ITEM_SPACE
                )
            )
        )

        binding.recyclerView.adapter = object : RecyclerViewSimpleAdapter<AccoutBean>(mList) {
            override fun onCreateView(parent: ViewGroup?, viewType: Int): View {
                return AttentionAccountItemView(this@AttentionAccountView.context)
            }

            override fun onBindItemView(holder: ItemView, itemData: AccoutBean, position: Int) {
                val itemView = holder.itemView as AttentionAccountItemView
                // Each card gets a fixed 131x125dp size on every bind, because onCreateView
                // creates it without layout params.
                itemView.layoutParams = RecyclerView.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT)
                itemView.bindData(itemData)
                itemView.setOnClickListener {
                    ARouter.getInstance()
                        .build("/discovery/account_detail")
                        .withInt("accountid", itemData.id)
                        .navigation()
                }
            }
        }

        binding.moreBtn.setOnClickListener {
            ARouter.getInstance().build("/user/attention_account").navigation()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        init()
    }

    fun bindData(data: List<AccoutBean>) {
        // Clearing first means an empty list blanks the strip; notifyDataSetChanged then rebinds
        // every visible card.
        mList.clear()
        if (data.isNotEmpty()) {
            mList.addAll(data)
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
