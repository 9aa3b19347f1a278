/*
 * Animation listener that makes the activity's translucent layer VISIBLE once the animation ends;
 * the activity field must be set before that.
 */
package com.fenterel.client.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.fenterel.client.util.SimpleAnimatorListener;

/*package*/
class TranslLayerShowListener extends SimpleAnimatorListener {

    QueueListActivity activity;

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.translLayer.setVisibility(View.VISIBLE);
    }

}
