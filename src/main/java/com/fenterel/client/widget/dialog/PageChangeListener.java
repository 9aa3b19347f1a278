/*
 * Keeps the image pager's labels in step with the selected page. It calls the optional caption
 * callback, then writes a one-based "position/count" counter taken from the shared adapter.
 */
package com.fenterel.client.widget.dialog;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    PJImageDialog.OnImagePageChangeListener listener;
    TextView textView, indication;
    ViewPagerAdapter adapter;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (null != listener) listener.onImagePageChange(textView, position);
        // Position 0 with four pages gives "1/4"; textView and the listener may be null here, but
        // indication and adapter may not.
        indication.setText((position + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
