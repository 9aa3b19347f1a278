package com.fenterel.modelview.wheel;

/**
 * 滚轮当前项改变的回调
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
