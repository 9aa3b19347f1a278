/*
 * Shows a list of tags in a RecyclerView that lays them out in rows, wrapping to a new row when a
 * tag does not fit, with each row left-aligned and its tags vertically centered. The init block
 * inflates the layout into this FrameLayout and then configures the list once: layout manager,
 * spacing decoration and adapter. Callers then use setTagList, which hands the data to the kept
 * adapter, and setMoreText, which writes into the layout's TextView.
 */
package com.fenterel.client.widget.flex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.fenterel.client.widget.decoration.FlexBoxDecoration
import com.fenterel.client.widget.flex.adapter.FlexTagAdapter
import com.fenterel.client.widget.flex.bean.FlexTagBean

import kotlin.jvm.JvmOverloads

class FlexTagView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Kept so setTagList can reach the adapter directly instead of looking up the RecyclerView
   * again.
   */
  private var layoutManager: FlexTagLayoutManager? = null
  private var adapter: FlexTagAdapter? = null

  init {
    // Inflation must come before setupRecyclerView, because that method finds mRvFlexTag among the
    // children attached here.
    LayoutInflater.from(context).inflate(R.layout.widget_flex_tag_view, this, true)
    setupRecyclerView()
  }

  /**
   * 设置 RecyclerView
   * 1.设置自定义的LayoutManager FlexTagLayoutManager
   * 2.设置标签自定义间距
   * 3.设置Adapter
   */
  private fun setupRecyclerView() {
    findViewById<RecyclerView>(R.id.mRvFlexTag)!!.apply {
      // Inside apply, a bare layoutManager means the RecyclerView's property, so the qualified
      // receiver is needed to fill this view's field.
      this@FlexTagView.layoutManager = FlexTagLayoutManager(this.context).apply {
        flexDirection = FlexDirection.ROW
      }
      this@FlexTagView.layoutManager?.flexWrap = FlexWrap.WRAP
      this@FlexTagView.layoutManager?.alignItems = AlignItems.CENTER
      this@FlexTagView.layoutManager?.justifyContent = JustifyContent.FLEX_START
      this.layoutManager = this@FlexTagView.layoutManager
      // 设置间距
      addItemDecoration(FlexBoxDecoration(context, R.drawable.shape_solid_transparent_size_8))
      // 设置adapter
      this.adapter = FlexTagAdapter().also {
        this@FlexTagView.adapter = it
      }
    }
  }

  fun setMoreText(moreText: String) {
    findViewById<TextView>(R.id.mTvMore)!!.text = moreText
  }

  /**
   * 填充标签数据
   */
  fun setTagList(tagList: List<FlexTagBean>) {
    adapter?.setData(tagList)
  }
}
