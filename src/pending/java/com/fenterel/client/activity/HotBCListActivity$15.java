/*
 * Hides the activity's transparentLayer with GONE when an animation ends; the activity field must
 * be set before then.
 */
package com.fenterel.client.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.fenterel.client.util.SimpleAnimatorListener;

class HotBCListActivity$15 extends SimpleAnimatorListener {
    HotBCListActivity activity;
    @Override
    public void onAnimationEnd(Animator animator) {
        activity.transparentLayer.setVisibility(View.GONE);
    }
}
