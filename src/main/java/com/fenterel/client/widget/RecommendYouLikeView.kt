package com.fenterel.client.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.RecommendYouLikeModel

/**
 * 发现页“推荐你喜欢的”：标题、“换一批”按钮和横向滑动的账号卡片。
 * 点“换一批”时转圈并回调exchangeCallback，bindData新数据后停止转圈；
 * 卡片上的关注按钮回调attentionCallback，登录后需要刷新时也走换一批
 */
class RecommendYouLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var exchangeCallback: ((ExchangeView) -> Unit)? = null
    private var attentionCallback: ((AccoutBean) -> Unit)? = null
    private val accounts = mutableListOf<AccoutBean>()
    private val exchangeView = ExchangeView(context)
    private val recyclerView = RecyclerView(context)

    init {
        orientation = VERTICAL
        val padding = dp(15f)
        val header = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, dp(10f))
        }
        header.addView(TextView(context).apply {
            text = "推荐你喜欢的"
            setTextColor(Color.parseColor("#323232"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(exchangeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        exchangeView.setOnClickListener { exchange() }
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false
        recyclerView.adapter = AccountAdapter()
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    private fun exchange() {
        exchangeView.startLoadingAnim()
        exchangeCallback?.invoke(exchangeView)
    }

    fun bindData(model: RecommendYouLikeModel) {
        exchangeView.stopLoadingAnim()
        accounts.clear()
        accounts.addAll(model.data)
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.scrollToPosition(0)
    }

    fun setExchangeCallback(callback: ((ExchangeView) -> Unit)?) {
        exchangeCallback = callback
    }

    fun setAttentionCallback(callback: ((AccoutBean) -> Unit)?) {
        attentionCallback = callback
    }

    private inner class AccountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = RecommendYouLikeItemView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(dp(150f), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    rightMargin = dp(10f)
                }
            }
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as RecommendYouLikeItemView).apply {
                bindData(accounts[position])
                attentionCallback = { this@RecommendYouLikeView.attentionCallback?.invoke(it) }
                refreshCallback = { exchange() }
            }
        }

        override fun getItemCount() = accounts.size
    }
}
