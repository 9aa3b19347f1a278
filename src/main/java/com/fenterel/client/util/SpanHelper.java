/*
 * Builds styled text in one SpannableStringBuilder. create returns a builder, and each add call
 * appends text and may attach a span to just the appended range. setCertainSection styles text
 * that is already present. Calls chain because each returns the same builder, and
 * getSpanStrBuilder hands out the live buffer itself. The ClickableSpan subclass draws link text
 * in a chosen or default colour without an underline.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public final class SpanHelper {

    public static SpanBuilder create() {
        return new SpanBuilder();
    }

    public enum Which {
        FIRST,
        LAST,
        ALL
    }

    public static class SpanBuilder {

        /**
         * The single buffer that every call appends to or styles; it starts empty.
         */
        private SpannableStringBuilder spanStrBuilder;

        public SpanBuilder() {
            spanStrBuilder = new SpannableStringBuilder("");
        }

        public SpanBuilder addSection(CharSequence text) {
            spanStrBuilder.append(text);
            return this;
        }

        public SpanBuilder addCertainSection(String text, Object span, int flags) {
            // The length is measured before and after appending, so the span covers only the new
            // text; with "ab" already present, appending "cd" spans 2 to 4.
            int begin = spanStrBuilder.length();
            spanStrBuilder.append(text);
            int end = spanStrBuilder.length();
            spanStrBuilder.setSpan(span, begin, end, flags);
            return this;
        }

        /**
         * Appends one character drawn as the drawable resId, aligned as ImageSpan's
         * verticalAlignment (ALIGN_BOTTOM 0, ALIGN_BASELINE 1).
         */
        public SpanBuilder addImageSection(Context context, @DrawableRes int resId, int verticalAlignment) {
            // The single space is the placeholder character that the ImageSpan draws over.
            return addCertainSection(" ", new ImageSpan(context, resId, verticalAlignment), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public SpanBuilder setCertainSection(String text, Object span) {
            return setCertainSection(text, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public SpanBuilder setCertainSection(String text, Object span, int flags) {
            // Searches the whole built text and spans only the first match; with "a-b-a" and text
            // "a", begin is 0 and end is 1, so the text should already have been appended.
            String resultText = spanStrBuilder.toString();
            int begin = resultText.indexOf(text);
            int end = begin + text.length();
            spanStrBuilder.setSpan(span, begin, end, flags);
            return this;
        }

        public SpanBuilder addForeColorSection(String text, int color) {
            return addCertainSection(text, new ForegroundColorSpan(color), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        interface DecorCallback {
        }


        public SpannableStringBuilder getSpanStrBuilder() {
            return spanStrBuilder;
        }


    }

    /**
     * Link text is drawn in the color field, or the paint's link colour when it is unset, with no underline.
     */
    public abstract static class NotUnderLineClickableSpan extends ClickableSpan {

        private int color;

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // A color of 0 counts as unset.
            ds.setColor(color != 0 ? color : ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

}
