/*
 * Hit-testing and search helpers for view trees, working in screen coordinates. isUnder checks a
 * raw point against a view's on-screen bounds. The finders walk children in index order and return
 * the first match depth-first.
 */
package com.fenterel.client.widget.scrollBehavior

import android.view.View
import android.view.ViewGroup
import androidx.core.view.NestedScrollingChild

/**
 * Both ranges include their upper end, so a point exactly on the right or bottom edge still
 * counts; a 100px-wide view at screen x 50 matches raw x 50 through 150.
 */
fun View.isUnder(rawX: Float, rawY: Float): Boolean {
    val location = IntArray(2).also { getLocationOnScreen(it) }
    val left = location[0]
    return rawX.toInt() in left..(left + width)
            && rawY.toInt() in location[1]..(location[1] + height)
}

/**
 * Only direct children are tested, because findFirst is not recursive by default.
 */
fun ViewGroup.findChildUnder(rawX: Float, rawY: Float): View? {
    return findFirst { it.isUnder(rawX, rawY) }
}

fun ViewGroup.findHorizontalNestedScrollingTarget(rawX: Float, rawY: Float): View? {
    for (i in 0 until childCount) {
        val view = getChildAt(i)
        // A NestedScrollingChild under the point that can scroll either way is returned. Otherwise
        // any ViewGroup under the point is searched, including a nested-scrolling one that cannot
        // scroll, and the first hit in index order wins.
        if (view.isUnder(rawX, rawY)) when {
            view is NestedScrollingChild
                    && (view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)) -> {
                return view
            }
            view is ViewGroup -> {
                view.findHorizontalNestedScrollingTarget(rawX, rawY)?.let { return it }
            }
        }
    }
    return null
}

fun ViewGroup.findVerticalNestedScrollingTarget(rawX: Float, rawY: Float): View? {
    for (i in 0 until childCount) {
        val view = getChildAt(i)
        // Same search as the horizontal finder, using vertical scrollability.
        if (view.isUnder(rawX, rawY)) when {
            view is NestedScrollingChild
                    && (view.canScrollVertically(1) || view.canScrollVertically(-1)) -> {
                return view
            }
            view is ViewGroup -> {
                view.findVerticalNestedScrollingTarget(rawX, rawY)?.let { return it }
            }
        }
    }
    return null
}

fun ViewGroup.findFirst(
    recursively: Boolean = false,
    predict: (View) -> Boolean
): View? {
    for (i in 0 until childCount) {
        val next = getChildAt(i)
        // A child is tested before its descendants, so a matching ancestor hides any match inside
        // it.
        if (predict(next)) return next
        when {
            recursively && next is ViewGroup ->
                next.findFirst(recursively, predict)?.let { return it }

        }
    }
    return null
}

fun Int.constrains(min: Int, max: Int): Int {
    // min is tested first, so when min exceeds max, small values give min; for example
    // 5.constrains(0, 3) gives 3.
    return when {
        this < min -> min
        this > max -> max
        else -> this
    }
}
