/*
 * Style provider for a top bar: title and button text sizes and colors, the background color,
 * whether to hide the line, and icon resources for the left and right slots chosen by an int type.
 */
package cn.raldelor.hybrid.core.client.other;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;

public interface ITopBarClient {


    @Dimension
    float getTitleTextSize();

    @ColorInt
    int getTitleTextColor();

    @Dimension
    float getBtnTextSize();

    @ColorInt
    int getBtnTextColor();

    @ColorInt
    int getBgColor();

    boolean hideLine();

    /**
     * @param type   0:back,1:close,2:right btn②
     */

    @DrawableRes
    int getLeftIcon(int type);

    @DrawableRes
    int getRightIcon(int type);


}
