/*
 * Builds a horizontal row of an icon followed by a text view, configured from IconTextLayout XML
 * attributes or left at defaults when none are given. The text view is a plain TextView, or a
 * MoreTextView when tail text is set, and the public setters forward to these two children. The
 * gap between icon and text is stored as the icon's right margin, so setSpace depends on the icon
 * having been added with LinearLayout parameters.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.TypefaceCompat;

import com.fenterel.client.R;
import com.fenterel.client.util.glide.GlideApp;

public class IconTextLayout extends LinearLayout {

    private ImageView icon;
    private TextView textView;

    public IconTextLayout(Context context) {
        super(context);
        init(context, null);
    }

    public IconTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // These defaults apply when there are no attributes; zero for color and size means "not
        // set", and the line limit defaults to one.
        Drawable iconDr = null;
        float textSize = 0;
        int textColor = 0;
        CharSequence text = null;
        int space = 0;
        int singleLine = 1;
        int iconW = 0;
        int iconH = 0;
        Typeface typeface = null;
        CharSequence tailText = null;
        int tailTextColor = 0;
        float tailTextSize = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconTextLayout);
            iconDr = array.getDrawable(R.styleable.IconTextLayout_itlIcon);
            // Read as whole pixels, so it is later applied with COMPLEX_UNIT_PX.
            textSize = array.getDimensionPixelSize(R.styleable.IconTextLayout_itlTextSize, 0);
            textColor = array.getColor(R.styleable.IconTextLayout_itlTextColor, 0);
            text = array.getText(R.styleable.IconTextLayout_itlText);
            space = array.getDimensionPixelSize(R.styleable.IconTextLayout_itlSpace, 0);
            singleLine = array.getInt(R.styleable.IconTextLayout_itlTextLines, 1);
            // Missing width or height falls back to WRAP_CONTENT, so the icon sizes to its
            // drawable.
            iconW = array.getDimensionPixelSize(R.styleable.IconTextLayout_itlIconWidth, LayoutParams.WRAP_CONTENT);
            iconH = array.getDimensionPixelSize(R.styleable.IconTextLayout_itlIconHeight, LayoutParams.WRAP_CONTENT);
            tailText = array.getText(R.styleable.IconTextLayout_itlTailText);
            tailTextSize = array.getDimensionPixelSize(R.styleable.IconTextLayout_itlTailTextSize, 0);
            tailTextColor = array.getColor(R.styleable.IconTextLayout_itlTailTextColor, 0);
            int fontId = array.getResourceId(R.styleable.IconTextLayout_itlFont, 0);
            // A resource id of 0 means no font attribute was given.
            if (fontId > 0) {
                typeface = TypefaceCompat.createFromResourcesFontFile(context, getResources(), fontId, "", 0);
            }
            // Recycled only after every attribute has been read.
            array.recycle();
        }

        setOrientation(HORIZONTAL);

        icon = new ImageView(context);
        addView(icon, new LayoutParams(iconW, iconH));

        // Tail color and size are applied only when non-zero, so a color value of 0 is treated as
        // unset.
        if (TextUtils.isEmpty(tailText)) {
            textView = new TextView(context);
        } else {
            MoreTextView moreTextView = new MoreTextView(context);
            moreTextView.setTailText(tailText.toString());
            if (tailTextColor != 0) {
                moreTextView.setTailTextColor(tailTextColor);
            }
            if (tailTextSize != 0) {
                moreTextView.setTailTextSize(tailTextSize);
            }
            textView = moreTextView;
        }
        // Together with setMaxLines below, overflowing text is cut with an ellipsis at the end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (iconDr != null) {
            icon.setImageDrawable(iconDr);
        }
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        if (textSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // Despite its name this holds a line count, for example 2 allows two lines before
        // ellipsizing.
        textView.setMaxLines(singleLine);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }

        // Called after the icon is added because it reads the icon's existing layout params.
        setSpace(space);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    /**
     * Glide loads the image asynchronously, center-cropped into the icon, with the request bound
     * to this view.
     */
    public void setIcon(String url) {
        GlideApp.with(this)
                .load(url)
                .centerCrop()
                .into(icon);
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * This overload uses TextView's default sp unit, unlike the pixel size applied from XML in
     * init.
     */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setSpace(int space) {
        // The cast holds because the icon was added with LinearLayout.LayoutParams in init.
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.rightMargin = space;
        icon.setLayoutParams(params);
    }

    /**
     * Has no effect when no tail text was configured and textView is a plain TextView.
     */
    public void setOnClickTailCallback(MoreTextView.OnClickTailCallback callback) {
        if (textView instanceof MoreTextView) {
            ((MoreTextView) textView).setCallback(callback);
        }
    }
}
