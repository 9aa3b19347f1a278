/*
 * Turns mwDiv and mwSpan elements into Android text spans while Html parses markup into an
 * Editable. On each opening tag, startStyle records where the element's text begins and reads its
 * inline style attribute, taken by reflection from the parser's fields, into a SpanBean in a
 * shared list. On a closing tag, endStyle marks the end of the newest matching open bean. Once the
 * first bean in the list is closed, dealStyle applies every recorded style as spans and empties
 * the list, so the handler relies on open and close calls arriving in document order.
 */
package com.fenterel.client.util.richText

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import java.lang.reflect.Field
import java.util.regex.Pattern
import org.xml.sax.XMLReader

class MwHtmlTagHandler(context: Context) : Html.TagHandler {

    /**
     * Beans in the order their tags opened; an endIndex of 0 marks a bean whose tag is still open.
     */
    private val list: MutableList<SpanBean> = mutableListOf()

    override fun handleTag(opening: Boolean,
                           tag: String,
                           output: Editable,
                           xmlReader: XMLReader) {

        if (tag.equals("mwDiv", true)) {
            if (opening)
                startStyle(tag, output, xmlReader)
            else {
                endStyle(tag, output)
                // Runs after endStyle, so the line break a div ends with lies outside that div's
                // recorded range.
                output.append("\n")
            }
        } else if (tag.equals("mwSpan", true)) {
            if (opening)
                startStyle(tag, output, xmlReader)
            else
                endStyle(tag, output)
        }
    }

    private fun startStyle(tag: String, output: Editable, xmlReader: XMLReader) {
        // Nothing has been appended for this element yet, so the current length is where its text
        // will begin.
        val bean = SpanBean(
                tag = tag,
                startIndex = output.length
        )
        getProperty(xmlReader, "style")?.let {
            val itemArray = it.split(";")
            for (item in itemArray) {
                if (TextUtils.isEmpty(item)) continue
                // Key is at [0] and value at [1]; keys are compared exactly, and unrecognised ones
                // are ignored.
                val itemKAndV = item.split(":")
                // For font-size, margin-top and padding-top only the leading integer is kept, so
                // "14px" gives 14 and the unit is dropped, while "1.5em" doesn't match and leaves
                // the default -1.
                when (itemKAndV[0]) {
                    "color" -> bean.color = itemKAndV[1]
                    "background-color" -> bean.backgroundColor = itemKAndV[1]
                    "font-weight" -> bean.bold = itemKAndV[1].equals("bold", true)
                    "font-style" -> bean.italic = itemKAndV[1].equals("italic", true)
                    "font-size" -> getMatchSize(itemKAndV[1])?.let { bean.fontSize = it[0].toInt() }
                    "text-decoration" -> bean.lineThrough = itemKAndV[1].equals("line-through", true)
                    "margin-top", "padding-top" -> getMatchSize(itemKAndV[1])?.let { bean.paddingTop = it[0].toInt() }
                    else -> continue
                }
            }
        }
        list.add(bean)
    }

    private fun endStyle(tag: String, output: Editable) {
        // Searching newest first pairs a closing tag with the innermost open element of that tag;
        // in reversed order the last index is list[0], and return leaves endStyle after the first
        // match.
        list.reversed().forEachIndexed { index, item ->
            if (item.tag == tag && item.endIndex == 0) {
                item.endIndex = output.length
                // Spans are applied once the outermost open tag is closed
                if (index == list.lastIndex) dealStyle(output)
                return
            }
        }
    }

    private fun dealStyle(output: Editable) {
        // Indices were recorded before any newline inserts, so each later bean moves right by
        // shift: with an outer bean 0..10 carrying padding-top and an inner bean 3..5, the outer
        // spans go on 0..10, a newline is inserted at 0, and the inner spans land on 4..6.
        var shift = 0
        list.forEach {
            val start = it.startIndex + shift
            val end = it.endIndex + shift
            // Bold and italic combine into a single StyleSpan; 0 means neither and adds no span.
            val style = when {
                it.bold && it.italic -> Typeface.BOLD_ITALIC
                it.bold -> Typeface.BOLD
                it.italic -> Typeface.ITALIC
                else -> 0
            }
            if (style != 0)
                output.setSpan(StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (it.lineThrough)
                output.setSpan(StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (it.fontSize != -1)
                // The true argument makes the size a dip value.
                output.setSpan(AbsoluteSizeSpan(it.fontSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (!TextUtils.isEmpty(it.backgroundColor))
                // A background value that Color.parseColor rejects is skipped, leaving no span.
                try {
                    output.setSpan(BackgroundColorSpan(Color.parseColor(it.backgroundColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: IllegalArgumentException) {
                }
            if (!TextUtils.isEmpty(it.color))
                output.setSpan(ForegroundColorSpan(Color.parseColor(formatColor(it.color))), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (it.paddingTop != -1) {
                // The top spacing is shown only as one line break before the element's text; its
                // number is not used.
                output.insert(start, "\n")
                shift++
            }
        }
        // Emptying the list readies the handler for the next outermost element.
        list.clear()
    }

    // Reads an attribute of the current element from the parser's internal attribute table
    // (data holds 5 entries per attribute: name at +1, value at +4)
    @Suppress("UNCHECKED_CAST")
    private fun getProperty(xmlReader: XMLReader, property: String): String? {
        try {
            var value: String? = null
            val theNewElement: Field = xmlReader.javaClass.getDeclaredField("theNewElement")
            theNewElement.isAccessible = true
            val theNewElementFV = theNewElement[xmlReader]
            val theAtts = theNewElementFV?.javaClass?.getDeclaredField("theAtts")
            theAtts?.isAccessible = true
            val theAttsFV = theAtts?.get(theNewElementFV)
            val data = theAttsFV?.javaClass?.getDeclaredField("data")
            data?.isAccessible = true
            val dataFV = data?.get(theAttsFV) as Array<String>
            val length = theAttsFV.javaClass.getDeclaredField("length")
            length.isAccessible = true
            val lengthNu = length.getInt(theAttsFV)
            // Returns the value of the first attribute whose name equals property, or null if none
            // does.
            for (i in 0 until lengthNu) {
                if (property == dataFV[i * 5 + 1]) {
                    value = dataFV[i * 5 + 4]
                    break
                }
            }
            return value
        } catch (ex: Exception) {
            // Any reflection failure, such as a parser class without these fields, is printed and
            // yields null, so the element gets no inline styles.
            ex.printStackTrace()
        }
        return null
    }

    private fun getMatchSize(size: String?): Array<String>? {
        if (TextUtils.isEmpty(size)) return null
        // The whole value must be digits plus optional letters: "14px" gives ["14","px"] and "14"
        // gives ["14",""].
        val pattern = Pattern.compile("^(\\d+)([A-Za-z]+)?$")
        val matcher = pattern.matcher(size)
        return if (matcher.matches()) {
            val matchSize = matcher.group(1)
            val unit = matcher.group(2)
            arrayOf(matchSize ?: "-1", unit ?: "")
        } else null
    }

    /**
     * After '#' and spaces are stripped, three hex digits are each doubled, so "#f0a" becomes
     * "#ff00aa"; otherwise the original string is kept if it is 7 or 9 characters long (e.g.
     * "#ff0000"), and anything else becomes #323232.
     */
    private fun formatColor(color: String): String =
            color.replace("#", "").trim().run {
                when {
                    length == 3 && all { c -> Character.digit(c, 16) != -1 } -> {
                        var doubled = ""
                        for (index in indices)
                            doubled = doubled + get(index) + get(index)
                        "#$doubled"
                    }
                    color.length == 7 || color.length == 9 -> color
                    else -> "#323232"
                }
            }
}
