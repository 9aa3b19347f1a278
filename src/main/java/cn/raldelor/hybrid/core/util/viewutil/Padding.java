/*
 * Fluent padding setter for one view. The values are given in dp and converted to pixels through
 * DM.dpToPx only when set() is called, and any side left at zero keeps the view's current padding.
 */
package cn.raldelor.hybrid.core.util.viewutil;

import android.view.View;

import cn.raldelor.hybrid.core.util.DM;

public class Padding {

    private View view;
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;

    Padding(View view){
        this.view = view;
    }

    public Padding setLeft(int padding){
        leftPadding = padding;
        return this;
    }

    public Padding setTop(int padding){
        topPadding = padding;
        return this;
    }

    public Padding setRight(int padding){
        rightPadding = padding;
        return this;
    }

    public Padding setBottom(int padding){
        bottomPadding = padding;
        return this;
    }

    public void set(){
        // The int cast drops any fractional pixel.
        int left = (int)DM.dpToPx(leftPadding);
        int right = (int)DM.dpToPx(rightPadding);
        int top = (int)DM.dpToPx(topPadding);
        int bottom = (int)DM.dpToPx(bottomPadding);

        // Zero stands for unset: after only setLeft(8), the top, right and bottom sides keep the
        // view's present values.
        if(leftPadding == 0){
            left = view.getPaddingLeft();
        }
        if(topPadding == 0){
            top = view.getPaddingTop();
        }
        if(rightPadding == 0){
            right = view.getPaddingRight();
        }
        if(bottomPadding == 0){
            bottom = view.getPaddingBottom();
        }

        view.setPadding(left,top,right,bottom);
    }
}
