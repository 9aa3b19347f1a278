package com.fenterel.modelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧view库的圆角图片，圆角由com.fenterel.client.widget.RoundCornerImageView实现
 */
@Deprecated
public class RoundCornerImageView extends com.fenterel.client.widget.RoundCornerImageView {

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadio(float cornerRadius) {
        setCornerRadius(cornerRadius);
    }
}
