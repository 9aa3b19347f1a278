package com.fenterel.client.widget.viewpager

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

class FakeDragListener() : Animator.AnimatorListener {


    /**
     * Must be assigned before the animator starts, or reading it throws.
     */
    lateinit var pager: ViewPager2

    /**
     * Notifies the start of the animation.
     *
     *
     * By default it performs [ViewPager2.beginFakeDrag]
     *
     * @param animation The started animator.
     */
    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }

    /**
     * Notifies the end of the animation.
     *
     *
     * By default it performs [ViewPager2.endFakeDrag]
     *
     * @param animation The ended animator.
     */
    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }

    /**
     * Does nothing by default.
     *
     * @param animation The cancelled animator.
     */
    override fun onAnimationCancel(animation: Animator) {
        //nothing
    }

    /**
     * Does nothing by default.
     *
     * @param animation The repeted animator.
     */
    override fun onAnimationRepeat(animation: Animator) {
        //nothing
    }
}
