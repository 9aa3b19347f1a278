/*
 * Default ITopBarClient that supplies only left icons from bundled mipmaps and returns 0 or false
 * for every other setting.
 */
package cn.raldelor.hybrid.core.client.other;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;

import cn.raldelor.hybrid.R;

public class TopBarClient implements ITopBarClient {
    @DrawableRes
    @Override
    public int getLeftIcon(int type) {
        // Type 1 gets the close icon; 0, 2 and any other value fall back to the back icon.
        return type == 1 ? R.mipmap.icon_close : R.mipmap.icon_back;
    }

    @DrawableRes
    @Override
    public int getRightIcon(int type) {
        // 0 is not a valid resource id, so this supplies no right icon.
        return 0;
    }

    @ColorInt
    @Override
    public int getBgColor() {
        // 0 as a ColorInt is fully transparent.
        return 0;
    }

    @ColorInt
    @Override
    public int getBtnTextColor() {
        return 0;
    }

    @Dimension
    @Override
    public float getBtnTextSize() {
        return 0;
    }

    @ColorInt
    @Override
    public int getTitleTextColor() {
        return 0;
    }

    @Dimension
    @Override
    public float getTitleTextSize() {
        return 0;
    }

    @Override
    public boolean hideLine() {
        return false;
    }
}
