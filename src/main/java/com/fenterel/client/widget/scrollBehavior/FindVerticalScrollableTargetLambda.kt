/*
 * Predicate, usable with findFirst, true when a view can scroll vertically toward dScrollY's sign.
 */
package com.fenterel.client.widget.scrollBehavior

import android.view.View

internal class FindVerticalScrollableTargetLambda(
    private val dScrollY: Int
) : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        return it.canScrollVertically(dScrollY)
    }
}
