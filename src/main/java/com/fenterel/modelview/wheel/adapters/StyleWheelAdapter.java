package com.fenterel.modelview.wheel.adapters;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.TypedValue;
import android.widget.TextView;

import com.fenterel.modelview.wheel.WheelView;

/**
 * 选中项与两侧项配色不同的滚轮适配器：选中项用getCenterColors，其余用getSideColors（上下渐变的两种颜色）
 */
public abstract class StyleWheelAdapter extends AbstractWheelAdapter {

    public abstract int[] getSideColors();

    public abstract int[] getCenterColors();

    /**
     * 按position是否为wheel的当前项给文字上色
     */
    public void changeStyle(TextView textView, int position, WheelView wheel) {
        boolean center = wheel != null && position == wheel.getCurrentItem();
        int[] colors = center ? getCenterColors() : getSideColors();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(colors[0]);
        float height = textView.getPaint().getFontMetrics().bottom - textView.getPaint().getFontMetrics().top;
        textView.getPaint().setShader(new LinearGradient(0, 0, 0, height, colors[0],
                colors.length > 1 ? colors[1] : colors[0], Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
