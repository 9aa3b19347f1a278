/*
 * Shows text that is preceded by rendered tag images. Both setters first write each tag's tagText
 * as placeholder characters ahead of the content. formatTags then inflates a tag layout for each
 * tag, draws it to a bitmap, and places an ImageSpan over that tag's placeholder range, so the
 * image is drawn where the placeholder text would be. setContentWithTypeSetting also inserts its
 * own line breaks into the content, based on measured character widths.
 */
package com.fenterel.client.widget.textView

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.fenterel.client.R
import com.fenterel.client.util.BitmapUtils
import com.fenterel.client.util.DM

import kotlin.jvm.JvmOverloads

class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    fun setContent(content: String, tags: List<TagBean>) {
        val contentBuilder = StringBuilder()
        // Placeholders must follow the same order as tags, because getLength computes each span's
        // start offset from this order.
        for (i in tags.indices) {
            val bean = tags[i]
            contentBuilder.append(bean.tagText)
        }
        contentBuilder.append(content)
        this.text = formatTags(tags, contentBuilder)
    }

    fun setContentWithTypeSetting(
        content: String,
        tags: List<TagBean>,
        textViewWidth: Float,
    ) {
        val contentBuilder = StringBuilder()

        // tag占用的长度
        var tagWidthTotal = 0F
        tags.forEach {
            // 添加占位内容
            contentBuilder.append(it.tagText)
            // dp
            tagWidthTotal += (it.tagWidth + 4)
        }
        // 剩余的可用长度
        var availableWidth = textViewWidth - DM.dpToPx(tagWidthTotal)

        // Content is appended unchanged, with no manual breaks, if it fits beside the tags or if
        // the tags alone already use up the width.
        if (paint.measureText(content) <= availableWidth || availableWidth <= 0) {
            contentBuilder.append(content)
        } else {
            var contentWidth = 0F
            var i = 0
            // i only advances when the current character fits. Otherwise a newline is appended and
            // the same character is measured again on the new line. For example, with
            // availableWidth 100 and characters 40 wide, two characters fit (80 ≤ 97) and the
            // third starts a new line.
            while (i < content.length) {
                val char = content[i]
                val charWidth = paint.measureText(char.toString())
                // 剩余宽度不够，进行换行
                if (contentWidth + charWidth <= availableWidth - 3) {
                    contentBuilder.append(char)
                    contentWidth += charWidth
                    i++
                } else {
                    // 添加一个换行符，当前字符在新行重新计算
                    contentBuilder.append("\n")
                    // 更新剩余长度为textViewWidth
                    contentWidth = 0F
                    // Only the first line shares its row with the tags, so every later line can
                    // use the full view width.
                    availableWidth = textViewWidth
                }
            }
        }
        this.text = formatTags(tags, contentBuilder)
    }

    private fun formatTags(tags: List<TagBean>, contentBuilder: StringBuilder): SpannableString {
        // The spans are laid over the placeholder text, which keeps the string's length and
        // offsets unchanged.
        val spanContent: SpannableString = SpannableString(contentBuilder)
        tags.forEachIndexed { index, bean ->
            val tagView = LayoutInflater.from(context).inflate(R.layout.widget_tag_text, null)
            val tvTag = tagView.findViewById<TextView>(R.id.mTvTag)!!
            val ivTag = tagView.findViewById<ImageView>(R.id.mIvImageTag)!!

            // 文字类型
            if (bean.type == 0) {
                // Text tags show tagText on the tagDrawable background. Any other type shows only
                // imageResource.
                tvTag.text = bean.tagText
                tvTag.setBackgroundResource(bean.tagDrawable)
                tvTag.visibility = VISIBLE
                ivTag.visibility = GONE
            } else {
                ivTag.setImageResource(bean.imageResource)
                tvTag.visibility = GONE
                ivTag.visibility = VISIBLE
            }

            val tagBitmap = BitmapUtils.viewToBitmap(tagView)
            //转为drawable
            val tagDrawable: Drawable = BitmapDrawable(context.resources, tagBitmap)
            tagDrawable.setBounds(0, 0, tagView.width, tagView.height)
            //图文混排
            val span = ImageSpan(tagDrawable, ImageSpan.ALIGN_BOTTOM)
            //添加样式
            spanContent.setSpan(
                span, getLength(tags, index), getLength(
                    tags, index
                ) + bean.tagText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spanContent
    }

    /**
     * 根据标签索引计算需要开启SPAN的位置
     */
    private fun getLength(tags: List<TagBean>, index: Int): Int {
        // For tag texts "ab" and "c", index 0 starts at 0 and index 1 starts at 2, so the second
        // span covers offsets 2 to 3.
        var length = 0
        for (j in 0 until index) {
            length += tags[j].tagText.length
        }
        return length
    }

    // type 为 0 时显示文字标签，否则显示图片标签
    data class TagBean(
        val type: Int,
        val tagText: String,
        val tagDrawable: Int = -1,
        val tagWidth: Float = 28F, // dp
        val imageResource: Int = -1
    )
}
