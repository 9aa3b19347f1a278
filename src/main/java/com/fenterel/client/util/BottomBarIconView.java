/*
 * An image button that adds the custom drawable state state_tabbar_scroll while its scroll flag is
 * set, so a state-list drawable can show a different icon in that case. setScroll changes the flag
 * and triggers refreshDrawableState, which leads the view system back into onCreateDrawableState
 * to rebuild the state set.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.fenterel.client.R;

public class BottomBarIconView extends AppCompatImageButton {

    private static final int[] STATE_TABBAR_SCROLL = {R.attr.state_tabbar_scroll};

    private boolean scrollState;

    public BottomBarIconView(Context context) {
        this(context, null);
    }

    public BottomBarIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (scrollState) {
            // Reserves one extra slot so that mergeDrawableStates has room to write the custom
            // state into the array.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, STATE_TABBAR_SCROLL);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public void setScroll(boolean scrollState) {
        // Only an actual change triggers a refresh, so repeated calls with the same value cost
        // nothing.
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState;
            refreshDrawableState();
        }
    }
}
