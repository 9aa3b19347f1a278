/*
 * TextView that, when its text runs past maxLines, rebuilds the text after measuring: lines before
 * the last visible one are kept, the last visible line is ellipsized, and a clickable tail text is
 * appended. originalText keeps the full text set by callers, even after the truncated version is
 * shown. Taps on the tail reach OnClickTailCallback through a ClickableSpan, which needs the
 * movement method set in setCallback. Tail size and colour fall back to the view's own when left
 * at 0.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

//可以显示”全文”的TextView
public class MoreTextView extends AppCompatTextView {

    /**
     * Receives tail taps; setting a non-null one also enables link clicks.
     */
    private OnClickTailCallback callback;

    /**
     * 显示文本
     */
    private CharSequence originalText;

    /**
     * "更多"文字
     */
    private String tailText;

    /**
     * 更多文字的字号
     */
    private float tailTextSize;

    /**
     * 更多文字的颜色
     */
    private int tailTextColor;

    public MoreTextView(Context context) {
        super(context);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super.setText(CharSequence) also dispatches here, so onMeasure restores originalText after
     * setting the truncated text.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.originalText = text;
        super.setText(text, type);
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public String getTailText() {
        return tailText;
    }

    public void setTailText(String tailText) {
        this.tailText = tailText;
    }

    public float getTailTextSize() {
        return tailTextSize;
    }

    public void setTailTextSize(float tailTextSize) {
        this.tailTextSize = tailTextSize;
    }

    public int getTailTextColor() {
        return tailTextColor;
    }

    public void setTailTextColor(int tailTextColor) {
        this.tailTextColor = tailTextColor;
    }

    public void setCallback(OnClickTailCallback callback) {
        this.callback = callback;
        if (callback != null) {
            // ClickableSpan only receives taps under LinkMovementMethod; the transparent highlight
            // hides the press highlight.
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures first so that getLineCount and getLayout reflect the current text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // current line count
        int lineNum = getLineCount();

        // get max line
        int maxLine = getMaxLines();

        // not set max line or textView's text is empty, no need change
        if (maxLine == 0 || TextUtils.isEmpty(getText())) {
            return;
        }

        // lineNum smaller than maxLines, no need to change text
        if (lineNum < maxLine) {
            // When the line count exactly equals maxLines it continues; the check against the text
            // length further down decides whether anything is hidden.
            return;
        }

        // tailText is empty, no need to change text
        if (TextUtils.isEmpty(tailText)) {
            return;
        }

        // getText may already hold a truncated version with the tail from an earlier pass;
        // stripping the tail keeps it from being appended twice.
        String text = getText().toString();
        //处理mTailText是原始字符串的最后部分，则去除这部分字符
        if (text.endsWith(tailText)) {
            text = text.substring(0, text.length() - tailText.length());
        }

        Layout layout = getLayout();

        // 最后一行"最后"一个字符在string中的位置
        int lineEndIndex = layout.getLineEnd(maxLine - 1);

        // 最后一行"第一个"字符在string中的位置
        int lineStartIndex = layout.getLineStart(maxLine - 1);

        // When the last visible line already reaches the end of the text, nothing is hidden and
        // the text stays as it is.
        if (lineEndIndex >= text.length()) {
            return;
        }

        //maxlines对应之前的文字
        CharSequence beforeText = text.subSequence(0, lineStartIndex);
        CharSequence endStringDisplayed;
        // Width that must be left free on the last line for the tail.
        float tailTextLength = getPaint().measureText(tailText); //"更多"的长度
        CharSequence endStr;

        //取第maxLines行的显示文本进行计算，如果以\n结尾的，需要过滤掉换行符号
        String lastChar = String.valueOf(text.charAt(lineEndIndex - 1));
        if (TextUtils.equals(lastChar, "\n")) {
            endStr = text.subSequence(lineStartIndex, lineEndIndex - 1);
        } else {
            endStr = text.subSequence(lineStartIndex, lineEndIndex);
        }
        //该行原有文本长度
        float sourceLength = getPaint().measureText(endStr.toString());
        // For example, an ellipsized width of 300 with a 250px line reserves 50px more.
        if (sourceLength < layout.getEllipsizedWidth()) {
            //如果原有长度小于这一行省略的长度，则增加
            tailTextLength += layout.getEllipsizedWidth() - sourceLength;
        }
        // A size or colour of 0 means unset, so the view's own text size and current colour are
        // used.
        float tailTextSizeDisplayed = this.tailTextSize == 0 ? getTextSize() : this.tailTextSize;
        int colorDisplayed = this.tailTextColor == 0 ? getCurrentTextColor() : this.tailTextColor;
        int desiredWidth = layout.getWidth();
        // Shrinks the last line into the width left after the tail, cutting at the end with an
        // ellipsis.
        endStringDisplayed = TextUtils.ellipsize(endStr, getPaint(), desiredWidth - tailTextLength,
                TextUtils.TruncateAt.END);
        SpannableStringBuilder ssb = new SpannableStringBuilder(beforeText);
        ssb.append(endStringDisplayed);
        // The tail span covers the appended text: with 40 chars before it and a 2-char tail, that
        // is 40–42.
        int tailStart = ssb.length();
        ssb.append(tailText);
        int tailEnd = tailStart + tailText.length();
        // The size goes to AbsoluteSizeSpan as pixels, matching getTextSize.
        ssb.setSpan(new AbsoluteSizeSpan((int) tailTextSizeDisplayed), tailStart,
                tailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new NotUnderLineClickableSpan(colorDisplayed, false),
                tailStart, tailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence fullText = originalText;
        super.setText(ssb);
        originalText = fullText;
    }

    /**
     * Paints the tail in the chosen colour with no underline (callers pass false) and forwards
     * taps to the callback.
     */
    private class NotUnderLineClickableSpan extends ClickableSpan {

        private final int color;
        private final boolean underLine;

        public NotUnderLineClickableSpan(int color, boolean underLine) {
            this.color = color;
            this.underLine = underLine;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (callback != null) {
                // Reports which tail text was tapped.
                callback.onClickTail(tailText);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(underLine);
        }
    }

    public interface OnClickTailCallback {

        void onClickTail(String tailText);
    }
}
