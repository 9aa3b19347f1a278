package com.fenterel.client.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Blank checks, coloured/sized text ranges (sizes in dp) and JSON pretty-printing for logs.
 */
public class StringUtils {

    /**
     * True for null and for text that is only whitespace.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static SpannableStringBuilder format(SpannableStringBuilder builder, String color, int sizeDp, int start, int end) {
        return format(builder, Color.parseColor(color), sizeDp, start, end, false);
    }

    public static SpannableStringBuilder format(SpannableStringBuilder builder, String color, int sizeDp, int start, int end, boolean bold) {
        return format(builder, Color.parseColor(color), sizeDp, start, end, bold);
    }

    public static SpannableStringBuilder format(SpannableStringBuilder builder, int color, int sizeDp, int start, int end) {
        return format(builder, color, sizeDp, start, end, false);
    }

    /**
     * Colours and sizes [start, end) of the builder, in bold if asked, and returns the same builder.
     * An empty or out-of-range span is skipped.
     */
    public static SpannableStringBuilder format(SpannableStringBuilder builder, int color, int sizeDp, int start, int end, boolean bold) {
        if (builder == null || start < 0 || end > builder.length() || start >= end) {
            return builder;
        }
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder setColorAndSize(SpannableStringBuilder builder, int color, int sizeDp, int start, int end) {
        return format(builder, color, sizeDp, start, end, false);
    }

    /**
     * The whole text with the first occurrence of part coloured and sized.
     */
    public static SpannableStringBuilder formatPart(String whole, String part, int color, int sizeDp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(whole == null ? "" : whole);
        if (whole != null && part != null && !part.isEmpty()) {
            int start = whole.indexOf(part);
            if (start >= 0) {
                format(builder, color, sizeDp, start, start + part.length(), false);
            }
        }
        return builder;
    }

    /**
     * Indented JSON; text that is not JSON comes back unchanged.
     */
    public static String formatJson(String json) {
        if (isEmpty(json)) {
            return json;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().serializeNulls().create().toJson(element);
        } catch (Exception e) {
            return json;
        }
    }

    public static List<String> formatJsonToList(String json) {
        String formatted = formatJson(json);
        if (formatted == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(formatted.split("\n")));
    }
}
