/*
 * Pulled content reporting whether it is at its top or bottom edge.
 */
package com.fenterel.modelview.pullview2;

import android.view.View;

public interface IPullView<T extends View>{
    boolean isGetTop();
    boolean isGetBottom();
    /**
     * 获取Pull的View的View
     *
     * @return 最好是此类的实现类
     */
    T getView();
}
