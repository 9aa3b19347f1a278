/*
 * Assembles a full-screen Dialog in code, with no layout file, holding a ViewPager over image URLs
 * and two overlaid labels. A PageChangeListener shares the adapter and both labels, so every page
 * selection refreshes the counter and calls the caller's caption callback. The class serves only
 * as a holder for the static factory and that callback interface.
 */
package com.fenterel.client.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

@Deprecated
public class PJImageDialog extends Dialog {

    protected PJImageDialog() {
        super(null);
    }

    /**
     * A full-screen pager of the images at urls, opened at position, with a "page/count" line on
     * top and a caption line at the bottom that the listener fills per page; a tap on an image
     * closes it.
     */
    public static Dialog createDialog(Context context, List<String> urls, int position, OnImagePageChangeListener listener) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager pager = new ViewPager(context);
        // The adapter gets the dialog it lives in, and its count becomes the counter's
        // denominator.
        ViewPagerAdapter adapter = new ViewPagerAdapter(urls, dialog);
        pager.setAdapter(adapter);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indication = new TextView(context);
        indication.setTextColor(Color.WHITE);
        root.addView(indication, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        PageChangeListener pageChangeListener = new PageChangeListener();
        pageChangeListener.listener = listener;
        pageChangeListener.textView = text;
        pageChangeListener.indication = indication;
        pageChangeListener.adapter = adapter;
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(position);
        // Called directly because setCurrentItem on a fresh pager reports no selection when
        // position is already the current item (0), which would leave both labels empty. For
        // example, position 2 with 5 urls shows "3/5".
        pageChangeListener.onPageSelected(position);
        // The dialog is returned unshown, and the caller must call show.
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void show() {
        super.show();
    }


    public interface OnImagePageChangeListener{
        /**
         * Receives the caption TextView and the zero-based page index, and runs before the counter
         * text is updated.
         */
        void onImagePageChange(TextView text, int position);
    }

}
