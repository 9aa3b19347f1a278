/*
 * Holds one row built by UISmartTag's measure pass: the views in that row, the tallest height
 * including vertical margins, and the total width including margins and the gaps between views.
 */
package com.fenterel.client.widget.smarttag;

import android.view.View;

import java.util.List;

public class RowTag {
    private List<View> mRowTagViewList;
    private int mRowHeight;
    private int mRowWidth;

    public List<View> getmRowTagViewList() {
        return mRowTagViewList;
    }

    public void setmRowTagViewList(List<View> mRowTagViewList) {
        this.mRowTagViewList = mRowTagViewList;
    }

    public int getmRowHeight() {
        return mRowHeight;
    }

    public void setmRowHeight(int mRowHeight) {
        this.mRowHeight = mRowHeight;
    }

    public int getmRowWidth() {
        return mRowWidth;
    }

    public void setmRowWidth(int mRowWidth) {
        this.mRowWidth = mRowWidth;
    }
}
