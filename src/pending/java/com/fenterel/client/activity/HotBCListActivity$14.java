/*
 * Makes the activity's transparentLayer visible when an animation ends; the activity field must be
 * set before that happens.
 */
package com.fenterel.client.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.fenterel.client.util.SimpleAnimatorListener;

class HotBCListActivity$14 extends SimpleAnimatorListener {
    HotBCListActivity activity;
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.transparentLayer.setVisibility(View.VISIBLE);
    }
}
