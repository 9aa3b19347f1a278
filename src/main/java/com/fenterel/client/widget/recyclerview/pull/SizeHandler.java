/*
 * Reads and sets a view's size along one axis, height for vertical pulls and width for horizontal
 * ones. The current size is read from the laid-out view, and the new size is written into its
 * layout params, so it shows after the next layout pass.
 */
package com.fenterel.client.widget.recyclerview.pull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface SizeHandler {

    int getCurrentSize(View view);

    void changeSize(View view, int size);

    class PullUpOrDownSizeHandler implements SizeHandler {

        @Override
        public int getCurrentSize(View view) {
            return view.getHeight();
        }

        @Override
        public void changeSize(View view, int size) {
            // The cast requires the view to carry RecyclerView layout params, as items placed in a
            // RecyclerView do.
            ViewGroup.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.height = size;

            view.setLayoutParams(params);
        }
    }

    class PullLeftOrRightSizeHandler implements SizeHandler {

        @Override
        public int getCurrentSize(View view) {
            return view.getWidth();
        }

        @Override
        public void changeSize(View view, int size) {
            ViewGroup.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = size;

            view.setLayoutParams(params);
        }
    }
}
